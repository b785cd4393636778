/*
 * Hands every pooled web view to the pool's handler as a message with what 0, then empties the
 * pool's map.
 */
package com.prirero.android.functions;

import android.os.Message;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import common.PooledWebView;
import common.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment navFragment) {
        WebViewPool pool = WebViewPool.getInstance();

        Set<Map.Entry<Integer, PooledWebView>> entrySet = pool.webViews.entrySet();
        for(Map.Entry<Integer, PooledWebView> entry : entrySet){
            PooledWebView viewHolder = entry.getValue();

            Message msg = pool.handler.obtainMessage(0, viewHolder);
            msg.sendToTarget();
        }
        // Clearing the entry-set view clears the backing map, so the queued messages may be
        // handled after the map is already empty.
        entrySet.clear();
    }
}
