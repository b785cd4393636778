/*
 * Shows a dialog that cannot be cancelled and has no title, uses a Material light dialog theme,
 * and inflates its content from the compressing_video_dialog layout; newInstance takes no
 * arguments.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

public class CompressingVideoDialog extends DialogFragment {

    public static CompressingVideoDialog newInstance() {
        CompressingVideoDialog frag = new CompressingVideoDialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Material_Light_Dialog;
        // setStyle only takes effect when it is called before the dialog is created, which is why
        // it runs in onCreate.
        setStyle(style, theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches will not close the dialog, so whoever shows it has to
        // dismiss it.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = inflater.inflate(R.layout.compressing_video_dialog, container, false);
        return view;
    }

}
