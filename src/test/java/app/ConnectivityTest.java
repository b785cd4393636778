/*
 * Drives connectivity changes through Robolectric's ConnectivityManager shadow and checks three
 * consumers of them: the login presenter, a directly built ConnectivityReceiver, and the
 * ComponentManager's receiver that publishes the device address. The test class is its own
 * LifecycleOwner, resumed before each test, so anything bound to this owner sees it as active.
 * Views are dynamic proxies that answer the few getters the presenter reads and record every other
 * method name into the shared calls list, which each test then asserts on. networkChanges is the
 * usual way the network state changes: it sets the shadow's network, broadcasts, and waits until
 * NetworkState agrees.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.prirero.android.StandInServer;
import com.prirero.android.di.ComponentManager;
import com.prirero.android.utils.RenderValues;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import o.Injection;
import o.StandInEventKt;
import shared.LoginContract;

/**
 * The manifest's ConnectivityReceiver records each connectivity change: while the network is lost the account login
 * shows the no-internet notice, and once it is back the login goes to the server again. While the app is started, the
 * ComponentManager's NetworkChangeReceiver makes the device's new address a template value.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest implements LifecycleOwner {
    /**
     * Moved to RESUMED in setUp, so presenters that take this owner from getLifecycleOwner see an
     * active lifecycle.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Names of view methods the proxy did not answer, in call order; cleared between steps so each
     * assertion sees only its own step's calls.
     */
    private final List<String> calls = new ArrayList<>();
    @Rule
    public final StandInServer standIn = new StandInServer();

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void setUp() throws Exception {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    /**
     * Sets the active network to a connected Wi-Fi info, or to null for no network, then sends the
     * connectivity broadcast so the manifest's receiver runs. It returns once
     * NetworkState.current() reaches Online or Offline, so the next step does not race the
     * receiver.
     */
    private void networkChanges(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInEventKt.waitFor(() -> NetworkState.current() == (connected ? NetworkState.Online : NetworkState.Offline));
    }

    @Test
    public void theLoginShowsTheNoInternetNoticeOnlyWhileTheNetworkIsLost() {
        // getLifecycleOwner returns the test itself so the presenter binds to the resumed
        // registry; every other method is recorded and returns null, which suits the void view
        // callbacks.
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getEmailInputValue": return "ann@example.org";
                        case "getLifecycleOwner": return this;
                        default:
                            calls.add(method.getName());
                            return null;
                    }
                });
        AccountLoginPresenter login = new AccountLoginPresenter("prirero", view);

        // Offline first: the click is expected to produce exactly one recorded view call, the
        // no-internet notice.
        networkChanges(false);
        login.onLoginClicked();
        assertEquals(List.of("showNoInternetDialog"), calls);

        calls.clear();
        // Back online, the same click goes to the StandInServer, whose reply arrives
        // asynchronously, hence the wait before checking that the notice did not appear again.
        networkChanges(true);
        login.onLoginClicked();
        StandInEventKt.waitFor(() -> calls.contains("showExistingAccount"));
        assertTrue(calls.toString(), calls.contains("showExistingAccount") && !calls.contains("showNoInternetDialog"));
    }

    @Test
    public void aListeningReceiverReportsTheLossOfTheNetworkAsAStateChange() {
        networkChanges(true);
        // Built with its own listener instead of the manifest one; networkChanges(true) above
        // first puts the state at Online, so dropping the network below is a change.
        ConnectivityReceiver receiver = new ConnectivityReceiver(new ConnectivityReceiver.Listener() {
            @Override
            public void onStateChanged() {
                calls.add("onStateChanged");
            }
        });
        // Only the shadow is changed and onReceive is called directly, with no broadcast, so
        // exactly one listener call is expected.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInEventKt.waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("onStateChanged"), calls);
    }

    @Test
    public void theComponentManagersReceiverMakesTheDevicesNewAddressATemplateValue() {
        // With no event open: an open one's on-show scripts stop at a hidden call (README).
        Injection.INSTANCE.getPrireRoRepository().setEvent(null);
        // The address is expected to reach RenderValues while the manager is started; onStop at
        // the end stops it again for the tests that follow.
        ComponentManager manager = Injection.INSTANCE.getComponentManager();
        manager.onStart(this);
        // The first change makes an active network exist, because link properties are set per
        // network and getActiveNetwork below needs one.
        networkChanges(true);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("10.0.2.15/24"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        networkChanges(true);
        StandInEventKt.waitFor(() -> "10.0.2.15".equals(new RenderValues().get("ip_address")));
        assertEquals("10.0.2.15", new RenderValues().get("ip_address"));
        manager.onStop(this);
    }
}
