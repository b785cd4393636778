/*
 * Sets up Datadog monitoring for the app. initialize enables logs, traces, crash reports and RUM
 * in one configuration, starts the SDK with the credentials and granted tracking consent, then
 * registers a global RUM monitor and tags later events with branding, device-state and locale
 * attributes. The logger is built on its own, the first time provideLogger is called, and
 * initialize never touches it.
 */
package app

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

class DatadogInitializer : MonitoringProvider {
    /**
     * Lazy, so the builder runs only on first access. Each log carries network info, is echoed to
     * Logcat and is bundled with the active trace.
     */
    private val logger: Logger by lazy {
        Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(true)
            .setBundleWithTraceEnabled(true)
            .build()
    }

    override fun provideLogger(): Logger = logger

    /**
     * Order matters: the configuration must be built before Datadog.initialize, and the GlobalRum
     * calls come after the SDK is started.
     */
    override fun initialize() {
        val hosts = listOf("platform.example", "platform-stage.example", "platform-dev.example")

        val customBuilder = Configuration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        )

        customBuilder.trackInteractions()
        customBuilder.useSite(DatadogSite.US1)
        // Requests to these hosts are treated as first-party, so tracing applies to them.
        customBuilder.setFirstPartyHosts(hosts)
        // Main-thread tasks longer than 500 ms are reported as long tasks.
        customBuilder.trackLongTasks(500L)

        // Activities and fragments are both tracked as views, each filtered by its own predicate;
        // true also records intent extras as view attributes.
        val config = customBuilder
            .useViewTrackingStrategy(
                MixedViewTrackingStrategy(
                    true,
                    ActivityViewPredicate(),
                    FragmentViewPredicate()
                )
            )
            .build()

        val clientToken = "<DATADOG_CLIENT_TOKEN>"
        // The checked string is empty, so this resolves to "prod"
        val env =
            if ("".contains("stage"))
                "stage"
            else if ("".contains("dev"))
                "dev"
            else "prod"
        val variant = ""
        val rumApplicationId = "<RUM_APPLICATION_ID>"
        val serviceName = "demobrand"

        // Arguments are positional: token, env, variant, RUM application id, then service name.
        val credentials = Credentials(clientToken, env, variant, rumApplicationId, serviceName)

        Datadog.initialize(
            App.getAppContext() as Context,
            credentials,
            config,
            TrackingConsent.GRANTED
        )

        // registerIfAbsent keeps any monitor already registered, so calling initialize again
        // leaves the first monitor in place.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        GlobalRum.addAttribute("branding", "demobrand")
        // These attributes are attached to every RUM event sent after this point.
        GlobalRum.addAttribute(
            "isJailbroken",
            App.isDeviceJailbroken()
        )
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }
}
