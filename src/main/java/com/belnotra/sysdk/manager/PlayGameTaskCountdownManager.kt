/*
 * Counts play time for a play-game task at one tick per second on a daemon timer, and stores the
 * count with a timestamp in a hidden file on external storage. When the count reaches the limit,
 * it reports the task as done. start() seeds the count from the stored record. Each tick then
 * increments the count, saves it and checks it against the limit, and reaching the limit posts
 * completion and calls release(). The read and write streams are opened on first use, shared
 * across calls, and closed only by release().
 */
package com.belnotra.sysdk.manager

import android.os.Environment
import com.belnotra.sysdk.common.java.SdkConstants
import com.belnotra.sysdk.entity.UserInfo
import com.belnotra.sysdk.http.Network
import com.belnotra.sysdk.utils.FileUtils
import com.belnotra.sysdk.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask

internal object PlayGameTaskCountdownManager {

    /**
     * Resolved once on first access, so later changes to the user's activity info are not seen by
     * this object.
     */
    private val mActivityInfo: UserInfo.ActivityInfo? by lazy { UserManager.getUserInfo()?.activity_info }

    private const val CYCLE_TIME = 1000L

    private var mFis: FileInputStream? = null

    private val mSavePath = Environment.getExternalStorageDirectory().path + "/mwzs/task/"

    private val mSaveName = ".temp_play_task_" + SdkConstants.APP_ID

    private var mFos: FileOutputStream? = null

    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null

    internal var mPlayGameTime = 0

    fun start() {
        // Repeated calls while a timer runs do nothing; release() nulls both fields so counting
        // can start again.
        if (mTimer == null && mTimerTask == null) {
            mPlayGameTime = getCurrentLocalTime()
            mTimer = Timer(true)
            val task = timerTask {
                mPlayGameTime++
                savePlayTime()
                // The int count is compared with a float limit; with the default 60f, the 60th
                // tick completes the task.
                if (mPlayGameTime >= getTimeLimit()) {
                    postTaskCompleted()
                    release()
                }
            }
            mTimerTask = task
            mTimer?.schedule(task, 0, CYCLE_TIME)
        }
    }

    internal fun postTaskCompleted() {
        Network.request { it.postPlayGameTaskCompleted() }
    }

    internal fun savePlayTime() {
        try {
            if (mFos == null) {
                val file = FileUtils.createFile(mSavePath, mSaveName)
                LogUtils.i("PlayGameTaskCountdownManager:" + file.path)
                mFos = FileOutputStream(file, true)
            }

            // isSameDay() reads the previous record's timestamp before this write replaces it, so
            // a day change resets the count to 0.
            if (mActivityInfo?.shouldResetTimeInDifferentDay == true
                && !isSameDay()
            ) {
                mPlayGameTime = 0
            }

            mFos?.let {
                // Record format: "<play time>|<timestamp in millis>"
                val data = "$mPlayGameTime|${System.currentTimeMillis()}"
                LogUtils.i("PlayGameTaskCountdownManager:write data $data")
                // The stream was opened in append mode, so truncating first keeps the file a
                // single record.
                it.channel.truncate(0)
                it.write(data.toByteArray())
            }
            mFos?.flush()
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    private fun isSameDay(): Boolean {
        try {
            if (mFis == null) {
                val file = File(mSavePath + mSaveName)
                mFis = FileInputStream(file)
            }
            mFis?.let {
                // Rewinds because getCurrentLocalTime() may already have read this shared stream
                // to the end.
                it.channel.position(0)
                val data = String(it.readBytes())
                LogUtils.d("PlayGameTaskCountdownManager:isSameDay：${data}")
                val timesAndDate = data.split("|")
                val date = timesAndDate[1]
                // An empty timestamp counts as a different day, while any read or parse failure
                // below counts as the same day.
                return if (date.isNotEmpty()) {
                   FileUtils.isSameDay(System.currentTimeMillis(),date.toLong())
                } else {
                    false
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
            return true
        }
        return true
    }

    private fun getCurrentLocalTime(): Int {
        try {
            if (mFis == null) {
                val file = File(mSavePath + mSaveName)
                mFis = FileInputStream(file)
            }
            mFis?.let {
                val data = String(it.readBytes())
                LogUtils.d("PlayGameTaskCountdownManager:isSameDay：${data}")
                val timesAndDate = data.split("|")
                val times = timesAndDate[0]
                // A missing file or an unreadable count yields 0, so counting starts fresh.
                return times.toIntOrNull() ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return 0
    }

    internal fun getTimeLimit(): Float {
        // Without a sample_duration the limit is 60 ticks, about one minute.
        return mActivityInfo?.sample_duration ?: 60f
    }

    @JvmStatic
    fun release() {
        mTimer?.cancel()
        mTimer = null
        mTimerTask = null

        mFis?.close()
        mFos?.close()
        mFis = null
        mFos = null
    }
}
