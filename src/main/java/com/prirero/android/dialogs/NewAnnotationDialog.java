/*
 * Presents a dialog with a title and a text field for writing an annotation, configured through
 * three string arguments that must be set with setArguments before the dialog is created.
 * onCreateDialog reads the arguments and builds an AnnotationEditText with the hint and initial
 * text. It passes that field to getDialogBuilder, which wraps it in a ScrollView and adds OK and
 * Cancel buttons. Subclasses override getDialogBuilder to change the buttons.
 * setNewAnnotationListener stores the listener, and the button handlers check it.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import o.AlertBuilder;
import o.AnnotationEditText;
import o.Localizer;

public class NewAnnotationDialog extends DialogFragment {

    /**
     * These are keys into the arguments Bundle; a missing key yields null for that value.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";

    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    public interface NewAnnotationListener {
    }

    private NewAnnotationListener annotationDialogListener;

    public void setNewAnnotationListener(NewAnnotationListener annotationDialogListener) {
        this.annotationDialogListener = annotationDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments() is null unless arguments were set, so creating the dialog without them
        // throws here.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);
        final AnnotationEditText editText = new AnnotationEditText(getActivity(), null);
        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);

        return getDialogBuilder(editText).create();
    }

    @Override
    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
    }


    protected AlertBuilder getDialogBuilder(final AnnotationEditText editText) {
        final ScrollView scrollView = new ScrollView(getActivity());
        // MATCH_PARENT in both directions lets the ScrollView take the space the dialog gives its
        // custom view, and the text field inside scrolls when it is longer than that.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (annotationDialogListener != null) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return new AlertBuilder(getActivity())
                .setTitle(annotationTitleArg)
                .setView(scrollView)
                .setPositiveButton(Localizer.getStrings().get("general.ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (annotationDialogListener != null) {
                            editText.getText();
                        }
                    }
                })
                .setNegativeButton(Localizer.getStrings().get("general.cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (annotationDialogListener != null) {
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when the view is destroyed on a configuration change, so the dialog stays open
        // across it.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
