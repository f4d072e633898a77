/*
 * Lets callers decide, by their own rule, whether an IResponse counts as a success.
 */
package com.valmelia.net.response;

/**
 * 判断返回是否成功
 */
public interface IResponseHandler {
    boolean responseSuccess(IResponse response);
}
