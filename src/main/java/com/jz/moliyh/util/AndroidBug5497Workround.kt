package com.jz.moliyh.util

import android.app.Activity
import android.graphics.Rect
import android.widget.FrameLayout

/** Full-screen activities do not resize for the soft keyboard: fit the content to the visible frame. */
object AndroidBug5497Workround {
    fun assistActivity(activity: Activity) {
        val child = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        var previousHeight = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            child.getWindowVisibleDisplayFrame(frame)
            val height = frame.bottom - frame.top
            if (height != previousHeight) {
                child.layoutParams.height = height
                child.requestLayout()
                previousHeight = height
            }
        }
    }
}
