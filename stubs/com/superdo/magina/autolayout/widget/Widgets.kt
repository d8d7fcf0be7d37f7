// Stand-ins for the magina auto-layout library's views: the plain Android views they extend.
package com.superdo.magina.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class AutoFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class AutoLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class AutoRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)

class AutoTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
