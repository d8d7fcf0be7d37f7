/*
 * Counts rewarded views in shared preferences and, when the count completes, stores an ad-free end
 * time on the boot clock; ads count as removed while that end still lies ahead. grantReward
 * records a view, setTimeListener attaches the single listener, and tick then reports the time
 * left each second as mm:ss until onFinish. release detaches the listener and drops any pending
 * tick. Each preference read goes through UIUtil.context, which must already be set.
 */
package com.jalnoren.plugin.removeads.help

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jalnoren.utils.UIUtil
import java.util.Locale

/**
 * Every [TOTAL_COUNT] rewarded videos remove ads for [FREE_MINUTES] minutes.
 */
object RemoveAdsHelper {
    private const val TOTAL_COUNT = 3
    private const val FREE_MINUTES = 30
    private const val FREE_MILLIS = FREE_MINUTES * 60_000L
    private const val KEY_WATCHED = "watched_count"
    private const val KEY_REMOVED_UNTIL = "ads_removed_until"

    private val handler = Handler(Looper.getMainLooper())
    private var timeListener: TimeListener? = null
    private val prefs get() = UIUtil.context.getSharedPreferences("remove_ads", Context.MODE_PRIVATE)

    private val tick = object : Runnable {
        override fun run() {
            val listener = timeListener ?: return
            val remaining = remainingMillis()
            if (remaining > 0) {
                // Rounds up: 29,001 ms left gives 30 seconds, shown as 00:30, and a last 1 ms
                // still shows 00:01.
                val seconds = (remaining + 999) / 1000
                listener.onTimeChanged(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
                // Re-posts itself, forming a one-second chain that ends only when time runs out or
                // callbacks are removed.
                handler.postDelayed(this, 1000)
            } else {
                listener.onFinish()
            }
        }
    }

    interface TimeListener {
        fun onTimeChanged(time: String)

        fun onFinish()
    }

    fun totalCount() = TOTAL_COUNT

    fun freeMinutes() = FREE_MINUTES

    fun watchedCount() = prefs.getInt(KEY_WATCHED, 0)

    fun isAdsRemoved() = remainingMillis() > 0

    fun grantReward() {
        val watched = watchedCount() + 1
        // With 2 already stored, watched becomes 3, fails this check, resets the count to 0 and
        // sets the end time.
        if (watched < TOTAL_COUNT) {
            prefs.edit().putInt(KEY_WATCHED, watched).apply()
            return
        }
        // A grant while ads are already removed restarts a full 30 minutes instead of adding to
        // the time left.
        prefs.edit().putInt(KEY_WATCHED, 0)
            .putLong(KEY_REMOVED_UNTIL, SystemClock.elapsedRealtime() + FREE_MILLIS).apply()
        restartTicks()
    }

    fun setTimeListener(listener: TimeListener) {
        timeListener = listener
        restartTicks()
    }

    fun release() {
        timeListener = null
        handler.removeCallbacks(tick)
    }

    private fun restartTicks() {
        // Removing first keeps a single chain; otherwise each grant or new listener would add one
        // and the text would change more than once a second.
        handler.removeCallbacks(tick)
        // Only while time remains, so with ads not removed no tick runs; with no listener tick
        // returns at once.
        if (isAdsRemoved()) tick.run()
    }

    /**
     * With no end stored, 0 minus the boot clock is negative, so ads count as not removed.
     */
    private fun remainingMillis(): Long {
        val remaining = prefs.getLong(KEY_REMOVED_UNTIL, 0) - SystemClock.elapsedRealtime()
        // The clock restarts at boot, so an end further away than one grant was stored before it.
        return if (remaining > FREE_MILLIS) 0 else remaining
    }
}
