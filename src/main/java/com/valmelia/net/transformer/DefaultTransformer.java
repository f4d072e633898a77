/*
 * Wraps a response stream so it first passes through the scheduler transformer and then the error
 * transformer, which unwraps each response into its content.
 */
package com.valmelia.net.transformer;

import com.valmelia.net.response.IResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * 默认解析Transformer,包含：
 * 1. 线程切换
 * 2. 错误处理
 */
public class DefaultTransformer<T> implements FlowableTransformer<IResponse<T>, T> {



    @Override
    public Publisher<T> apply(Flowable<IResponse<T>> upstream) {
        return upstream.compose(new SchedulerTransformer<IResponse<T>>() )
                       .compose(new ErrorTransformer<T>());
    }
}
