// Stand-in for the magina auto-layout library's LayoutUtil.
package com.superdo.magina.autolayout.util

import kotlin.math.roundToInt

object LayoutUtil {
    fun float2Int(value: Float): Int = value.roundToInt()
}
