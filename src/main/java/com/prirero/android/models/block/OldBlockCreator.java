package com.prirero.android.models.block;

import java.util.List;

import util.AppServices;

abstract class OldBlockCreator<C extends BlockContent,H extends BlockCreator.BlockViewHolder> extends BlockCreator<C,List<Action>,H> {


    @Override
    protected BlockCreator setupActions() {
        final List<Action> actions = getActions();
        viewHolder.getBlockView().setOnClickListener(v -> {
            if (actions != null) {
                for (Action action : actions) {
                    if (action.params != null) {
                        AppServices.getScriptExecutor().executeAppScript(action.params);

                    }
                }
            }
        });
        return this;
    }
}
