/*
 * Smoke run that points the SDK at a mock server, supplies a user, starts the countdown and prints
 * the first request received.
 */
package com.belnotra.sysdk.manager

import com.belnotra.sysdk.common.java.SdkConstants
import com.belnotra.sysdk.entity.UserInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val server = MockWebServer()
        server.enqueue(MockResponse())
        SdkConstants.APP_ID = "example"
        // This must come before start, because Network builds its client only once from BASE_URL.
        SdkConstants.BASE_URL = server.url("/").toString()
        UserManager.setUserInfo(UserInfo(UserInfo.ActivityInfo(5f)))
        PlayGameTaskCountdownManager.start()
        // takeRequest blocks until a request arrives.
        println(server.takeRequest().requestLine)
    }
}
