package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the view as its fade-in starts, or hides it once its fade-out has ended. */
class ScreenBlurListener(private val isVisible: Boolean, private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (isVisible) view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isVisible) view.visibility = View.GONE
    }
}
