package com.norvavel.commonframework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavel.app.AppTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;
import okhttp3.*;
import retrofit2.Call;
import retrofit2.http.*;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    interface UploadApi {
        @POST("upload/file")
        Call<ResponseBody> upload(@Body RequestBody body);
    }

    /** F1: a body sent through a createUpload service reports its progress up to its whole length. */
    @Test
    public void uploadReportsProgress() throws Exception {
        AppTestSupport.stub();
        List<long[]> progress = new ArrayList<>();
        UploadApi api = RetrofitFactory.createUpload(UploadApi.class, false, (written, total) -> progress.add(new long[]{written, total}));
        byte[] file = new byte[300 * 1024];
        retrofit2.Response<ResponseBody> answer = api.upload(RequestBody.create(MediaType.parse("application/octet-stream"), file)).execute();
        assertEquals(404, answer.code()); // the stand-in has no such path; it read the whole body
        answer.errorBody().close();
        assertTrue(progress.size() > 1);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i)[0] > progress.get(i - 1)[0]);
        }
        long[] last = progress.get(progress.size() - 1);
        assertEquals(file.length, last[0]);
        assertEquals(file.length, last[1]);
    }
}
