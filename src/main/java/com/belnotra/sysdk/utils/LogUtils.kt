/*
 * Thin wrappers over Android Log that tag every message "sysdk".
 */
package com.belnotra.sysdk.utils

import android.util.Log

object LogUtils {

    private const val TAG = "sysdk"

    fun i(msg: String) = Log.i(TAG, msg)

    fun d(msg: String) = Log.d(TAG, msg)
}
