package com.ralbetec.jalnoren.utils

import android.os.Handler
import android.os.Looper

object HandlerUtil {
    fun post(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
