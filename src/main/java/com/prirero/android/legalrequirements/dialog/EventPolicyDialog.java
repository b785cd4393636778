/*
 * Shows a non-cancelable dialog listing the legal requirements passed in as a serialized argument,
 * with cancel and OK buttons below them. onCreateView builds the policy rows through
 * PrireRoPolicyCreator, or an empty vertical layout when there are none, then appends the button
 * bar and wires the listeners. Checkbox clicks come back through onPolicyCheckBoxClicked, which
 * enables OK only while every requirement's isAccepted flag is set. Pressing OK with all flags set
 * stores the accepted ids, notifies the listener given to newInstance and dismisses; otherwise it
 * shows a translated error toast.
 */
package com.prirero.android.legalrequirements.dialog;

import o.Injection;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.annimon.stream.Stream;
import common.TranslationHelper;
import o.ViewNameProvider;

/**
 * dialog for event policy
 */

public class EventPolicyDialog extends DialogFragment implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener,
                                                                 ViewNameProvider {

    /**
     * The value stored under this key must be an ArrayList of LegalRequirement, because onCreate
     * casts it straight to that type.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    private Button cancelButton;
    private Button okButton;
    private LinearLayout prireRoPolicyLayout;

    /**
     * Set only through newInstance and cleared in onDestroyView, so it can be null when OK is
     * pressed.
     */
    private PolicyDialogListener policyDialogListener;

    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();

    private final TranslationHelper trHelper = Injection.provideTrHelper();

    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog fragment = new EventPolicyDialog();
        fragment.setPolicyDialogListener(policyDialogListener);
        return fragment;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
        if(getArguments() != null) {
            // With no arguments the field keeps its empty list; a missing key gives null, which
            // hasPrireRoPolicies treats as having no policies.
            legalRequirements = (ArrayList<LegalRequirement>)getArguments().getSerializable(LEGAL_REQUIREMENTS_ARG);
        }
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(false) stops the default back-press cancel, so this override dismisses
        // explicitly and back still closes the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.event_policy_dialog, container, false);

        // Must run before the addView calls below, because it is what assigns prireRoPolicyLayout.
        createPrireRoPolicyViewIfNecessary();

        ViewGroup policyContainer = (ScrollView) rootView.findViewById(R.id.policy_container);
        // The bar goes inside the policy layout, so it scrolls with the policies in the
        // ScrollView. This call also assigns the buttons that initListeners needs.
        prireRoPolicyLayout.addView(initBottomBar());
        policyContainer.addView(prireRoPolicyLayout);

        initListeners();

        return rootView;
    }

    private void initListeners() {
        cancelButton.setOnClickListener(view -> dismiss());
        okButton.setOnClickListener(view -> {
            // The OK button's enabled state changes only after a checkbox click, so acceptance is
            // checked again here in case OK is pressed before any click.
            if (areAllPrireRoPolicesAccepted()) {
                storeEventLegalRequirementsAcceptedIds();
                if (policyDialogListener != null) {
                    policyDialogListener.onAllPoliciesAccepted();
                }
                dismiss();
            } else {
                Toast.makeText(getActivity(), trHelper.translate("login.legal_requirements.error"),
                               Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // collect the ids of the accepted requirements
        List<String> ids = Stream.of(legalRequirements)
                .filter(requirement -> requirement.isAccepted)
                .map(requirement -> requirement.id)
                .toList();

        // The ids are wrapped in a HashSet, so duplicate ids are stored once.
        Injection.INSTANCE.getLegalRequirementsManager()
                      .storeEventLegalRequirementsAcceptedIds(
                              new HashSet<>(ids));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            // The host activity must be a PrireRoActivity.
            PrireRoPolicyCreator prireRoPolicyCreator = new PrireRoPolicyCreator(((PrireRoActivity) getActivity()), this);
            prireRoPolicyLayout = (LinearLayout) prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        } else {
            prireRoPolicyLayout = new LinearLayout(getActivity());
            prireRoPolicyLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private View initBottomBar() {
        // With a null parent, the bar's root layout attributes are not applied and LinearLayout
        // defaults are used.
        View bottomBar = getLayoutInflater().inflate(R.layout.event_policy_dialog_bottom_bar, null);

        cancelButton = (Button) bottomBar.findViewById(R.id.cancel_button);
        cancelButton.setText(trHelper.translate("general.cancel"));

        okButton = (Button) bottomBar.findViewById(R.id.ok_button);

        return bottomBar;
    }

    private boolean hasPrireRoPolicies() {
        // A null list or an empty list both count as having no policies.
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        // The flag starts true and only ever turns false. For example, flags [true, false, true]
        // give false. An empty list gives true, so OK then stores an empty id set.
        boolean allPoliciesAreAccepted = true;
        for (LegalRequirement legalRequirement : legalRequirements) {
            if (!legalRequirement.isAccepted || allPoliciesAreAccepted == false) {
                allPoliciesAreAccepted = false;
            }
        }
        return allPoliciesAreAccepted;
    }

    @Override
    public void onDestroyView() {
        // Dropping the listener here means a later OK press skips the callback; the null check in
        // initListeners relies on this.
        setPolicyDialogListener(null);
        super.onDestroyView();
    }

    @Override
    public String getViewName() {
        return "policy-dialog";
    }

    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }
}
