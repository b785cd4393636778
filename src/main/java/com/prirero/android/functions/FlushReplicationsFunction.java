/*
 * Asks the shared replication manager to flush, passing false; the fragment is not used.
 */
package com.prirero.android.functions;

import o.Injection;
import androidx.fragment.app.Fragment;


public class FlushReplicationsFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment navFragment) {
        Injection.getReplicationManager().flush(false);
    }
}
