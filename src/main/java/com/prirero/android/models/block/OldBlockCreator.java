/*
 * Base for block creators whose actions are a plain list. Clicking the block view runs, in list
 * order, the params of each action that has them as an app script. It does nothing for a null list
 * and skips actions without params.
 */
package com.prirero.android.models.block;

import java.util.List;

import o.Injection;

abstract class OldBlockCreator<C extends BlockContent,H extends BlockCreator.BlockViewHolder> extends BlockCreator<C,List<Action>,H> {


    @Override
    protected BlockCreator setupActions() {
        // Captured once here, so the listener keeps using this list even if getActions later
        // returns a different one.
        final List<Action> actions = getActions();
        viewHolder.getBlockView().setOnClickListener(v -> {
            if (actions != null) {
                for (Action action : actions) {
                    if (action.params != null) {
                        Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(action.params);

                    }
                }
            }
        });
        return this;
    }
}
