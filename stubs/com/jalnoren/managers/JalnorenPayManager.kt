// Stand-in for the pay plug-in host: none is installed unless the payPlugin property names one.
package com.jalnoren.managers

object JalnorenPayManager {
    var installedPlugin: Any? = System.getProperty("payPlugin")

    fun getPlugin(): Any? = installedPlugin
}
