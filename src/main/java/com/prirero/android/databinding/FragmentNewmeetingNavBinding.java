/*
 * Collects the views of the new-meeting form into one holder. These are the title, date, duration,
 * location, notes and internal-notes inputs with their layouts, the participant search box and
 * lists, the location list with its show-more controls, and the create and delete buttons with
 * their progress bars. inflate builds the view tree without attaching it and passes the root to
 * bind, which looks up each child by id in a fixed order, stops at the first one that is absent
 * and throws naming it. Only when every lookup succeeds is the private constructor called, so each
 * public field of a built binding is non-null and never reassigned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import android.widget.AutoCompleteTextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;


public final class FragmentNewmeetingNavBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and assigned once in the constructor, so a binding keeps pointing
   * at the views of the one tree it was built from. Calling bind again returns a new object rather
   * than updating this one.
   */
  @NonNull
  public final TextView alternativeTimeslotsLabelTv;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ProgressBar createProgressBar;

  @NonNull
  public final TextView customLocationLabelTv;

  @NonNull
  public final TextInputEditText dateTextInputEdit;

  @NonNull
  public final TextInputLayout dateTextInputLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextInputEditText durationTextInputEdit;

  @NonNull
  public final TextInputLayout durationTextInputLayout;

  @NonNull
  public final TextView externalInvitesAllowedLabelTv;

  @NonNull
  public final TextInputEditText internalNotesTextInputEdit;

  @NonNull
  public final TextInputLayout internalNotesTextInputLayout;

  @NonNull
  public final TextInputEditText locationTextInputEdit;

  @NonNull
  public final TextInputLayout locationTextInputLayout;

  @NonNull
  public final View locationsBg;

  @NonNull
  public final LinearLayout locationsContainerList;

  @NonNull
  public final TextView locationsHeaderTv;

  @NonNull
  public final ProgressBar locationsProgressBar;

  @NonNull
  public final LinearLayout meetingContainer;

  @NonNull
  public final TextView noLocationsErrorTv;

  @NonNull
  public final TextInputEditText notesTextInputEdit;

  @NonNull
  public final TextInputLayout notesTextInputLayout;

  /**
   * The participant search field is an AutoCompleteTextView, unlike the other editable fields
   * here, which are TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView participantsAutoCompleteContainerEdit;

  @NonNull
  public final TextInputLayout participantsAutoCompleteContainerLayout;

  @NonNull
  public final LinearLayout participantsContainerList;

  @NonNull
  public final ProgressBar participantsSearchProgress;

  /**
   * This is not a child of the layout but the root itself, so scroller and getRoot() return the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button selectDateButton;

  @NonNull
  public final Button selectDurationButton;

  @NonNull
  public final ImageView showMoreChevron;

  @NonNull
  public final TextView showMoreLocationsTv;

  @NonNull
  public final TextInputEditText titleTextInputEdit;

  @NonNull
  public final TextInputLayout titleTextInputLayout;

  /**
   * Arguments are positional and many share a type (TextInputEditText, TextInputLayout, TextView,
   * Button, ProgressBar). Swapping two of them still compiles and silently puts views in the wrong
   * fields, so the order must match the call in bind.
   */
  private FragmentNewmeetingNavBinding(@NonNull ScrollView rootView,
      @NonNull TextView alternativeTimeslotsLabelTv, @NonNull Button createButton,
      @NonNull ProgressBar createProgressBar, @NonNull TextView customLocationLabelTv,
      @NonNull TextInputEditText dateTextInputEdit, @NonNull TextInputLayout dateTextInputLayout,
      @NonNull Button deleteButton, @NonNull TextInputEditText durationTextInputEdit,
      @NonNull TextInputLayout durationTextInputLayout,
      @NonNull TextView externalInvitesAllowedLabelTv,
      @NonNull TextInputEditText internalNotesTextInputEdit,
      @NonNull TextInputLayout internalNotesTextInputLayout,
      @NonNull TextInputEditText locationTextInputEdit,
      @NonNull TextInputLayout locationTextInputLayout, @NonNull View locationsBg,
      @NonNull LinearLayout locationsContainerList, @NonNull TextView locationsHeaderTv,
      @NonNull ProgressBar locationsProgressBar, @NonNull LinearLayout meetingContainer,
      @NonNull TextView noLocationsErrorTv, @NonNull TextInputEditText notesTextInputEdit,
      @NonNull TextInputLayout notesTextInputLayout,
      @NonNull AutoCompleteTextView participantsAutoCompleteContainerEdit,
      @NonNull TextInputLayout participantsAutoCompleteContainerLayout,
      @NonNull LinearLayout participantsContainerList,
      @NonNull ProgressBar participantsSearchProgress, @NonNull ScrollView scroller,
      @NonNull Button selectDateButton, @NonNull Button selectDurationButton,
      @NonNull ImageView showMoreChevron, @NonNull TextView showMoreLocationsTv,
      @NonNull TextInputEditText titleTextInputEdit, @NonNull TextInputLayout titleTextInputLayout) {
    // These are plain field copies with no checks. The non-null guarantee comes entirely from bind
    // calling the constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.alternativeTimeslotsLabelTv = alternativeTimeslotsLabelTv;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.customLocationLabelTv = customLocationLabelTv;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.externalInvitesAllowedLabelTv = externalInvitesAllowedLabelTv;
    this.internalNotesTextInputEdit = internalNotesTextInputEdit;
    this.internalNotesTextInputLayout = internalNotesTextInputLayout;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.locationsBg = locationsBg;
    this.locationsContainerList = locationsContainerList;
    this.locationsHeaderTv = locationsHeaderTv;
    this.locationsProgressBar = locationsProgressBar;
    this.meetingContainer = meetingContainer;
    this.noLocationsErrorTv = noLocationsErrorTv;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.showMoreChevron = showMoreChevron;
    this.showMoreLocationsTv = showMoreLocationsTv;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the top of the inflated tree. When inflate was called with attachToParent true, this
    // view is already inside the parent but is still not the parent itself.
    return rootView;
  }

  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, so it returns the layout root rather than
    // the parent. A non-null parent still supplies the layout params the root would have inside
    // it.
    View root = inflater.inflate(R.layout.fragment_newmeeting_nav, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here
    // by hand rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both branches, so attaching or not changes nothing about which views are found.
    return bind(root);
  }

  /**
   * Public and static, so it can also wrap a tree inflated elsewhere, as long as the root is a
   * ScrollView and every id below is present beneath it with the expected view class.
   */
  @NonNull
  public static FragmentNewmeetingNavBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The lookups run in exactly this order. When several views are absent, only the first one
      // is reported: for example, a layout lacking both createButton and deleteButton fails naming
      // createButton.
      id = R.id.alternativeTimeslotsLabelTv;
      // A view that has this id but is of another class is not caught by the null check. The cast
      // throws ClassCastException instead of reaching the missing-id error.
      TextView alternativeTimeslotsLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alternativeTimeslotsLabelTv == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.customLocationLabelTv;
      TextView customLocationLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customLocationLabelTv == null) {
        break missingId;
      }

      id = R.id.dateTextInputEdit;
      TextInputEditText dateTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      TextInputEditText durationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.externalInvitesAllowedLabelTv;
      TextView externalInvitesAllowedLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (externalInvitesAllowedLabelTv == null) {
        break missingId;
      }

      id = R.id.internalNotesTextInputEdit;
      TextInputEditText internalNotesTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (internalNotesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.internalNotesTextInputLayout;
      TextInputLayout internalNotesTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (internalNotesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      TextInputEditText locationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationsBg;
      // The field is declared as plain View, so no cast is made here. Any view type with this id
      // is accepted, and only its absence can fail this step.
      View locationsBg = ViewBindings.findChildViewById(rootView, id);
      if (locationsBg == null) {
        break missingId;
      }

      id = R.id.locationsContainerList;
      LinearLayout locationsContainerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationsContainerList == null) {
        break missingId;
      }

      id = R.id.locationsHeaderTv;
      TextView locationsHeaderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationsHeaderTv == null) {
        break missingId;
      }

      id = R.id.locationsProgressBar;
      ProgressBar locationsProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (locationsProgressBar == null) {
        break missingId;
      }

      // This id uses the underscore form meeting_container, unlike its neighbours, so it cannot be
      // derived from the field name when editing this lookup.
      id = R.id.meeting_container;
      LinearLayout meetingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.noLocationsErrorTv;
      TextView noLocationsErrorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noLocationsErrorTv == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      TextInputEditText notesTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      // This is cast to AutoCompleteTextView, so a TextInputEditText or plain EditText given this
      // id would fail with ClassCastException.
      AutoCompleteTextView participantsAutoCompleteContainerEdit = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // The root is cast here, between the participant lookups and the date-button lookup. A root
      // that is not a ScrollView therefore fails with ClassCastException only after all earlier
      // views were found, and the same cast is repeated in the constructor call below.
      ScrollView scroller = (ScrollView) rootView;

      // The lookups after the root cast are reached only if the root is a ScrollView, so a missing
      // selectDateButton is reported only in that case.
      id = R.id.selectDateButton;
      Button selectDateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.showMoreChevron;
      ImageView showMoreChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreChevron == null) {
        break missingId;
      }

      id = R.id.showMoreLocationsTv;
      TextView showMoreLocationsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreLocationsTv == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      TextInputEditText titleTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      // Reached only when none of the 32 id lookups broke out of the block, so every argument
      // passed here is non-null.
      return new FragmentNewmeetingNavBinding((ScrollView) rootView, alternativeTimeslotsLabelTv,
          createButton, createProgressBar, customLocationLabelTv, dateTextInputEdit,
          dateTextInputLayout, deleteButton, durationTextInputEdit, durationTextInputLayout,
          externalInvitesAllowedLabelTv, internalNotesTextInputEdit, internalNotesTextInputLayout,
          locationTextInputEdit, locationTextInputLayout, locationsBg, locationsContainerList,
          locationsHeaderTv, locationsProgressBar, meetingContainer, noLocationsErrorTv,
          notesTextInputEdit, notesTextInputLayout, participantsAutoCompleteContainerEdit,
          participantsAutoCompleteContainerLayout, participantsContainerList,
          participantsSearchProgress, scroller, selectDateButton, selectDurationButton,
          showMoreChevron, showMoreLocationsTv, titleTextInputEdit, titleTextInputLayout);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the view rather than a bare number. An id unknown to the resources
    // would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no try block. A layout that lacks any
    // required view fails at bind time, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
