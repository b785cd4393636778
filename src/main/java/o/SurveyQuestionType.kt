/*
 * Adds a View extension that finds the Fragment hosting that view.
 */
@file:JvmName("SurveyQuestionType")

package o

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Throws IllegalStateException when the view has no associated Fragment.
 */
inline fun <F : Fragment> View.findFragment(): F = FragmentManager.findFragment(this)
