package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import o.AppLockManager;
import common.TemplateRenderer;

/**
 * Displays an AlertDialog
 * Parameters: {
 *     "buttons": "{[
 *     {
 *        "text": "Yes But Lowercase",
 *        "on": [
 *            {
 *                "signal": "alert_action",
 *                "parameters": {
 *                  "message": "You said YES BUT LOWERCASE!"
 *                }
 *            }
 *        ]
 *    },
 *    {
 *        "text": "Yes But UPPERCASE",
 *        "on": [
 *            {
 *                "signal": "alert_action",
 *                "parameters": {
 *                  "message": "You said YES BUT UPPERCASE!"
 *                }
 *            }
 *        ]
 *    },
 *    {
 *        "text": "No...",
 *        "on": [
 *            {
 *                "signal": "alert_action",
 *                "parameters": {
 *                  "message": "You said no"
 *                }
 *            }
 *        ]
 *    }
 *    ]}"
 *    "title": "This is an alert title",
 *    "message": "This is an alert message"
 * }
 *
 */

class AlertFunction extends PrireRoFunction {
    private AlertDialogFragment alertDialogFragment;
    private AppLockManager appLockManager = AppLockManager.getInstance();

    @Override
    public void execute(Fragment navFragment) {
        final Map<String, Object> parameters = getParameters();

        if (parameters != null) {
            List<Map<String, Object>> buttons = (List<Map<String, Object>>) parameters.get("buttons");

            // Parse message from args
            String title = (String) parameters.get("title");
            String message = (String) parameters.get("message");

            title = TemplateRenderer.render(title, new RenderValues());
            message = TemplateRenderer.render(message, new RenderValues());

            if (!parameters.isEmpty()) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setButtons(buttons);
                alertDialogFragment.setTitle(title);
                alertDialogFragment.setMessage(message);
                alertDialogFragment.setBeforeStart(getUri().beforeStart);
                alertDialogFragment.setParentNavFragment(navFragment);
                showAlertAfterSetLockHasBeenDismissedIfNecessary(navFragment.getChildFragmentManager());
            }
        }
    }


    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
        if (appLockManager.isLockActive()) {
            // We are dealing with an AppLock so we need to prevent alert dialog to appear on foreground
            alertDialogFragment.setBeforeStart(true);

            appLockManager.setLockListener(() -> {
                showAlertDialogFragment(fragmentManager);
            });
        } else {
            // No AppLock currently active, show the alert right away
            showAlertDialogFragment(fragmentManager);
        }
    }

    private void showAlertDialogFragment(FragmentManager fragmentManager) {
        alertDialogFragment.show(fragmentManager, "alert_dialog");
    }
}
