/*
 * Treats a call 1 to 499 ms after the previous one as a fast double click; every call, dropped or
 * not, restarts the timer.
 */
package com.jalnoren.utils

import android.os.SystemClock

object ClickUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val interval = now - lastClickTime
        lastClickTime = now
        return interval in 1 until MIN_CLICK_INTERVAL
    }
}
