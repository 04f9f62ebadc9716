/*
 * Writes info-level messages to the Android log under the caller's tag.
 */
package com.yy.mobile.util.log

import android.util.Log

object MLog {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
