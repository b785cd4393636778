/*
 * A fragment that only inflates the blank layout and has no behavior.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.prirero.android.R

class BlankFragment : Fragment(R.layout.fragment_blank)
