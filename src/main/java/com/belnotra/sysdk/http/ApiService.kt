/*
 * Retrofit declaration of the one bodiless POST that reports the play-game task done.
 */
package com.belnotra.sysdk.http

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST

internal interface ApiService {

    @POST("task/play_game/completed")
    fun postPlayGameTaskCompleted(): Call<ResponseBody>
}
