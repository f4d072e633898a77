/*
 * Turns a failed IResponse into a checked exception, so the failure can travel down an Rx stream
 * with the server's code and message.
 */
package com.valmelia.net.exception;

import com.valmelia.net.response.IResponse;

/**
 * 服务器返回失败：getCode() 与 getMessage() 是服务器的 code 与 message
 */
public class ServerException extends Exception {
    private final int code;

    /**
     * Reads both values once at construction; response must not be null.
     */
    public ServerException(IResponse response) {
        super(response.getMessage());
        this.code = response.getCode();
    }

    public int getCode() {
        return code;
    }
}
