/*
 * Posts tasks to the main thread's queue through one shared handler.
 */
package com.ralbetec.jalnoren.utils

import android.os.Handler
import android.os.Looper

object HandlerUtil {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }
}
