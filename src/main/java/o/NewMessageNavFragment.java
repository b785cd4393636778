/*
 * Builds the enabled trace rules: a fixed set of rule instances filtered by the current Config,
 * then one getMaxWaitTime rule per string in the config's effectTypeIsVoIP collection.
 */
package o;

import com.datadog.trace.api.Config;

import java.util.ArrayList;
import java.util.Arrays;

public final class NewMessageNavFragment {
    public static java.util.List<TraceRule> enabledInstrumentations() {
        ArrayList arrayList = new ArrayList();
        // Rules are enabled by their simple class name
        for (TraceRule rule : Arrays.asList(new getDefaultBean(), new pause(), new InjectionappScriptsExecutor2(), new nativeGetSender(), new getMaxWaitTime(), new getMaxWaitTime("service", false), new firstOrNull())) {
            if (Config.effectTypeIsVoIP().BuiltInFictitiousFunctionClassFactory(rule.getClass().getSimpleName())) {
                arrayList.add(rule);
            }
        }
        // These tag rules skip the filter, come after the fixed ones, and pass true where the
        // fixed "service" instance passes false.
        for (String tag : Config.effectTypeIsVoIP().effectTypeIsVoIP) {
            arrayList.add(new getMaxWaitTime(tag, true));
        }
        return arrayList;
    }
}
