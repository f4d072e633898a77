/*
 * Checked exception for an empty answer, carrying the message and a numeric code the subscriber
 * can read back.
 */
package com.valmelia.net.exception;

/**
 * 返回为空
 */
public class EmptyException extends Exception {
    private final int code;

    public EmptyException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
