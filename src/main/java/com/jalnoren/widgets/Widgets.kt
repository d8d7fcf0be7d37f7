/*
 * Text and progress views under their own names, adding nothing to TextView and ProgressBar.
 */
package com.jalnoren.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView

class AutoShadowTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)

class AutoButtonLoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
