/*
 * Tests RetrofitFactory against the AppTestSupport stub through a small UploadApi interface.
 * createUpload wraps request bodies so that a listener receives rising written/total pairs ending
 * at the full length. Repeated create calls leave the shared static okHttpClientBuilder with the
 * same number of interceptors. With no active network, an enqueued call fails into onFailure with
 * a fixed message. The network test swaps the shadow ConnectivityManager's active network and puts
 * it back in finally.
 */
package com.norvavel.commonframework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvavel.app.AppTestSupport;
import com.valmelia.net.utils.AppInstanceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;
import okhttp3.*;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.*;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    /**
     * A one-method Retrofit service used by all three tests; its body parameter is what the upload
     * progress listener observes.
     */
    interface UploadApi {
        @POST("upload/file")
        Call<ResponseBody> upload(@Body RequestBody body);
    }

    /** A body sent through a createUpload service reports its progress up to its whole length. */
    @Test
    public void uploadReportsProgress() throws Exception {
        AppTestSupport.stub();
        List<long[]> progress = new ArrayList<>();
        UploadApi api = RetrofitFactory.createUpload(UploadApi.class, false, (written, total) -> progress.add(new long[]{written, total}));
        // 300 KiB of zeros is large enough that the assertions below can expect several progress
        // callbacks, not one.
        byte[] file = new byte[300 * 1024];
        retrofit2.Response<ResponseBody> answer = api.upload(RequestBody.create(MediaType.parse("application/octet-stream"), file)).execute();
        assertEquals(404, answer.code()); // the stand-in has no such path; it read the whole body
        // The error body must be closed to release the underlying connection.
        answer.errorBody().close();
        assertTrue(progress.size() > 1);
        // Each written count must strictly exceed the one before it, so a repeated or shrinking
        // value fails.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i)[0] > progress.get(i - 1)[0]);
        }
        long[] last = progress.get(progress.size() - 1);
        // The last pair must report 307,200 written of 307,200 total, that is 300 * 1024.
        assertEquals(file.length, last[0]);
        assertEquals(file.length, last[1]);
    }

    /** Every service shares one client builder: a second create() adds no second set of interceptors. */
    @Test
    public void servicesShareOneSetOfInterceptors() {
        RetrofitFactory.create(UploadApi.class, false);
        // okHttpClientBuilder is static, so this count is taken after one create; a second create
        // that added its interceptors again would raise it.
        int interceptors = RetrofitFactory.okHttpClientBuilder.interceptors().size();
        RetrofitFactory.create(UploadApi.class, false);
        assertEquals(interceptors, RetrofitFactory.okHttpClientBuilder.interceptors().size());
    }

    /** Offline, a call enqueued on a create() service fails into its callback with the offline text. */
    @Test
    public void offlineEnqueuedCallReachesItsFailureCallback() {
        AppTestSupport.stub();
        UploadApi api = RetrofitFactory.create(UploadApi.class, false);
        ConnectivityManager cm = (ConnectivityManager) AppInstanceUtils.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so that finally can restore it for later tests.
        NetworkInfo online = cm.getActiveNetworkInfo();
        String[] failure = new String[1];
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            api.upload(RequestBody.create(MediaType.parse("application/json"), "{}")).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    failure[0] = "answered";
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failure[0] = t.getMessage();
                }
            });
            // enqueue delivers its callback asynchronously, so the test idles until either
            // callback has filled the slot. An onResponse would store "answered" and fail the
            // equality below.
            AppTestSupport.idleUntil(() -> failure[0] != null);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        assertEquals("网络不给力，请稍后再试", failure[0]);
    }
}
