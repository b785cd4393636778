/*
 * Time picker dialog whose minute spinner steps by a fixed interval. The spinner holds an index
 * rather than a minute, so minutes are divided by the interval on the way in and multiplied back
 * on the way out. The spinner is rewired and the picker looked up only in onAttachedToWindow, so
 * updateTime and the positive button do nothing before the dialog is attached.
 */
package o

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.widget.NumberPicker
import android.widget.TimePicker
import com.prirero.android.R

class IntervalTimePickerDialog (
  context: Context,
  private val listener: TimePickerDialog.OnTimeSetListener?,

  hour: Int,
  minute: Int,
  is24Hour: Boolean,
  minuteInterval: Int
) : TimePickerDialog(context, R.style.SpinnerTimePickerDialog, listener, hour, minute / Math.max(1, minuteInterval), is24Hour) {
  /**
   * Clamped to at least 1 so the divisions and the label sequence step never use zero.
   */
  @JvmField
  val minuteInterval = Math.max(1, minuteInterval) // Don't allow a minute interval below 1
  private var timePicker: TimePicker? = null

  override fun updateTime(hourOfDay: Int, minutes: Int) {
    timePicker?.apply {
      setHour(hourOfDay)
      // Example: interval 15 and minute 40 give index 2, which shows as 30.
      setMinute(minutes / minuteInterval)
    }
  }

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (which) {
      DialogInterface.BUTTON_NEGATIVE -> cancel()
      DialogInterface.BUTTON_POSITIVE ->
          timePicker?.let { picker ->
            listener?.onTimeSet(picker, picker.hour, picker.minute * minuteInterval)
          }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Here we modify the minute spinner to display the given minute interval.
    timePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))
    val minuteSpinner = timePicker?.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))

    // Detach the existing listener before the spinner's range is changed.
    minuteSpinner?.setOnValueChangedListener(null)
    minuteSpinner?.minValue = 0
    // Interval 15 gives indices 0 to 3, matching the labels 00, 15, 30 and 45.
    minuteSpinner?.maxValue = (60 / minuteInterval) -1
    minuteSpinner?.displayedValues = generateSequence(0) { it + minuteInterval }
      .takeWhile(MinuteLimitPredicate)
      .map(TwoDigitFormatter)
      .toList().toTypedArray()
  }
}
