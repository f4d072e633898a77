/*
 * Turns a stream of responses into a stream of their content values. Each response is checked for
 * null and for success, failures become exceptions, and any stream error is passed to
 * HttpResponseFunc to build what goes downstream.
 */
package com.valmelia.net.transformer;

import com.valmelia.net.exception.EmptyException;
import com.valmelia.net.exception.ServerException;
import com.valmelia.net.response.HttpResponseFunc;
import com.valmelia.net.response.IResponse;
import com.valmelia.net.response.IResponseHandler;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * 错误解析 Transformer
 */
public class ErrorTransformer<R> implements FlowableTransformer<IResponse<R>, R>, IResponseHandler {





    @Override  // 返回是否成功
    public boolean responseSuccess(IResponse response) {
        return response.isSuccess() ;
    }

    @Override
    public Publisher<R> apply(Flowable<IResponse<R>> upstream) {
        return upstream.map(new Function<IResponse<R>, R>() {

            @Override
            public R apply(IResponse<R> tResponse) throws Exception {
                // A null response raises EmptyException with code 0 before isSuccess is ever
                // called.
                if (null == tResponse) {
                    throw new EmptyException("tResponse", 0);
                }
                if (!responseSuccess(tResponse)) {
                    throw new ServerException(tResponse);
                }

                R r = tResponse.getContent();

                // RxJava 2 rejects null items from map, so missing content is replaced by a plain
                // Object.
                if(r == null){
                    r = (R)new Object();
                }
                return r;
            }
        }).onErrorResumeNext(new HttpResponseFunc<>());
    }
}
