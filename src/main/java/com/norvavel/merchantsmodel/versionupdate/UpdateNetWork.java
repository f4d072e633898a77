/*
 * Requests the latest version information by posting an empty parameter map, wrapped as a request
 * body, to the API interface's version-update call, and composes the result with
 * DefaultTransformer.
 */
package com.norvavel.merchantsmodel.versionupdate;

import com.valmelia.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.net.ConversionRequestBody;
import com.norvavel.commonframework.common.net.RetrofitSingleton;
import com.norvavel.merchantsmodel.common.apiInterface.ApiInterface;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class UpdateNetWork {
    /**
     * 版本更新
     * @return
     */
    public static Flowable<VersionUpdateModel> checkVersionUpdate() {
        // No parameters are sent; the map only supplies an empty body.
        Map<String,Object> params = new HashMap<>();
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class).checkVersionUpdate(
                ConversionRequestBody.getInstance().body(params)).compose(new DefaultTransformer<>());
    }
}
