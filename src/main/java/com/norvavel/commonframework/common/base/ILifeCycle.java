package com.norvavel.commonframework.common.base;

// <pre>
// 功能描述: MVP模式，中的C层接口
// </pre>
public interface ILifeCycle {
    /**
     * presenter和view建立关系
     */
    void onAttach();

    /**
     * 做一些业务逻辑处理和数据初始化
     */
    void onResume();

    /**
     * presenter和view解除关系
     */
    void onDetach();
}
