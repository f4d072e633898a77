/*
 * Error mapper from a Throwable to a Publisher that re-emits the same throwable as a failed
 * Flowable. ServerException and EmptyException therefore reach the subscriber with their codes.
 */
package com.valmelia.net.response;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * 错误统一出口：异常原样交给订阅者，由订阅者转成 code 和 message
 */
public class HttpResponseFunc<T> implements Function<Throwable, Publisher<T>> {
    @Override
    public Publisher<T> apply(Throwable throwable) {
        return Flowable.error(throwable);
    }
}
