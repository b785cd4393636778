/*
 * Shows the form for creating or editing a meeting and acts as a passive view for
 * MeetingNavPresenter: it binds and themes views, forwards user input to the presenter, and draws
 * whatever the presenter pushes back through its show and hide methods. onViewCreated must run
 * first, because it builds the recipient and duration adapters that onActivityCreated hands to the
 * new presenter along with this fragment. onStart attaches the text watchers, the debounced
 * participant search and the click listeners, and onDestroyView detaches them. Location
 * suggestions and alternative timeslots share one container, one progress bar and one show-more
 * control, so each show method resets the others' leftovers.
 */
package com.prirero.android.modules.meeting

import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor.Background1
import com.prirero.android.helpers.ContrastModeColor.Background3
import com.prirero.android.helpers.ContrastModeColor.Foreground1
import com.prirero.android.helpers.ContrastModeColor.Foreground2
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import o.Injection
import o.PrireRoApplication
import o.DeviceUtils
import common.DialogBuilder
import o.IntervalTimePickerDialog
import common.InviteRecipient
import common.MeetingLocation
import o.MeetingNavPresenter
import com.google.android.material.card.MaterialCardView
import common.TemplateRenderer
import common.TextRecipient
import common.TokenRecipient
import common.TranslationHelper
import o.setThrottledClickListener
import o.textChangesFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Also implements the duration dialog's listener, so showDurationDialog can pass this fragment and
 * receive the pick in onDurationSelected.
 */
class NewMeetingNavUi :
  NavFragment<MeetingNavDoc, MeetingNavPresenter>(R.layout.fragment_newmeeting_nav),
  DurationSelectDialog.OnDurationSelectedListener {

  /**
   * Read wherever colors are chosen: the Default appearance keeps layout colors, and any other
   * appearance swaps in the helper's Foreground and Background colors.
   */
  private val contrastModeHelper = Injection.contrastModeHelper

  private lateinit var titleTextInput: TextInputLayout
  private lateinit var participantsContainerView: TextInputLayout
  private lateinit var participantsAutoComplete: AutoCompleteTextView
  private lateinit var locationTextInput: TextInputLayout
  private lateinit var dateTextInput: TextInputLayout
  private lateinit var durationTextInput: TextInputLayout
  private lateinit var createButton: Button
  private lateinit var createProgressBar: ProgressBar
  private lateinit var deleteMeeting: Button
  private lateinit var selectDateButton: Button
  private lateinit var selectDurationButton: Button
  private lateinit var participantsContainerList: LinearLayout
  private lateinit var participantsSearchProgress: ProgressBar
  /**
   * Watcher fields keep the exact instance added in initListeners, so onStart and onDestroyView
   * can remove it; each stays null until then, or when its layout has no edit text.
   */
  private var titleTextWatcher: TextWatcher? = null
  private var locationTextWatcher: TextWatcher? = null

  /**
   * Built in onViewCreated and shared with the presenter, which fills it with search results; the
   * autocomplete reads its rows from here.
   */
  private lateinit var recipientAdapter: ArrayAdapter<InviteRecipient>
  /**
   * Null until onActivityCreated; the public getter uses !! and so throws if anything reads
   * presenter earlier.
   */
  private var _presenter: MeetingNavPresenter? = null
  val presenter: MeetingNavPresenter
    get() = _presenter!!
  private lateinit var internalNotesTextInput: TextInputLayout
  private lateinit var notesTextInput: TextInputLayout
  private lateinit var locationsHeaderTv: TextView
  private lateinit var showMoreLocationsTv: TextView
  private lateinit var showMoreChevron: ImageView
  private lateinit var noLocationsErrorTv: TextView
  private lateinit var customLocationLabelTv: TextView
  private lateinit var locationsProgressBar: ProgressBar
  private lateinit var locationsContainerList: LinearLayout
  private lateinit var locationsBg: View
  private lateinit var alternativeTimeslotsLabelTv: TextView
  private lateinit var externalInvitesAllowedLabelTv: TextView
  private var notesTextWatcher: TextWatcher? = null
  private var internalNotesTextWatcher: TextWatcher? = null
  /**
   * Collects the debounced participant search; onStart cancels the previous collection before
   * starting a new one.
   */
  private var participantsSearchJob: Job? = null
  /**
   * Passed to the presenter at creation and later to DurationSelectDialog in showDurationDialog,
   * so both work on the same list of options.
   */
  private lateinit var durationsAdapter: ArrayAdapter<DurationOption>

  /**
   * Binds every view and themes the create button and show-more controls; the adapters created
   * here must exist before onActivityCreated builds the presenter with them.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Extra end padding on the toolbar
    toolbar?.let {
      // End padding is 12 dp converted with the system display density, for example 12 × 2.75 = 33
      // px; the other three sides keep their current padding.
      it.setPadding(
        it.paddingLeft,
        it.paddingTop,
        (Resources.getSystem().displayMetrics.density * 12f).toInt(),
        it.paddingBottom,
      )
    }
    // Drop-down rows use the dark row layout only for the Dark appearance; every other appearance
    // uses the standard one.
    val autoCompleteTextViewRowLayout =
      if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
        R.layout.autocomplete_row_dark
      } else {
        R.layout.autocomplete_row
      }
    // R.id.text, given to the adapter's constructor, is the TextView inside each row that shows
    // the item.
    recipientAdapter = RecipientAdapter(requireContext(), autoCompleteTextViewRowLayout)
    durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
    titleTextInput =
      view.findViewById(R.id.titleTextInputLayout)
    participantsContainerView =
      view.findViewById(R.id.participantsAutoCompleteContainerLayout)
    participantsAutoComplete =
      view.findViewById(R.id.participantsAutoCompleteContainerEdit)
    participantsAutoComplete.setAdapter(recipientAdapter)
    locationTextInput =
      view.findViewById(R.id.locationTextInputLayout)
    dateTextInput =
      view.findViewById(R.id.dateTextInputLayout)
    durationTextInput =
      view.findViewById(R.id.durationTextInputLayout)
    notesTextInput =
      view.findViewById(R.id.notesTextInputLayout)
    internalNotesTextInput =
      view.findViewById(R.id.internalNotesTextInputLayout)

    createButton = view.findViewById(R.id.createButton)
    createProgressBar = view.findViewById(R.id.createProgressBar)
    deleteMeeting = view.findViewById(R.id.deleteButton)
    selectDateButton = view.findViewById(R.id.selectDateButton)
    selectDurationButton = view.findViewById(R.id.selectDurationButton)
    participantsContainerList = view.findViewById(R.id.participantsContainerList)
    participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
    locationsHeaderTv = view.findViewById(R.id.locationsHeaderTv)
    showMoreLocationsTv = view.findViewById(R.id.showMoreLocationsTv)
    showMoreChevron = view.findViewById(R.id.showMoreChevron)
    noLocationsErrorTv = view.findViewById(R.id.noLocationsErrorTv)
    customLocationLabelTv = view.findViewById(R.id.customLocationLabelTv)
    locationsProgressBar = view.findViewById(R.id.locationsProgressBar)
    locationsContainerList = view.findViewById(R.id.locationsContainerList)
    locationsBg = view.findViewById(R.id.locationsBg)
    alternativeTimeslotsLabelTv = view.findViewById(R.id.alternativeTimeslotsLabelTv)
    externalInvitesAllowedLabelTv = view.findViewById(R.id.externalInvitesAllowedLabelTv)

    val themeHelper = this.themeHelper
    // Reads the default theme's navigation_bar.background_color, with Color.WHITE passed as the
    // fallback; the same color tints the create button, the show-more text and the chevron.
    val backgroundColor =
      themeHelper.parseColor(
        themeHelper
          .defaultTheme
          .default
          .path("navigation_bar")
          .path("background_color")
          .asText(),
        Color.WHITE,
      )
    // The first matching state row wins: enabled uses the full color, and the empty state set
    // catches the rest, giving the disabled button the same RGB at alpha 50 of 255. For 0xFF2060A0
    // that is 0x322060A0.
    createButton.setBackgroundTintList(
      ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(
          // -- Colors for each state in the same order as states.

          // For enabled state
          backgroundColor,
          // For disabled state
          Color.argb(
            50,
            Color.red(backgroundColor),
            Color.green(backgroundColor),
            Color.blue(backgroundColor),
          ),
        ),
      ),
    )
    createButton.setTextColor(themeHelper.getNavigationBarTitleColor())
    showMoreLocationsTv.setTextColor(backgroundColor)
    ImageViewCompat.setImageTintList(showMoreChevron, ColorStateList.valueOf(backgroundColor))
  }

  /**
   * Order matters: the presenter must exist before initialize and loadInitialData call into it.
   * Hints, texts and the autocomplete threshold are set before data loads, and contrast styling
   * comes last.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    _presenter =
      MeetingNavPresenter(
        this,
        navDoc,
        view,
        recipientAdapter,
        durationsAdapter,
      )
    presenter.initialize()
    setFormHints(trHelper)
    setFormTexts(trHelper)
    setAutoCompleteFieldMinNumOfCharToType()
    presenter.loadInitialData()
    styleUIForContrastMode()
  }

  /**
   * Box strokes are set for every appearance; the other colors change only when the appearance is
   * not Default.
   */
  private fun styleUIForContrastMode() {
    val textInputLayouts =
      listOf(
        titleTextInput,
        participantsContainerView,
        locationTextInput,
        dateTextInput,
        durationTextInput,
        notesTextInput,
        internalNotesTextInput,
      )
    // Black at alpha 38 of 255, used for both the focused and the unfocused state, so the box
    // outline does not change color when a field gains focus.
    val strokeColor = ColorUtils.setAlphaComponent(Color.BLACK, 38)
    val strokenColorStateList =
      ColorStateList(
        arrayOf(
          intArrayOf(android.R.attr.state_focused),
          intArrayOf(-android.R.attr.state_focused),
        ),
        intArrayOf(
          // colors for each of the above states
          strokeColor,
          strokeColor,
        ),
      )
    for (textInputLayout in textInputLayouts) {
      textInputLayout.setBoxStrokeColorStateList(strokenColorStateList)
    }
    // Non-default appearances give the scroller and every field Background3 with Foreground
    // colors, while the location area below gets Background1.
    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      Themer.applyViewStyle(requireView().findViewById<View>(R.id.scroller), NullNode.instance, Background3)
      for (textInputLayout in textInputLayouts) {
        textInputLayout.setStartIconTintList(
          ColorStateList
            .valueOf(
              contrastModeHelper.colorOrDefault(Foreground2),
            ),
        )
        textInputLayout.setHintTextColor(
          ColorStateList.valueOf(
            contrastModeHelper.colorOrDefault(Foreground2),
          ),
        )

        // Checks for null because a TextInputLayout may have no edit text; in that case only the
        // icon and hint are tinted.
        val editText: EditText? = textInputLayout.editText
        if (editText != null) {
          editText.setTextColor(contrastModeHelper.colorOrDefault(Foreground1))
          editText.setBackgroundColor(contrastModeHelper.colorOrDefault(Background3))
        }
      }
      locationTextInput.setBoxBackgroundColor(contrastModeHelper.colorOrDefault(Background1))
      locationsBg.setBackgroundColor(contrastModeHelper.colorOrDefault(Background1))
      locationsHeaderTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground1))
      alternativeTimeslotsLabelTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground2))
      customLocationLabelTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground1))
    }
  }

  /**
   * GONE also removes the label from layout, so no empty gap remains.
   */
  fun showExternalInvitesEnabled(enabled: Boolean) {
    externalInvitesAllowedLabelTv.visibility = if (enabled) View.VISIBLE else View.GONE
  }

  /**
   * Internal notes appear only when the flag is true; otherwise the field is removed from layout.
   */
  fun setupInternalNotesViews(isMeetingsV4: Boolean) {
    internalNotesTextInput.visibility = if (isMeetingsV4) View.VISIBLE else View.GONE
  }

  /**
   * Hints are translated once, during onActivityCreated, so a later language change does not
   * update them on this screen.
   */
  private fun setFormHints(trHelper: TranslationHelper) {
    titleTextInput.hint = trHelper.translate("meetings.form_labels.title")
    participantsContainerView.hint = trHelper.translate("meetings.form_labels.participants")
    locationTextInput.hint = trHelper.translate("meetings.form_labels.location")
    dateTextInput.hint = trHelper.translate("meetings.form_labels.date")
    durationTextInput.hint = trHelper.translate("meetings.form_labels.duration")
    internalNotesTextInput.hint =
      trHelper.translate("meetings.form_labels.internal_notes")
    notesTextInput.hint = trHelper.translate("meetings.form_labels.description")
  }

  private fun setFormTexts(trHelper: TranslationHelper) {
    createButton.text = trHelper.translate("meetings.form_labels.create_button")
    deleteMeeting.text = trHelper.translate("newmeeting_nav.delete")
    locationsHeaderTv.text = trHelper.translate("newmeeting_nav.booking_title")
    noLocationsErrorTv.text = trHelper.translate("newmeeting_nav.no_locations_available")
    showMoreLocationsTv.text = trHelper.translate("newmeeting_nav.show_more")
    customLocationLabelTv.text = trHelper.translate("newmeeting_nav.booking_disclaimer")
    alternativeTimeslotsLabelTv.text = trHelper.translate("newmeeting_nav.time_slots_available")
    externalInvitesAllowedLabelTv.text =
      trHelper.translate("newmeeting_nav.external_invitee_suggestion")
  }

  /**
   * With a threshold of 1, the autocomplete asks its filter after the first typed character;
   * RecipientFilter leaves the rows unchanged.
   */
  private fun setAutoCompleteFieldMinNumOfCharToType() {
    participantsAutoComplete.threshold = 1
  }

  /**
   * Only the "edit_meeting" action gets the presenter's edit parameters on top of the base ones;
   * every other action key keeps what the superclass adds.
   */
  override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
    super.addParamsToNavigationAction(actionKey, params)
    if ("edit_meeting" == actionKey) {
      params.putAll(presenter.editMeetingParams())
    }
  }

  /**
   * Builds the row, wires its remove icon, then inserts it at the top of the list and clears the
   * search text.
   */
  fun addRecipientRowView(recipient: InviteRecipient) {
    // Create the row view for the new recipient
    val newRecipientRowView: ViewGroup = createRecipientRowView(recipient)

    // Wire the remove button of the new row
    addRecipientRowViewListeners(newRecipientRowView, recipient)

    // Add the row to the participants list and clear the input value
    updateAutocompleteField(newRecipientRowView)
  }

  /**
   * Inflates with the participants layout as parent only so the row gets layout params;
   * attachToRoot is false and updateAutocompleteField does the adding. The when has no else
   * branch, so these two subtypes cover every InviteRecipient. The tag holds the recipient.
   */
  fun createRecipientRowView(recipient: InviteRecipient): ViewGroup {
    val inflater = LayoutInflater.from(context)
    val recipientRowView =
      inflater.inflate(
        R.layout.selected_participant_row,
        participantsContainerView,
        false,
      ) as ViewGroup
    val textView = recipientRowView.findViewById<TextView>(R.id.text)
    textView.text =
      when (recipient) {
        is TokenRecipient -> recipient.contact.token
        is TextRecipient -> recipient.text
      }
    recipientRowView.tag = recipient
    return recipientRowView
  }

  /**
   * The remove icon first drops the recipient from the presenter, then removes this row view; both
   * come from the listener's closure, so no lookup by position is needed.
   */
  fun addRecipientRowViewListeners(
    recipientRowView: ViewGroup,
    meetingInviteRecipient: InviteRecipient,
  ) {
    val deleteRecipientButton = recipientRowView.findViewById<View>(R.id.icon)
    deleteRecipientButton.setOnClickListener {
      presenter.removeRecipient(meetingInviteRecipient)
      participantsContainerList.removeView(recipientRowView)
    }
  }

  /**
   * Index 0 puts the newest recipient first in the list.
   */
  fun updateAutocompleteField(newRecipientRowView: ViewGroup) {
    // Add the row to the participants list and clear the input value
    participantsContainerList.addView(newRecipientRowView, 0)
    participantsAutoComplete.setText("")
  }

  /**
   * Removes the watchers before initListeners adds new ones, so a stop-start cycle does not stack
   * a second watcher on each field. Cancelling the previous search job likewise keeps a single
   * collector.
   */
  override fun onStart() {
    super.onStart()
    participantsSearchJob?.cancel()
    titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
    locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
    notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
    internalNotesTextInput.editText?.removeTextChangedListener(internalNotesTextWatcher)
    initListeners()
  }

  /**
   * Each field's afterTextChanged sends the full current text to the presenter, with a null
   * Editable becoming an empty string. Title and location go through setters, while notes and
   * internal notes are assigned as properties.
   */
  private fun initListeners() {
    // The let block returns the watcher it added, or null when the layout has no edit text, so the
    // field always matches what is actually attached.
    titleTextWatcher =
      titleTextInput.editText?.let { editText ->
        val watcher =
          object : TextWatcher {
            override fun beforeTextChanged(
              charSequence: CharSequence?,
              i: Int,
              i1: Int,
              i2: Int,
            ) {
              // Not needed
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
              // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
              presenter.setTitle((editable ?: "").toString())
            }
          }
        editText.addTextChangedListener(watcher)
        watcher
      }

    locationTextWatcher =
      locationTextInput.editText?.let { editText ->
        val watcher =
          object : TextWatcher {
            override fun beforeTextChanged(
              charSequence: CharSequence?,
              i: Int,
              i1: Int,
              i2: Int,
            ) {
              // Not needed
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
              // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
              presenter.setLocation((editable ?: "").toString())
            }
          }
        editText.addTextChangedListener(watcher)
        watcher
      }

    notesTextWatcher =
      notesTextInput.editText?.let { editText ->
        val watcher =
          object : TextWatcher {
            override fun beforeTextChanged(
              charSequence: CharSequence?,
              i: Int,
              i1: Int,
              i2: Int,
            ) {
              // Not needed
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
              // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
              presenter.notes = (editable ?: "").toString()
            }
          }
        editText.addTextChangedListener(watcher)
        watcher
      }

    internalNotesTextWatcher =
      internalNotesTextInput.editText?.let { editText ->
        val watcher =
          object : TextWatcher {
            override fun beforeTextChanged(
              charSequence: CharSequence?,
              i: Int,
              i1: Int,
              i2: Int,
            ) {
              // Not needed
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
              // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
              presenter.internalNotes = (editable ?: "").toString()
            }
          }
        editText.addTextChangedListener(watcher)
        watcher
      }

    // debounce(500L) waits for 500 ms with no change before emitting. Typing "a", "n", "n" in
    // quick succession sends one search for "ann" after the last key. The flow runs in the view
    // lifecycle scope, which also stops it when the view is destroyed.
    participantsSearchJob = participantsContainerView.editText?.let { textView ->
      textView
        .textChangesFlow()
        .debounce(500L)
        .filterNotNull()
        .onEach {
          presenter.attendeesSearchText(it.toString())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // The object implements two click interfaces, but AutoCompleteTextView calls only the
    // AdapterView one; the ListRecyclerAdapter overload does nothing.
    participantsAutoComplete.setOnItemClickListener(
      object :
        ListRecyclerAdapter.OnItemClickListener,
        AdapterView.OnItemClickListener {
        override fun onItemClick(info: BaseRowInfo) {
          // Nothing to do
        }

        override fun onItemClick(
          listView: AdapterView<*>?,
          itemView: View?,
          position: Int,
          rowId: Long,
        ) {
          // The item comes from recipientAdapter at the tapped position, and the presenter then
          // calls back addRecipientRowView to show it.
          val result = listView?.getItemAtPosition(position) as InviteRecipient
          presenter.selectRecipient(result)
        }
      },
    )

    deleteMeeting.apply {
      // Delete goes through the confirmation dialog first; only its positive button reaches the
      // presenter.
      setThrottledClickListener {
        showDeleteAlertDialog()
      }
    }

    createButton.apply {
      setThrottledClickListener {
        presenter.onCreateClicked()
      }
    }

    selectDateButton.apply {
      setThrottledClickListener {
        presenter.onDateClicked()
      }
    }

    selectDurationButton.apply {
      setThrottledClickListener {
        presenter.onDurationClicked()
      }
    }
  }

  /**
   * Detaches watchers and click listeners from the old views; the lateinit fields still point at
   * them until the next onViewCreated rebinds them.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
    locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
    notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
    internalNotesTextInput.editText?.removeTextChangedListener(internalNotesTextWatcher)

    participantsAutoComplete.onItemClickListener = null
    deleteMeeting.setOnClickListener(null)
    createButton.setOnClickListener(null)
    selectDateButton.setOnClickListener(null)
    selectDurationButton.setOnClickListener(null)
  }

  override fun onReloadTriggered() {
    // Nothing to reload
  }

  /**
   * The duration field has no text watcher, so the presenter learns the value only from
   * setDuration here; a null duration is passed on as 0.
   */
  override fun onDurationSelected(duration: Int?, durationText: String) {
    durationTextInput.editText?.setText(trHelper.translate(durationText))
    presenter.setDuration(duration ?: 0)
  }

  /**
   * A null text becomes an empty key before translation.
   */
  fun showDurationText(durationText: String?) {
    durationTextInput.editText?.setText(trHelper.translate(durationText.orEmpty()))
  }

  /**
   * Hides the soft keyboard before the superclass stop, while activity and view are still
   * available.
   */
  override fun onStop() {
    DeviceUtils.hideSoftInput(activity, view)
    super.onStop()
  }

  /**
   * The instant is shown in the given zone, not the device zone, using the companion pattern; for
   * example 14:05 local time prints as the weekday, day, month name and "14:05".
   */
  fun showDateAndTime(timestamp: Long, timeZone: DateTimeZone) {
    dateTextInput.editText?.setText(
      DateTimeFormat
        .forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE)
        .print((DateTime(timestamp, timeZone))),
    )
  }

  /**
   * The dialog reports back through onDurationSelected because this fragment is its listener. It
   * is shown in the child fragment manager under the tag "duration_picker".
   */
  fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationOption>) {
    val durationSelectDialog = DurationSelectDialog()
    durationSelectDialog.setDurationSelectDialogListener(this)
    durationSelectDialog.setDurationsAdapter(durationsAdapter)
    durationSelectDialog.show(childFragmentManager, "duration_picker")
  }

  fun showDatePickerDialog(
    initialDateMillis: Long,
    endDateTimeMillis: Long,
    timeZone: DateTimeZone,
  ) {
    // MaterialDatePicker works on UTC midnights, so each instant handed to it is shifted by the
    // zone's offset to land on the same calendar day as in timeZone. For example, with UTC+2,
    // 22:30 UTC on 1 March is 00:30 local on 2 March; adding 2 h gives 00:30 UTC on 2 March, which
    // the picker shows as 2 March. Start and end are the shifted initial and end dates, so the
    // browsable range spans the months between them; an end before the start ends it at the start.
    val constraintsBuilder =
      CalendarConstraints
        .Builder()
        .setStart(initialDateMillis + timeZone.getOffset(initialDateMillis))
        .setEnd(maxOf(initialDateMillis, endDateTimeMillis).let { it + timeZone.getOffset(it) })

    // Today's local midnight, shifted like the other instants, is the earliest valid day;
    // DateValidatorPointForward accepts days at or after that point.
    val today =
      DateTime.now(timeZone).withTimeAtStartOfDay().millis.let { it + timeZone.getOffset(it) }
    // allOf requires both validators: days before today and days after the shifted end instant are
    // both disabled, and the end's own day stays selectable because its midnight is not later than
    // the end.
    val calendarConstraints =
      constraintsBuilder
        .setValidator(
          CompositeDateValidator.allOf(
            listOf(
              DateValidatorPointForward.from(today),
              DateValidatorPointBackward.before(
                endDateTimeMillis + timeZone.getOffset(endDateTimeMillis),
              ),
            ),
          ),
        ).build()
    // The initial selection uses the same shift, so the picker highlights the initial instant's
    // local calendar day.
    val datePickerBuilder =
      MaterialDatePicker.Builder
        .datePicker()
        .setSelection(initialDateMillis + timeZone.getOffset(initialDateMillis))
        .setCalendarConstraints(calendarConstraints)
        .setTheme(R.style.MaterialCalendarThemeNeutral)

    val datePicker = datePickerBuilder.build()
    // The picker returns UTC midnight of the chosen day; subtracting the offset gives that day's
    // local midnight. With UTC+2, 00:00 UTC minus 2 h is 22:00 UTC of the day before, which is
    // 00:00 local on the chosen day.
    datePicker.addOnPositiveButtonClickListener {
      presenter.setDate(it - timeZone.getOffset(it))
    }
    // The dialog's own toString serves as its fragment tag.
    datePicker.show(this@NewMeetingNavUi.childFragmentManager, datePicker.toString())
  }

  /**
   * The chosen hour and minute go straight to presenter.setTime; incrementSize and the 24-hour
   * flag are handed to IntervalTimePickerDialog unchanged.
   */
  fun showTimePickerDialog(
    hour: Int,
    minute: Int,
    is24HourView: Boolean,
    incrementSize: Int,
  ) {
    IntervalTimePickerDialog(
      requireContext(),
      TimePickerDialog.OnTimeSetListener { _: TimePicker?, selectedHour: Int, selectedMinute: Int ->
        presenter.setTime(
          selectedHour,
          selectedMinute,
        )
      },
      hour,
      minute,
      is24HourView,
      incrementSize,
    ).show()
  }

  /**
   * Shown on the activity's fragment manager rather than this fragment's child manager.
   */
  fun showNoInternetConnectionDialog() {
    NoInternetDialog().show(activityFragmentManager!!, "no_internet_dialog")
  }

  /**
   * The dismiss button has no listener and only closes the dialog; the delete button asks the
   * presenter to delete the calendar event.
   */
  fun showDeleteAlertDialog() {
    DialogBuilder(requireContext())
      .setMessage(trHelper.translate("newmeeting_nav.delete_alert.message"))
      .setNegativeButton(trHelper.translate("general.dismiss"), null)
      .setPositiveButton(trHelper.translate("newmeeting_nav.delete_button")) { _, _ ->
        presenter.onDeleteCalendarEvent()
      }
      .create()
      .show()
  }

  /**
   * Loading state: the section, its list container and the progress bar show, while the timeslot
   * label and the no-locations error hide. The custom location field and its label appear only
   * when custom locations are enabled.
   */
  fun showLocationSuggestionsLoading(customLocationsEnabled: Boolean) {
    locationsProgressBar.visibility = View.VISIBLE
    locationsHeaderTv.visibility = View.VISIBLE
    locationTextInput.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
    customLocationLabelTv.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
    locationsContainerList.visibility = View.VISIBLE
    locationsBg.visibility = View.VISIBLE
    alternativeTimeslotsLabelTv.visibility = View.GONE
    noLocationsErrorTv.visibility = View.GONE
  }

  /**
   * Rebuilds the list from scratch on each call. The click listeners on the show-more text and
   * chevron are set again each time because showDifferentTimeSlotsSuggestions points the same two
   * views at the timeslot handler.
   */
  fun showLocationSuggestions(
    locations: List<MeetingLocation>,
    hasShowMore: Boolean,
    allElementsShown: Boolean,
  ) {
    locationsContainerList.removeAllViews()
    noLocationsErrorTv.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE
    showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreLocationsTv.text =
      trHelper.translate(
        if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less",
      )
    // The chevron is 0° when all items are shown (the text says show less) and 180° while the list
    // is collapsed.
    showMoreChevron.rotation = if (allElementsShown) 0f else 180f
    showMoreLocationsTv.setOnClickListener { presenter.onShowMoreLocationsClicked() }
    showMoreChevron.setOnClickListener { presenter.onShowMoreLocationsClicked() }

    locations
      .map { meetingLocation ->
        createLocationRowView(meetingLocation)
      }.forEach { locationRowView: ViewGroup ->
        locationsContainerList.addView(locationRowView)
      }

    // Erase the custom location field when any suggested location is flagged
    if (locations.any { it.isCustom }) {
      // Clearing the Editable fires the location watcher when it is attached, so the presenter's
      // location is also set to an empty string.
      locationTextInput.editText?.text?.clear()
    }
  }

  /**
   * Hides the whole section, including the custom location field and its label, and empties the
   * list so no old rows reappear when it shows again.
   */
  fun hideLocationSuggestions() {
    locationsBg.visibility = View.GONE
    locationsHeaderTv.visibility = View.GONE
    locationsContainerList.removeAllViews()
    locationsContainerList.visibility = View.GONE
    alternativeTimeslotsLabelTv.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE
    showMoreLocationsTv.visibility = View.GONE
    showMoreChevron.visibility = View.GONE
    noLocationsErrorTv.visibility = View.GONE
    locationTextInput.visibility = View.GONE
    customLocationLabelTv.visibility = View.GONE
  }

  /**
   * Reuses the location list container for plain text rows and shows the alternative-timeslots
   * label above them; show-more here calls the timeslot handler instead of the location one.
   */
  fun showDifferentTimeSlotsSuggestions(
    timeslots: List<String>,
    hasShowMore: Boolean,
    allElementsShown: Boolean,
  ) {
    locationsContainerList.removeAllViews()
    alternativeTimeslotsLabelTv.visibility = View.VISIBLE
    noLocationsErrorTv.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE
    showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
    showMoreLocationsTv.text =
      trHelper.translate(
        if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less",
      )
    showMoreChevron.rotation = if (allElementsShown) 0f else 180f
    showMoreLocationsTv.setOnClickListener { presenter.onShowMoreTimeslotsClicked() }
    showMoreChevron.setOnClickListener { presenter.onShowMoreTimeslotsClicked() }
    timeslots
      .map { rawTime ->
        createTimeslotRowView(rawTime)
      }.forEach { timeSlotRowView: TextView ->
        locationsContainerList.addView(timeSlotRowView)
      }
  }

  /**
   * Uses 8 dp of vertical padding from the system density and 14 sp text; the text color comes
   * from the contrast helper for non-default appearances and from a fixed color otherwise.
   */
  private fun createTimeslotRowView(timeslot: String): TextView =
    TextView(context).apply {
      setPadding(
        0,
        (Resources.getSystem().displayMetrics.density * 8f).toInt(),
        0,
        (Resources.getSystem().displayMetrics.density * 8f).toInt(),
      )
      setTextColor(
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
          contrastModeHelper.colorOrDefault(Foreground1)
        } else {
          Color.parseColor("#18191A")
        },
      )
      text = timeslot
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

  /**
   * Inflated without attaching, so the caller can add it. A tap on the row selects this location
   * in the presenter, which then pushes the new state back.
   */
  private fun createLocationRowView(
    location: MeetingLocation,
  ): ViewGroup {
    val inflater = LayoutInflater.from(context)
    val locationRowView =
      inflater.inflate(
        R.layout.meeting_location_item,
        locationsContainerList,
        false,
      ) as ViewGroup
    locationRowView.apply { setOnClickListener { presenter.selectLocation(location) } }

    val card = locationRowView.findViewById<MaterialCardView>(R.id.locationCardView)
    val nameTv = locationRowView.findViewById<TextView>(R.id.locationNameTv)
    val locationCapacityTv = locationRowView.findViewById<TextView>(R.id.locationCapacityTv)
    val locationDetailsTv = locationRowView.findViewById<TextView>(R.id.locationDetailsTv)

    // A custom location gets the theme's navigation bar color as its card stroke; any other
    // location gets a fixed color.
    val strokeColor =
      if (location.isCustom) {
        val themeHelper = ThemeHelper.getInstance()
        themeHelper.parseColor(
          themeHelper
            .defaultTheme
            .default
            .path("navigation_bar")
            .path("background_color")
            .asText(),
          Color.WHITE,
        )
      } else {
        Color.parseColor("#FFDDDDDD")
      }

    card.setStrokeColor(strokeColor)
    nameTv.text = location.name
    // "%1s" and "%2s" are minimum widths, not argument positions, so arguments are used in order:
    // capacity 8 with "seats" gives " · 8 seats".
    locationCapacityTv.text =
      String.format(
        " · %1s %2s",
        location.capacity,
        trHelper.translate("newmeeting_nav.capacity"),
      )
    locationDetailsTv.text = location.details
    // Contrast colors are applied after the texts, overriding the colors from the layout only for
    // non-default appearances.
    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      card.setCardBackgroundColor(contrastModeHelper.colorOrDefault(Background3))
      nameTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground1))
      locationCapacityTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground2))
      locationDetailsTv.setTextColor(contrastModeHelper.colorOrDefault(Foreground2))
    }

    return locationRowView
  }

  /**
   * When no locations are set up at all, the error stays hidden, the section background, header
   * and custom-location label go away, and the location field remains with a transparent box.
   * Otherwise, the error text is shown in the empty list.
   */
  fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
    showMoreLocationsTv.visibility = View.GONE
    showMoreChevron.visibility = View.GONE
    locationsProgressBar.visibility = View.GONE
    locationsContainerList.removeAllViews()
    noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE

    if (hasNoLocationsSetUp) {
      listOf(locationsBg, locationsHeaderTv, customLocationLabelTv).forEach {
        it.visibility = View.GONE
      }
      locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
    }
  }

  /**
   * Uses the application context, so the toast shows even after this fragment has detached.
   */
  fun showToastMessage(message: String?) {
    Toast.makeText(PrireRoApplication.instance, message, Toast.LENGTH_SHORT).show()
  }

  /**
   * Enabling switches the button to the enabled tint set in onViewCreated; disabling switches it
   * to the alpha-50 variant.
   */
  fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
    createButton.isEnabled = true
  }

  fun disableCreateMeetingButton() {
    createButton.isEnabled = false
  }

  fun showCreateButton() {
    createButton.visibility = View.VISIBLE
  }

  fun hideCreateButton() {
    createButton.visibility = View.GONE
  }

  fun showCreateProgressBar() {
    createProgressBar.visibility = View.VISIBLE
  }

  fun hideCreateProgressBar() {
    createProgressBar.visibility = View.GONE
  }

  fun showDeleteButton() {
    deleteMeeting.visibility = View.VISIBLE
  }

  fun hideDeleteButton() {
    deleteMeeting.visibility = View.GONE
  }

  /**
   * Lets the presenter open the suggestion list itself once recipientAdapter holds results.
   */
  fun showDropDown() {
    participantsAutoComplete.showDropDown()
  }

  /**
   * When the watchers are attached, setText fires the title watcher, so the presenter's setTitle
   * receives the same text back.
   */
  fun showTitleText(titleText: String?) {
    titleTextInput.editText?.setText(titleText)
  }

  fun showLocationText(locationText: String?) {
    locationTextInput.editText?.setText(locationText)
  }

  fun showNotesText(notesText: String?) {
    notesTextInput.editText?.setText(notesText)
  }

  fun showInternalNotesText(internalNotesText: String?) {
    internalNotesTextInput.editText?.setText(internalNotesText)
  }

  fun showLoadingParticipantsProgressBar() {
    participantsSearchProgress.visibility = View.VISIBLE
  }

  fun hideLoadingParticipantsProgressBar() {
    participantsSearchProgress.visibility = View.GONE
  }

  /**
   * An inner class, so it lives inside this fragment; it replaces ArrayAdapter's default filter,
   * which would narrow the items to those matching the typed prefix.
   */
  inner class RecipientAdapter(
    context: Context,
    resource: Int,
  ) : ArrayAdapter<InviteRecipient>(context, resource, R.id.text) {
    private val recipientFilter = RecipientFilter()

    override fun getFilter(): Filter {
      return recipientFilter
    }

    /**
     * Leaves the rows as the participant search put them: narrowing them by the typed text here
     * would hide people the server found.
     */
    inner class RecipientFilter : Filter() {
      /**
       * Returns empty results and publishes nothing, so the adapter's items remain exactly what
       * the presenter loaded.
       */
      override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

      override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
    }
  }

  /**
   * Each template value is rendered with data, translated, and stored in resolved under the same
   * key; this happens once, at construction, so later changes to data or templates do not update
   * resolved.
   */
  data class DurationOption(
    var data: Map<String, Any>,
    var templates: Map<String, Any>,
    val resolved: MutableMap<String, Any> = HashMap(),
  ) {
    init {
      val renderValues = RenderValues(data)
      for (key in templates.keys) {
        val rendered = TemplateRenderer.render(templates[key] as String?, renderValues)
        resolved[key] = TranslationHelper.getInstance().translate(rendered.orEmpty())
      }
    }

    /**
     * This text is what simple_list_item_1 rows display in the duration list; a missing or
     * non-String "title" shows as an empty row.
     */
    override fun toString(): String {
      return resolved["title"] as? String ?: ""
    }
  }

  companion object {
    const val DAYINWEEK_DAYINMONTH = "EEE dd MMMM"
    /**
     * Joda pattern: EEE is the short weekday, dd the two-digit day, MMMM the full month name, and
     * HH:mm the 24-hour time, with names in the default locale.
     */
    const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"
    private val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
  }
}
