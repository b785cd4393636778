package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import common.AppLog;
import o.NavEventDispatcher;

/**
 * <pre>
 * {
 *   "params": {
 *     "on": [
 *       {
 *         "type": "success",
 *         "signal": "show_error",
 *         "parameters": {
 *           "type": "success",
 *           "title": "Upload Success",
 *           "text": "Your video has been uploaded!"
 *         }
 *       },
 *       {
 *         "type": "fail",
 *         "signal": "show_error",
 *         "parameters": {
 *           "type": "secondary",
 *           "title": "Something Went Wrong",
 *           "text": "This is so much worse then we think ",
 *           "on": [
 *             {
 *               "signal": "close_app"
 *             }
 *           ]
 *         }
 *       }
 *     ]
 *   }
 * }
 * </pre>
 */

public class CloseFullScreenNavFunction extends PrireRoFunction {
  protected static final String TAG = "CloseFullScreenNavFunction";

  @Override
  public void execute(Fragment navFragment) {
    final CloseParams closeParams = getParameters(CloseParams.class);
    List<NavEvent> navEventSpecs = null;
    if (closeParams != null) {
      navEventSpecs = closeParams.getNavEventSpecs();
    }

    final RenderValues renderValues = new RenderValues();
    try {
      NavHostFragment.findNavController(navFragment).popBackStack();
      NavEventDispatcher.dispatchEvents(navEventSpecs,
              NavEvent.NavEventType.Success, renderValues, navFragment.getContext());
    } catch (Exception e) {
      AppLog.logTagged(TAG, new Object[]{"Unable to pop backstack!", e});
      NavEventDispatcher.dispatchEvents(navEventSpecs,
              NavEvent.NavEventType.Fail, renderValues, navFragment.getContext());
    }
  }

  /**
   * Deserialized parameters
   */
  public static class CloseParams {
    @JsonProperty("on") List<NavEvent> mNavEventSpecs;

    public List<NavEvent> getNavEventSpecs() {
      return mNavEventSpecs;
    }
  }
}
