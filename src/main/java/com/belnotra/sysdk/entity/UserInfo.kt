/*
 * Immutable user record whose optional ActivityInfo holds sample_duration and
 * shouldResetTimeInDifferentDay, both defaulting when absent.
 */
package com.belnotra.sysdk.entity

data class UserInfo(val activity_info: ActivityInfo? = null) {

    data class ActivityInfo(
        val sample_duration: Float? = null,
        val shouldResetTimeInDifferentDay: Boolean = false
    )
}
