/*
 * A generic API envelope for IResponse whose success check rests only on the code. Message and
 * content are returned as received.
 */
package com.norvavel.commonframework.common.net;

import com.valmelia.net.response.IResponse;

/**
 * 接口返回：{"code": 0, "message": "成功", "content": ...}，code 为 0 即成功
 */
public class Response<T> implements IResponse<T> {
    private int code;
    private String message;
    private T content;

    @Override
    public boolean isSuccess() {
        // Any other code, positive or negative, counts as a failure.
        return code == 0;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getContent() {
        return content;
    }
}
