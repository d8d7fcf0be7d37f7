// Stand-in for the Once library, which the registries here do not serve: marks kept in memory.
package jonathanfinerty.once

import android.os.SystemClock

object Once {
    private val marks = HashMap<String, Long>()

    fun markDone(tag: String) {
        marks[tag] = SystemClock.elapsedRealtime()
    }

    fun beenDone(timeSpanInMillis: Long, tag: String): Boolean {
        val markedAt = marks[tag] ?: return false
        return SystemClock.elapsedRealtime() - markedAt < timeSpanInMillis
    }
}
