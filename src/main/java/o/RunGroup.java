/*
 * Groups widget runs in one layout dimension and works out the space they need by walking
 * DependencyNode chains forward and backward. Each group takes a unique id from a static counter
 * when it is built. computeOffset picks a strategy based on whether the group's first run is
 * connected at its start, its end or both, and combines the offsets with the widget's bias.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public final class RunGroup {
    /**
     * Shared by every instance; each constructor takes the current value as its id and then
     * increments it.
     */
    public static int nextGroupId = 0;
    WidgetRun currentRun;
    public boolean resolved;
    private int orientation;
    private int dimension;
    private int groupId;
    private WidgetRun run;
    ArrayList<WidgetRun> runs;

    public RunGroup(WidgetRun start, int dimension) {
        run = null;
        orientation = 0;
        resolved = false;
        currentRun = null;
        runs = new ArrayList<>();
        groupId = nextGroupId;
        nextGroupId++;
        run = start;
        currentRun = start;
        this.dimension = dimension;
    }

    // Farthest offset reachable forward from the given node, following its dependencies.
    private long computeMax(DependencyNode start, long value) {
        // Nodes owned by a GuidelineRun end the walk at the offset reached so far.
        WidgetRun widgetRun = start.removeAppearanceStreamGenerator;
        if (widgetRun instanceof GuidelineRun) {
            return value;
        }
        long max = value;
        int i = 0;
        int size = start.effectTypeIsVoIP.size();
        while (i < size) {
            Dependency dependency = start.effectTypeIsVoIP.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                // Dependents owned by the same run are skipped here; they are reached through the
                // start-to-end step below instead.
                if (node.removeAppearanceStreamGenerator != widgetRun) {
                    max = Math.max(max, computeMax(node, node.findIgnoreUnknownProperties + value));
                }
            }
            i++;
        }
        // From a run's start node, the walk crosses the run by its wrap dimension to the end node.
        // The result is also compared against that end minus the end node's own offset.
        if (start == widgetRun.start) {
            long dimension = widgetRun.getWrapDimension();
            long end = value + dimension;
            return Math.max(Math.max(max, computeMax(widgetRun.end, end)),
                    end - widgetRun.end.findIgnoreUnknownProperties);
        }
        return max;
    }

    // Smallest offset reachable backward from the given node, following its dependencies.
    private long computeMin(DependencyNode start, long value) {
        WidgetRun widgetRun = start.removeAppearanceStreamGenerator;
        if (widgetRun instanceof GuidelineRun) {
            return value;
        }
        long min = value;
        int i = 0;
        int size = start.effectTypeIsVoIP.size();
        while (i < size) {
            Dependency dependency = start.effectTypeIsVoIP.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                if (node.removeAppearanceStreamGenerator != widgetRun) {
                    min = Math.min(min, computeMin(node, node.findIgnoreUnknownProperties + value));
                }
            }
            i++;
        }
        // Mirror of computeMax: from a run's end node the walk steps back by the wrap dimension to
        // the start node, and subtracts the start node's offset.
        if (start == widgetRun.end) {
            long dimension = widgetRun.getWrapDimension();
            long start2 = value - dimension;
            return Math.min(Math.min(min, computeMin(widgetRun.start, start2)),
                    start2 - widgetRun.start.findIgnoreUnknownProperties);
        }
        return min;
    }

    /**
     * Returns 0 when the group's first run does not match the orientation: a ChainRun must have
     * the same orientation, and otherwise orientation 0 needs a HorizontalRun and any other value
     * needs a VerticalRun. The pair supplies the start and end nodes for that orientation.
     */
    public final long computeOffset(RunPair pair, int orientation) {
        boolean z = this.run instanceof ChainRun;
        long j = 0;
        if (z) {
            if (((ChainRun) this.run).orientation != orientation) {
                return 0L;
            }
        } else if (orientation == 0) {
            if (!(this.run instanceof HorizontalRun)) {
                return 0L;
            }
        } else if (!(this.run instanceof VerticalRun)) {
            return 0L;
        }
        DependencyNode dependencyNode = (orientation == 0 ? pair.horizontal : pair.vertical).start;
        DependencyNode dependencyNode2 = (orientation == 0 ? pair.horizontal : pair.vertical).end;
        boolean contains = this.run.start.toViewConnectivity.contains(dependencyNode);
        boolean contains2 = this.run.end.toViewConnectivity.contains(dependencyNode2);
        long dimension = this.run.getWrapDimension();
        // Both ends are connected: the free space on each side is spread using the widget's bias.
        // Example: with bias 0.5 and side values j3 = 10 and j2 = 10, j = 10/0.5 + 10/0.5 = 40,
        // and the result is start offset + 20 + dimension + 20 − end offset.
        if (contains && contains2) {
            long computeMax = computeMax(this.run.start, 0L);
            long computeMin = computeMin(this.run.end, 0L);
            long j2 = computeMax - dimension;
            // The end offset is added back only when j2 is at least its negative.
            if (j2 >= (-this.run.end.findIgnoreUnknownProperties)) {
                j2 += this.run.end.findIgnoreUnknownProperties;
            }
            long j3 = ((-computeMin) - dimension) - this.run.start.findIgnoreUnknownProperties;
            if (j3 >= this.run.start.findIgnoreUnknownProperties) {
                j3 -= this.run.start.findIgnoreUnknownProperties;
            }
            ConstraintWidget widget = this.run.accessconstructMessage;
            float bias;
            if (orientation == 0) {
                bias = widget.mHorizontalBiasPercent;
            } else if (orientation == 1) {
                bias = widget.mVerticalBiasPercent;
            } else {
                bias = -1.0f;
            }
            // When bias is zero or less, including the -1 used for other orientations, j stays 0
            // and the result reduces to start offset + dimension − end offset.
            if (bias > 0.0f) {
                j = (long) ((j3 / bias) + (j2 / (1.0f - bias)));
            }
            return this.run.start.findIgnoreUnknownProperties
                    + ((long) ((j * bias) + 0.5f) + dimension + (long) ((j * (1.0f - bias)) + 0.5f))
                    - this.run.end.findIgnoreUnknownProperties;
        }
        // Only the start is connected, so the size is the farthest reach forward, but at least the
        // start offset plus the run's dimension.
        if (contains) {
            return Math.max(computeMax(this.run.start, this.run.start.findIgnoreUnknownProperties),
                    this.run.start.findIgnoreUnknownProperties + dimension);
        }
        // Only the end is connected, so the size is the deepest reach backward, negated, but at
        // least the dimension minus the end offset.
        if (contains2) {
            return Math.max(-computeMin(this.run.end, this.run.end.findIgnoreUnknownProperties),
                    -this.run.end.findIgnoreUnknownProperties + dimension);
        }
        return (this.run.start.findIgnoreUnknownProperties + this.run.getWrapDimension())
                - this.run.end.findIgnoreUnknownProperties;
    }
}
