/*
 * Two tests of the email login. The first drives ActivationFormPresenter and
 * ActivationEmailSuccessPresenter directly, with view proxies that log every call into calls and
 * answer field reads from values, so each presenter's exact sequence of view calls can be
 * asserted. The second starts an EventServer on a free port, points the API base URL at it through
 * a system property, and walks the real activity to the email page. It then reads the mailed PIN
 * from the server's outbox and types it on the PIN page. awaitDestination, also used by other
 * tests, steps the main looper until a destination is reached.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.NavController;

import com.prirero.android.activation.data.DsEmailActivationResponse;
import com.prirero.android.models.ActivationInfo;
import com.prirero.stubs.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ActivationFormContract;
import common.ActivationFormPresenter;
import core.ApiEnvironment;
import core.ActivationEmailSuccessContract;
import core.ActivationEmailSuccessPresenter;
import o.Injection;

/**
 * The email login: an address sent from the email page gets the stand-in's PIN mailed, and that PIN, typed on the
 * PIN page, opens the event list; the form that the activation answer asks for is sent on, once filled, to the PIN page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    /**
     * View method names in call order, shared by every proxy of a test; cleared before each
     * sequence that is asserted.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Field values by tag, returned to getValueFromViewWithTag; a missing tag reads as an empty
     * string.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * The bundle last passed to showActivationSuccess; null until the presenter reports success.
     */
    private Bundle success;

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every call is logged; two methods have behaviour and all others return null, so only
        // view methods returning objects or void can be used through the proxy.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            switch (method.getName()) {
                case "getValueFromViewWithTag": return values.getOrDefault((String) args[0], "");
                case "showActivationSuccess": success = (Bundle) args[0]; return null;
                default: return null;
            }
        });
    }

    @Test
    public void filledFormOpensThePinPage() {
        // One textfield named company, so the form needs exactly one value to be complete.
        ActivationInfo.Field company = new ActivationInfo.Field();
        company.type = "textfield";
        HashMap<String, ActivationInfo.Field> form = new HashMap<>();
        form.put("company", company);
        Bundle args = new Bundle();
        // The response carries the PIN token and the form; on success the presenter copies the
        // token and the email into the bundle it shows.
        args.putParcelable("email_activation_response_arg", new DsEmailActivationResponse("ok", "pin-token", false, form));
        args.putString("email_user_arg", "ann@example.com");

        ActivationFormPresenter presenter = new ActivationFormPresenter(args, view(ActivationFormContract.View.class));
        // onViewCreated builds an input for each form field, and a textfield becomes
        // addTextInputField.
        presenter.onViewCreated();
        assertTrue(calls.contains("addTextInputField"));
        calls.clear();
        // With the field empty, the presenter reads it once by tag and disables the button; list
        // equality also proves that no other view call is made.
        presenter.onInputChanged();
        assertEquals(List.of("getValueFromViewWithTag", "disableButton"), calls);
        // Submitting an incomplete form shows no success.
        presenter.onSubmitClicked();
        assertEquals(null, success);

        // Filling the field enables the button; submit then passes a bundle with the token, the
        // email and the form values keyed by field name.
        values.put("company", "Acme");
        presenter.onInputChanged();
        assertTrue(calls.contains("enableButton"));
        presenter.onSubmitClicked();
        assertEquals("pin-token", success.getString("temporary_pin_token"));
        assertEquals("ann@example.com", success.getString("user_email"));
        assertEquals(Map.of("company", "Acme"), success.getSerializable("form_values_arg"));

        calls.clear();
        // The success bundle goes on to the PIN page's presenter, which with the repository from
        // Injection makes exactly one view call.
        new ActivationEmailSuccessPresenter(Injection.INSTANCE.getRepository(), success, view(ActivationEmailSuccessContract.View.class)).start();
        assertEquals(List.of("showPinLayout"), calls);
    }

    /** Runs the main looper one task at a time until the destination is reached, so the event list's view is not built. */
    static void awaitDestination(NavController navigation, int destination) throws InterruptedException {
        // Gives up silently after 20 seconds and leaves the caller's destination assertion to
        // report it; sleeping only while the looper is idle gives replies from other threads time
        // to post new tasks.
        long deadline = System.currentTimeMillis() + 20_000;
        while (navigation.getCurrentDestination().getId() != destination && System.currentTimeMillis() < deadline) {
            if (!ShadowLooper.shadowMainLooper().isIdle()) ShadowLooper.shadowMainLooper().runOneTask();
            else Thread.sleep(20);
        }
    }

    @Test
    public void addressFromTheEmailPageGetsThePinWhichOpensTheEventList() throws Exception {
        // Port 0 lets the server pick a free port; try-with-resources stops it when the test ends.
        try (EventServer server = EventServer.start(0)) {
            // Set before the activity is opened and cleared in finally, so later tests in the same
            // JVM do not reach this server.
            System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/");
            PrireRoActivity activity = LandingPageTest.openLandingPage();
            NavController navigation = LandingPageTest.navigation(activity);
            LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
            // The landing button opens the activation list; its first entry is the email page.
            activity.findViewById(R.id.button).performClick();
            ShadowLooper.idleMainLooper();
            ((ViewGroup) activity.findViewById(R.id.activationListButton)).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(R.id.fragment_email_login, navigation.getCurrentDestination().getId());

            ((EditText) activity.findViewById(R.id.emailEditText)).setText("ann@example.org");
            // Sending the address moves on to the email success page once the server answers,
            // which can take several looper tasks.
            activity.findViewById(R.id.button).performClick();
            awaitDestination(navigation, R.id.fragment_email_success);
            ShadowLooper.idleMainLooper();
            // The outbox endpoint returns the mail the server sent to that address.
            String outbox = new String(new URL(server.baseUrl() + "/api/v1/outbox?to=ann@example.org").openStream().readAllBytes(), StandardCharsets.UTF_8);
            // DOTALL lets the match span lines and keeps only the six digits after "PIN: ", so
            // "Your code\nPIN: 123456\n" gives "123456"; with no match the whole text comes back
            // unchanged.
            String pin = outbox.replaceAll("(?s).*PIN: (\\d{6}).*", "$1");

            ((EditText) activity.findViewById(R.id.hiddenDigitText)).setText(pin);
            // Setting the hidden digit field is enough to submit the PIN; no button is pressed.
            awaitDestination(navigation, R.id.fragment_event_list);
            assertEquals(R.id.fragment_event_list, navigation.getCurrentDestination().getId());
        } finally {
            System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY);
        }
    }
}
