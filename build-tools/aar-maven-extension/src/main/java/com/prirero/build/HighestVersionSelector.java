/*
 * Version selector for the ConflictResolver set up by AarLifecycleParticipant. It makes one pass
 * over a conflict's items, keeping the greatest version. On equal versions it keeps the smaller
 * depth, and on full ties the earlier item.
 */
package com.prirero.build;

import org.eclipse.aether.util.graph.transformer.ConflictResolver;

/** Picks the highest version of a library, the nearer one among equals. */
class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictResolver.ConflictContext context) {
        ConflictResolver.ConflictItem winner = null;
        for (ConflictResolver.ConflictItem item : context.getItems()) {
            if (winner == null) {
                winner = item;
                continue;
            }
            int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
            // For example, 1.2 at depth 3 beats 1.1 at depth 1, and between two 1.2 items at
            // depths 2 and 3 the one at depth 2 wins.
            if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) {
                winner = item;
            }
        }
        context.setWinner(winner);
    }
}
