/*
 * Sets the view returned by initContentView in onCreate, then calls initView so subclasses can
 * work with views that already exist.
 */
package com.jalnoren.base

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class BaseAppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        initView()
    }

    abstract fun initContentView(): View

    open fun initView() {
    }
}
