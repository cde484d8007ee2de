/*
 * Keeps the last user record set, process-wide; passing null clears it.
 */
package com.belnotra.sysdk.manager

import com.belnotra.sysdk.entity.UserInfo

/** The signed-in user, handed in by the host after its own sign-in. */
object UserManager {

    private var mUserInfo: UserInfo? = null

    fun getUserInfo() = mUserInfo

    fun setUserInfo(userInfo: UserInfo?) {
        mUserInfo = userInfo
    }
}
