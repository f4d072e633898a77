/*
 * Runs single answers through ErrorTransformer into a HideLoadingSubscriber whose view is a
 * recording proxy. Each assertion compares the exact sequence of view calls and error codes that
 * one answer produces. run() clears the shared calls list, subscribes, and returns a copy, so each
 * assertion sees only its own answer's calls.
 */
package com.norvavel.commonframework.common.net.rx;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.net.Response;
import com.valmelia.net.response.IResponse;
import com.valmelia.net.transformer.ErrorTransformer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

/** ErrorTransformer, HttpResponseFunc and HideLoadingSubscriber: what a screen is shown for each answer. */
public class HideLoadingSubscriberTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The dynamic proxy implements every ICommonView method by appending the method name plus its
     * arguments, for example showToast[密碼錯誤], and returning null, so no real screen is needed.
     */
    private final ICommonView view = (ICommonView) Proxy.newProxyInstance(ICommonView.class.getClassLoader(),
            new Class<?>[]{ICommonView.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });

    @Test
    public void answersAndFailuresBecomeCodeAndMessage() {
        // A code 0 answer reaches onNext before dismissLoading. Every failure below instead calls
        // dismissLoading before onError.
        assertEquals(List.of("onNext Object", "dismissLoading"), run(answer("{\"code\":0,\"message\":\"成功\"}")));
        assertEquals(List.of("dismissLoading", "code 1011", "showToast[密碼錯誤]"),
                run(answer("{\"code\":1011,\"message\":\"密碼錯誤\",\"content\":null}")));
        // A publisher that emits a null item instead of an answer ends in code 0 with the toast
        // text tResponse.
        assertEquals(List.of("dismissLoading", "code 0", "showToast[tResponse]"), run(Flowable.fromPublisher(s -> {
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onNext(null);
        })));
        // A ConnectException from upstream becomes code -1, and its own message is toasted.
        assertEquals(List.of("dismissLoading", "code -1", "showToast[Failed to connect]"),
                run(Flowable.error(new ConnectException("Failed to connect"))));
        // the session codes ask to log in again instead of a toast
        assertEquals(List.of("dismissLoading", "code -10003", "showLogOutDialog[已失效]"),
                run(answer("{\"code\":-10003,\"message\":\"已失效\"}")));
        assertEquals(List.of("dismissLoading", "code -10004", "showLogOutDialog[已過期]"),
                run(answer("{\"code\":-10004,\"message\":\"已過期\"}")));
    }

    @SuppressWarnings("unchecked")
    private static Flowable<IResponse<Object>> answer(String json) {
        // Gson builds the project's Response from the JSON; the unchecked cast lets it travel as
        // IResponse<Object> into the transformer.
        return Flowable.just((IResponse<Object>) new Gson().fromJson(json, Response.class));
    }

    private List<String> run(Flowable<IResponse<Object>> upstream) {
        calls.clear();
        // run() reads calls right after subscribe returns, so these expectations depend on the
        // chain delivering synchronously.
        upstream.compose(new ErrorTransformer<>()).subscribe(new HideLoadingSubscriber<Object>(view) {
            @Override
            public void onNext(Object content) {
                calls.add("onNext " + content.getClass().getSimpleName());
            }

            @Override
            public void onError(int code, String message) {
                calls.add("code " + code);
                // The override only records the code; super.onError then chooses between a toast
                // and the log-out dialog, as the expected lists show.
                super.onError(code, message);
            }
        });
        // A copy is returned because the next run clears the shared list.
        return new ArrayList<>(calls);
    }
}
