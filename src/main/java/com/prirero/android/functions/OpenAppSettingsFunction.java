/*
 * Navigates from the fragment's navigation controller along the to_fragment_settigns action to the
 * settings screen.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;

public class OpenAppSettingsFunction extends PrireRoFunction {
    protected static final String TAG = "OpenAppSettingsFunction";

    @Override
    public void execute(Fragment navFragment) {
        NavController navController = NavHostFragment.findNavController(navFragment);
        // No arguments or navigation options are passed.
        navController.navigate(R.id.to_fragment_settigns, null, null);
    }
}
