/*
 * Shows short toasts through the application context held in UIUtil.
 */
package com.jalnoren.utils

import android.widget.Toast

object ToastUtil {
    fun showToastShort(text: String) {
        Toast.makeText(UIUtil.context, text, Toast.LENGTH_SHORT).show()
    }
}
