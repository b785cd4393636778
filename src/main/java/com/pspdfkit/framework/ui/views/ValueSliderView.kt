/*
 * Combines a label, a seek bar and a unit edit text into one slider for an integer between a
 * minimum and a maximum. a(label, minimum, maximum, initial) must run first: it stores the range
 * in d and e, sizes the bar to maximum minus minimum, and wires both inputs to a(value, validate).
 * That method keeps the bar and the text in step and notifies listener.
 */
package com.pspdfkit.framework.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.ey.eyvirtualevents.R

import shared.UnitEditText

class ValueSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var d: Int = 0

    private var e: Int = 0

    var listener: ((Int) -> Unit)? = null

    private val a: TextView
    private val b: SeekBar
    private val c: UnitEditText

    init {
        LayoutInflater.from(context).inflate(2131624320, this)
        orientation = LinearLayout.VERTICAL
        a = findViewById(R.id.pspdf__sliderLabel)
        b = findViewById(R.id.pspdf__sliderSeekBar)
        c = findViewById(R.id.pspdf__sliderUnitEditText)
    }

    /**
     * The bar counts from zero, so with minimum 10 and progress 5 the value is 15.
     */
    val value: Int
        get() = b.progress + d

    fun a(label: String, minimum: Int, maximum: Int, initial: Int) {
        d = minimum
        e = maximum
        this.a.text = label
        this.c.setUnitLabel("%d", initial, minimum, maximum, UnitEditText.OnValueSetListener { _, value -> a(value, true) })
        this.b.max = maximum - minimum
        this.b.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val index = com.pspdfkit.framework.c.a(progress + minimum, minimum, maximum)
                // fromUser decides validation, so user drags notify listener while programmatic
                // progress changes do not.
                a(index, fromUser)
                val parent = c
                if (parent.hasFocus()) {
                    parent.setSelection(0, parent.text.toString().lastIndexOf(parent.unit))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // ignored
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // ignored
            }
        })
        a(initial, false)
    }

    /**
     * Setup calls this with validate false, so the initial value reaches the widgets without
     * calling listener.
     */
    fun a(value: Int, validate: Boolean = true) {
        var value = value
        if (validate) {
            value = com.pspdfkit.framework.c.a(value, d, e)
        }
        b.progress = value - d
        c.setTextToFormat(value)
        if (validate) {
            listener?.invoke(value)
        }
    }

}
