/*
 * Shares the application context set by App, and runs a task at once on the main thread, else
 * posts it there.
 */
package com.jalnoren.utils

import android.content.Context
import android.os.Looper
import com.ralbetec.jalnoren.utils.HandlerUtil

object UIUtil {
    lateinit var context: Context

    fun getString(id: Int): String = context.getString(id)

    fun postTaskSafely(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else HandlerUtil.post(task)
    }
}
