/*
 * Wraps a WidgetRun by handing it unchanged to WidgetRunBase.
 */
package o;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

final class WidgetRunProxy extends WidgetRunBase {
    public WidgetRunProxy(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
