/*
 * Keeps typed references to the views of the row_meeting_schedule layout: a RelativeLayout root
 * holding a line image view and a time text view. Both inflate overloads end in bind. bind finds
 * the two views by id and returns the binding, or throws naming the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowMeetingScheduleBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView line;

    @NonNull
    public final TextView time;

    /**
     * Same object as getRootView, typed as View.
     */
    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowMeetingScheduleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView line,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.line = line;
        this.time = time;
    }

    @NonNull
    public final RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; otherwise the parent only provides layout params.
        View root = inflater.inflate(R.layout.row_meeting_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMeetingScheduleBinding bind(@NonNull View rootView) {
        int id;
        // line is looked up before time, so if both are absent the exception names line.
        missingId: {
            id = R.id.line;
            ImageView line = (ImageView) ViewBindings.findChildViewById(rootView, R.id.line);
            if (line == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
            if (time == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new RowMeetingScheduleBinding((RelativeLayout) rootView, line, time);
        }
        // Gives a name such as com.prirero.android:id/time for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
