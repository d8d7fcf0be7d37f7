/*
 * Builds the screen from the intent that PurchaseActivity.start records on a host activity, idles
 * the main looper so posted work finishes, then walks the window's decor view depth first.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the screen in Robolectric and prints its visible texts (README: "Start the screen"). */
@RunWith(RobolectricTestRunner::class)
class PurchaseScreenStart {

    @Test
    fun start() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PurchaseActivity.start(host)
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so this one check skips
        // whole hidden branches.
        if (!view.isShown) return
        // Empty texts are left out, so only views that display something are printed.
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
