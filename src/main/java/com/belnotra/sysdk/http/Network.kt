/*
 * Runs a blocking ApiService call on the caller's thread, logs its status code and swallows any
 * failure.
 */
package com.belnotra.sysdk.http

import com.belnotra.sysdk.common.java.SdkConstants
import com.belnotra.sysdk.utils.LogUtils
import retrofit2.Call
import retrofit2.Retrofit

internal object Network {

    /**
     * The client is built once on first use, so BASE_URL must be set before the first request.
     */
    private val mApi: ApiService by lazy {
        Retrofit.Builder().baseUrl(SdkConstants.BASE_URL).build().create(ApiService::class.java)
    }

    fun request(block: (ApiService) -> Call<*>) {
        try {
            LogUtils.i("Network:" + block(mApi).execute().code())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
