// Stand-in for the analytics service: recorded events go to the log.
package com.ralbetec.jalnoren.analysis.proxy

import android.util.Log

class AiolosAnalysisManager private constructor() {

    fun recordEvent(eventId: String) {
        Log.i("AiolosAnalysis", eventId)
    }

    companion object {
        private val instance = AiolosAnalysisManager()

        fun getInstance() = instance
    }
}
