package com.ralbetec.jalnoren.occupation.global

import android.app.Application
import com.jalnoren.utils.UIUtil

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        UIUtil.context = this
    }
}
