/*
 * Small file and date helpers.
 */
package com.belnotra.sysdk.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object FileUtils {

    /**
     * Creates any missing directories, then the file; an existing file is returned untouched.
     */
    fun createFile(path: String, name: String): File {
        File(path).mkdirs()
        return File(path, name).apply { createNewFile() }
    }

    fun isSameDay(millis1: Long, millis2: Long): Boolean {
        // Compares yyyyMMdd strings in the default time zone, so the comparison follows local
        // midnight.
        val format = SimpleDateFormat("yyyyMMdd")
        return format.format(Date(millis1)) == format.format(Date(millis2))
    }
}
