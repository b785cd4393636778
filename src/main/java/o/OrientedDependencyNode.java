/*
 * A dependency node holding a widget's size along one axis, chosen from the run type: horizontal
 * for a HorizontalRun, vertical otherwise.
 */
package o;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class OrientedDependencyNode extends DependencyNode {

    public int dimension;

    public OrientedDependencyNode(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalRun) {
            this.type = Type.HORIZONTAL_DIMENSION;
        } else {
            this.type = Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int value) {
        // Resolution happens once; later calls with another value are ignored, and dependents are
        // updated only on the first.
        if (resolved) return;
        this.resolved = true;
        this.value = value;
        for (Dependent dependent : this.dependencies) {
            dependent.update();
        }
    }
}
