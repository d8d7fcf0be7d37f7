/*
 * Forwards messages to the Android log at error level under the given tag.
 */
package com.jalnoren.utils

import android.util.Log

object BBLogUtil {
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
