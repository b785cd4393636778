package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import common.ServiceLocator;

public class FlushReplicationsFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment navFragment) {
        ServiceLocator.getReplicationManager().flush(false);
    }
}
