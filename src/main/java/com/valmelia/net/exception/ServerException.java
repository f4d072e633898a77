package com.valmelia.net.exception;

import com.valmelia.net.response.IResponse;

/**
 * 服务器返回失败，带着原返回；getMessage() 是服务器的 message
 */
public class ServerException extends Exception {
    private final IResponse response;

    public ServerException(IResponse response) {
        super(response.getMessage());
        this.response = response;
    }

    public IResponse getResponse() {
        return response;
    }

    public int getCode() {
        return response.getCode();
    }
}
