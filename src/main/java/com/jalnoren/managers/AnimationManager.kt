/*
 * Starts and stops an endless pulse on a view: it grows to 105% around its centre over 800 ms,
 * shrinks back the same way, and repeats until cleared.
 */
package com.jalnoren.managers

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationManager {

    fun setBreathingAnimation(view: View) {
        val breathing = ScaleAnimation(
            1f, 1.05f, 1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        breathing.duration = 800
        breathing.repeatCount = Animation.INFINITE
        breathing.repeatMode = Animation.REVERSE
        view.startAnimation(breathing)
    }

    fun releaseBreathingAnimation(view: View?) {
        view?.clearAnimation()
    }
}
