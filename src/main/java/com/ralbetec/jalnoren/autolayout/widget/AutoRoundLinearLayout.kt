/*
 * A LinearLayout under another name, with no behaviour of its own.
 */
package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AutoRoundLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
