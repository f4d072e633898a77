/*
 * Binds a stream to the lifecycle of the given object when it implements LifecycleProvider;
 * otherwise it logs a possible-leak warning and returns the stream unchanged.
 */
package com.valmelia.net.transformer;

import com.valmelia.net.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * RxLifecycle 处理数据转换器
 */
public class LifecycleTransformer<T>  implements FlowableTransformer<T, T> {

        private Object view;

        public LifecycleTransformer(Object view) {
            this.view = view;
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // A null view fails this instanceof check and so also takes the logging path.
            if (view instanceof LifecycleProvider) {
                return upstream.compose(((LifecycleProvider) view).bindToLifecycle());
            }
            LogUtils.i("请注意 【" + view + "】 对象没有实现 LifecycleProvider  接口  ," +
                    "容易造成Rxjava 的内存泄漏 ");
            return upstream;
    }
}
