package com.valmelia.net.response;

/**
 * 服务器返回的统一结构
 */
public interface IResponse<T> {
    /**
     * 请求是否成功
     */
    boolean isSuccess();

    /**
     * 返回码（失败时带给订阅者）
     */
    int getCode();

    /**
     * 返回信息（失败时带给订阅者）
     */
    String getMessage();

    /**
     * 业务数据
     */
    T getContent();
}
