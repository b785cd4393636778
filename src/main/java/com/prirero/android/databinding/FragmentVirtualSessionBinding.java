/*
 * Maps the fragment_virtual_session layout to typed fields, so fragment code can reach each named
 * child directly. An instance comes from inflate, which inflates the layout and passes the root to
 * bind, or from bind on an existing tree. bind checks the children in the same order as the fields
 * are declared and raises one NullPointerException naming the first absent id. Several fields use
 * project view types such as ClapView, AnnotationsCompanion, PlayerControlsView and
 * LiveStreamCountdownView, so the views in the layout must be instances of those types for the
 * casts to succeed.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.R;
import android.widget.CheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import o.AnnotationsCompanion;
import o.ClapView;
import o.PlayerControlsView;
import ui.LiveStreamCountdownView;


/**
 * Typed handles to the fifteen required child views of the fragment_virtual_session layout, plus
 * its ConstraintLayout root. A constructed instance never holds a null field, because bind() throws
 * first.
 */
public final class FragmentVirtualSessionBinding {
    /**
     * bottomBar and interactiveContainer are ConstraintLayouts nested inside the root, distinct
     * objects from rootView.
     */
    public final ConstraintLayout bottomBar;
    public final Button buttonSendQuestion;
    public final CheckBox checkBoxAnonymous;
    public final ClapView clappingView;
    public final LiveStreamCountdownView countdownTimerView;
    public final AnnotationsCompanion highlightedQuestionCard;
    public final ConstraintLayout interactiveContainer;
    public final PlayerControlsView livePlayerView;
    /**
     * Private, and read only through getRootView, which getRoot delegates to.
     */
    private final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final Button tapToUnmute;
    public final EditText textInput;
    public final Toolbar toolbar;
    /**
     * A ConstraintLayout helper rather than a visible widget, yet it is required like every other
     * child, so removing it from the layout makes bind throw.
     */
    public final Barrier topOfView;
    public final ViewPager viewPager;
    public final TextView whoIsWatchingTv;

    /**
     * Private, so bind is the only way to construct one; it passes the root first and then the
     * children in field order.
     */
    private FragmentVirtualSessionBinding(ConstraintLayout rootView, ConstraintLayout bottomBar, Button buttonSendQuestion, CheckBox checkBoxAnonymous, ClapView clappingView, LiveStreamCountdownView countdownTimerView, AnnotationsCompanion highlightedQuestionCard, ConstraintLayout interactiveContainer, PlayerControlsView livePlayerView, TabLayout tabLayout, Button tapToUnmute, EditText textInput, Toolbar toolbar, Barrier topOfView, ViewPager viewPager, TextView whoIsWatchingTv) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.buttonSendQuestion = buttonSendQuestion;
        this.checkBoxAnonymous = checkBoxAnonymous;
        this.clappingView = clappingView;
        this.countdownTimerView = countdownTimerView;
        this.highlightedQuestionCard = highlightedQuestionCard;
        this.interactiveContainer = interactiveContainer;
        this.livePlayerView = livePlayerView;
        this.tabLayout = tabLayout;
        this.tapToUnmute = tapToUnmute;
        this.textInput = textInput;
        this.toolbar = toolbar;
        this.topOfView = topOfView;
        this.viewPager = viewPager;
        this.whoIsWatchingTv = whoIsWatchingTv;
    }

    /**
     * Returns the same object as getRootView().
     */
    public final ConstraintLayout getRoot() {
        return getRootView();
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVirtualSessionBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the inflated root is left unattached and its layout_ attributes
        // are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentVirtualSessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false here; attachment happens only through the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_virtual_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a layout missing a child is already in
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Each step sets id, looks up the child, and nests the next step inside the null check, so the
     * first null skips every later lookup and falls through to the throw.
     */
    public static FragmentVirtualSessionBinding bind(View rootView) {
        int id = R.id.bottom_bar;
        ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
        if (bottomBar != null) {
            id = R.id.button_send_question;
            Button buttonSendQuestion = (Button) ViewBindings.findChildViewById(rootView, R.id.button_send_question);
            if (buttonSendQuestion != null) {
                id = R.id.check_box_anonymous;
                CheckBox checkBoxAnonymous = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.check_box_anonymous);
                if (checkBoxAnonymous != null) {
                    id = R.id.clapping_view;
                    // This cast, like every cast here, throws ClassCastException rather than the
                    // NullPointerException below when a view with this id has another type.
                    ClapView clappingView = (ClapView) ViewBindings.findChildViewById(rootView, R.id.clapping_view);
                    if (clappingView != null) {
                        id = R.id.countdown_timer_view;
                        LiveStreamCountdownView countdownTimerView = (LiveStreamCountdownView) ViewBindings.findChildViewById(rootView, R.id.countdown_timer_view);
                        if (countdownTimerView != null) {
                            id = R.id.highlighted_question_card;
                            AnnotationsCompanion highlightedQuestionCard = (AnnotationsCompanion) ViewBindings.findChildViewById(rootView, R.id.highlighted_question_card);
                            if (highlightedQuestionCard != null) {
                                id = R.id.interactive_container;
                                ConstraintLayout interactiveContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.interactive_container);
                                if (interactiveContainer != null) {
                                    id = R.id.live_player_view;
                                    PlayerControlsView livePlayerView = (PlayerControlsView) ViewBindings.findChildViewById(rootView, R.id.live_player_view);
                                    if (livePlayerView != null) {
                                        id = R.id.tab_layout;
                                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                                        if (tabLayout != null) {
                                            id = R.id.tap_to_unmute;
                                            Button tapToUnmute = (Button) ViewBindings.findChildViewById(rootView, R.id.tap_to_unmute);
                                            if (tapToUnmute != null) {
                                                id = R.id.text_input;
                                                EditText textInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.text_input);
                                                if (textInput != null) {
                                                    id = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        id = R.id.top_of_view;
                                                        Barrier topOfView = (Barrier) ViewBindings.findChildViewById(rootView, R.id.top_of_view);
                                                        if (topOfView != null) {
                                                            id = R.id.view_pager;
                                                            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                                                            if (viewPager != null) {
                                                                id = R.id.who_is_watching_tv;
                                                                TextView whoIsWatchingTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.who_is_watching_tv);
                                                                if (whoIsWatchingTv != null) {
                                                                    // The root is cast to ConstraintLayout only after
                                                                    // all fifteen children are found, so a wrong root
                                                                    // type surfaces only when the layout is otherwise
                                                                    // complete.
                                                                    return new FragmentVirtualSessionBinding((ConstraintLayout) rootView, bottomBar, buttonSendQuestion, checkBoxAnonymous, clappingView, countdownTimerView, highlightedQuestionCard, interactiveContainer, livePlayerView, tabLayout, tapToUnmute, textInput, toolbar, topOfView, viewPager, whoIsWatchingTv);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the one set just before the failing lookup. For example, if only
        // who_is_watching_tv is absent, fourteen lookups succeed and the message names
        // who_is_watching_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
