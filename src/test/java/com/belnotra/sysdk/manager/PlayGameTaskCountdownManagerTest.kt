/*
 * Robolectric tests that seed the countdown record file with "count|millis" text, start the
 * manager, then check the completion POST, resumed counts and the day reset.
 */
package com.belnotra.sysdk.manager

import android.os.Environment
import com.belnotra.sysdk.common.java.SdkConstants
import com.belnotra.sysdk.entity.UserInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayGameTaskCountdownManagerTest {

    companion object {
        val server = MockWebServer()
        /**
         * The property is lazy so the configuration runs once, on first file access, before any
         * start builds the network client.
         */
        val file by lazy {
            SdkConstants.APP_ID = "test"
            SdkConstants.BASE_URL = server.url("/").toString()
            UserManager.setUserInfo(UserInfo(UserInfo.ActivityInfo(5f, true)))
            File(Environment.getExternalStorageDirectory(), "mwzs/task/.temp_play_task_test")
        }
    }

    private fun start(record: String) {
        file.parentFile!!.mkdirs()
        file.writeText(record)
        PlayGameTaskCountdownManager.start()
    }

    @After
    fun release() = PlayGameTaskCountdownManager.release()

    @Test
    fun countsResumesAndPostsCompletion() {
        server.enqueue(MockResponse())
        // A count of 3 with sample_duration 5 should post once and leave the record at 5.
        start("3|" + System.currentTimeMillis())
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.method == "POST")
        assertTrue(file.readText().matches(Regex("5\\|\\d+")))
    }

    @Test
    fun resumesAfterRelease() {
        start("1|" + System.currentTimeMillis())
        Thread.sleep(300)
        release()
        PlayGameTaskCountdownManager.start()
        // A seeded count of 1, plus the time counted before release, should resume at 2 or more.
        assertTrue(PlayGameTaskCountdownManager.mPlayGameTime >= 2)
    }

    @Test
    fun resetsOnAnotherDay() {
        // 172,800,000 ms is 48 hours, so the stamp falls on an earlier day and the count should
        // reset to 0.
        start("3|" + (System.currentTimeMillis() - 172_800_000))
        Thread.sleep(300)
        assertTrue(file.readText().matches(Regex("0\\|\\d+")))
    }
}
