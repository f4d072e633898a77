package com.norvavel.commonframework.common.base;

// <pre>
// 功能描述: item接口
// </pre>
public interface IOnItemClickList<T> {
    /**
     * Receives the clicked item itself, not its position.
     */
    void itemClick(T t);
}
