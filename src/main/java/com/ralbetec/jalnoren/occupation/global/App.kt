/*
 * At process start, gives UIUtil the application context and initialises the Once library.
 */
package com.ralbetec.jalnoren.occupation.global

import android.app.Application
import com.jalnoren.utils.UIUtil
import jonathanfinerty.once.Once

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        UIUtil.context = this
        Once.initialise(this)
    }
}
