// Stand-in for the magina auto-layout library: layouts are drawn for a screen DESIGN_WIDTH units wide.
package com.superdo.magina.autolayout

import android.content.res.Resources

object AutoLayout {
    private const val DESIGN_WIDTH = 360f

    /** Pixels of one layout unit on this screen. */
    fun getUnitSize(): Float = Resources.getSystem().displayMetrics.widthPixels / DESIGN_WIDTH
}
