/*
 * Builds an AlertDialog from a title, a message and up to three button descriptions. Each
 * description is a map whose title is rendered as a template and whose target describes an action.
 * Setters fill the fields before show adds the fragment in its own transaction, and onCreateDialog
 * reads them. A shared ButtonClickListener maps the clicked button back to its map, runs its
 * target as a function against the parent nav fragment or this dialog, then dismisses.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import common.AppLog;
import common.TemplateRenderer;
import common.TranslationHelper;
import core.PrireRoUri;

public class AlertDialogFragment extends DialogFragment {

    protected final static String TAG = AlertDialogFragment.class.getSimpleName();

    protected boolean mBeforeStart;

    /**
     * Index 0 is the negative button, 1 the positive and 2 the neutral; entries past the third are
     * ignored.
     */
    protected List<Map<String, Object>> mButtons;

    protected String mSingleButtonText;

    protected String mTitle;

    protected String mMessage;

    /**
     * Values used when rendering button targets; button titles are rendered with a separate, empty
     * RenderValues instead.
     */
    protected RenderValues mMappings = new RenderValues();

    private Fragment parentNavFragment; //target for button functions, falls back to this dialog

    /**
     * @param transaction The fragment manager to add the dialog to
     * @param tag         The tag for the fragment
     */
    @Override
    public void show(FragmentManager transaction, String tag) {
        FragmentTransaction dialogShower = transaction.beginTransaction();
        dialogShower.add(this, tag);
        dialogShower.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ButtonClickListener clickListener = new ButtonClickListener();
        RenderValues mustacheMappings = new RenderValues();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }

        // Precedence: a button list wins over single button text, and with neither, a translated
        // dismiss button is shown. An error while reading the list is logged, and the dialog keeps
        // whichever buttons were added before the error.
        if (mButtons != null) {
            try {
                int buttonsCount = mButtons.size();
                if (buttonsCount > 0) {
                    Object buttonTitleObject = mButtons.get(0).get("title");
                    String mustacheString = (buttonTitleObject == null) ? "" : buttonTitleObject.toString();
                    builder.setNegativeButton(TemplateRenderer.render(mustacheString, mustacheMappings), clickListener);
                }
                if (mButtons.size() > 1) {
                    Object buttonTitleObject = mButtons.get(1).get("title");
                    String mustacheString = (buttonTitleObject == null) ? "" : buttonTitleObject.toString();
                    builder.setPositiveButton(TemplateRenderer.render(mustacheString, mustacheMappings), clickListener);
                }
                if (mButtons.size() > 2) {
                    Object buttonTitleObject = mButtons.get(2).get("title");
                    String mustacheString = (buttonTitleObject == null) ? "" : buttonTitleObject.toString();
                    builder.setNeutralButton(TemplateRenderer.render(mustacheString, mustacheMappings), clickListener);
                }
            } catch (Exception ex) {
                AppLog.error(TAG, "Unable to add buttons to dialog", ex);
            }
        } else if (mSingleButtonText != null) {
            builder.setPositiveButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
        } else {
            builder.setNegativeButton(TranslationHelper.getInstance().translate("general.dismiss"), (dialog, which) -> dialog.dismiss());
        }

        return builder.create();
    }

    protected void onPositiveButtonClick(DialogInterface dialog) { }

    protected void onNegativeButtonClick(DialogInterface dialog) { }

    protected void onNeutralButtonClick(DialogInterface dialog) { }

    /**
     * All list buttons share this listener. The which constant selects both the subclass hook and
     * the button map, using the same index mapping as when the buttons were added.
     */
    final class ButtonClickListener implements DialogInterface.OnClickListener {

        private AlertDialogFragment owner = AlertDialogFragment.this;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Map<String, Object> button = null;

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    owner.onPositiveButtonClick(dialog);
                    button = owner.mButtons.get(1);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    owner.onNegativeButtonClick(dialog);
                    button = owner.mButtons.get(0);
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    owner.onNeutralButtonClick(dialog);
                    button = owner.mButtons.get(2);
                    break;
            }

            // Any other which value leaves button null, so no action runs and the dialog is only
            // dismissed.
            if (button != null) {
                try {
                    Object target = button.get("target");
                    PrireRoFunction function;
                    // A map target is converted directly. Any other target is rendered with
                    // mMappings and parsed as a URI string with the before-start flag; a null
                    // target becomes an empty string.
                    if (target instanceof Map) {
                        function = PrireRoUri.fromMap((Map<String, Object>) target).toFunction();
                    } else {
                        function = PrireRoUri.parse(TemplateRenderer.render(target == null ? "" : target.toString(), owner.mMappings), owner.mBeforeStart).toFunction();
                    }
                    function.execute(owner.parentNavFragment != null ? owner.parentNavFragment : owner);

                    // A before-start function without UI announces that it ran through a local
                    // broadcast named before_start_executed.
                    if (function.isBeforeStartFunctionWithoutUi()) {
                        Intent intent = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
                    }

                } catch (Exception ex) {
                    AppLog.error(AlertDialogFragment.TAG, "Unable to execute button template!", ex);
                }
            }

            // Dismissal happens after the hook and the action, even when the action threw.
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops destruction of the view from
        // dismissing the retained dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void setButtons(List<Map<String, Object>> buttons) {
        mButtons = buttons;
    }

    /**
     * A before-start dialog cannot be cancelled by back or outside taps; passing false later does
     * not restore cancelability.
     */
    public void setBeforeStart(boolean aBeforeStart) {
        mBeforeStart = aBeforeStart;
        if (aBeforeStart) {
            setCancelable(false);
        }
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setSingleButton(String text) {
        mSingleButtonText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setParentNavFragment(Fragment fragment) {
        parentNavFragment = fragment;
    }

    public Fragment getParentNavFragment() {
        return parentNavFragment;
    }

}
