/*
 * Shows a TextView when an animation with visible true starts and hides it when one with visible
 * false ends, so the hiding animation plays before the view disappears.
 */
package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class VisibilityAnimatorListener constructor(private val visible: Boolean,
                                             private val textView: TextView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (visible) {
            textView.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!visible) {
            textView.visibility = View.GONE
            // The hidden view also loses its click listener.
            textView.setOnClickListener(null)
        }
    }
}
