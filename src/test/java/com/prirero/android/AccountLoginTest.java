/*
 * Drives the login, password, create and recover presenters against the StandInServer without
 * screens, except the reset page, which runs in a real activity. Each view is a dynamic proxy from
 * view(): its input getters return the shared input field, so a test sets input before the call
 * that reads it, and every other call is recorded as its method name, plus a colon and its first
 * argument when it has arguments. awaitCall polls that record, advancing the main looper, until a
 * call with the given prefix shows up or ten seconds pass, and the assertions then read the
 * record.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.navigation.NavController;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AccountLoginPresenter;
import common.PasswordContract;
import common.RecoverContract;
import o.AccountCreateContract;
import o.AccountCreatePresenterImpl;
import o.RecoverPresenter;
import o.StandInEventKt;
import shared.LoginContract;

/**
 * The account login: a known email leads to its password page, which refuses a wrong password and opens the account's event list on the right one;
 * an unknown email leads to the create page, the recover page has the reset mailed, and the mailed link's page sets the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final List<String> calls = new ArrayList<>();
    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Returned by all three input getters, so email, password and confirmation all read whatever
     * the test set last.
     */
    private String input;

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
     * The cast is unchecked because newProxyInstance returns Object; the proxy implements exactly
     * type, so it holds.
     */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getEmailInputValue":
                case "getPasswordInputValue":
                case "getPasswordConfirmationInputValue": return input;
                case "getLifecycleOwner": return this;
                default:
                    calls.add(method.getName() + (args != null ? ":" + args[0] : ""));
                    return null;
            }
        });
    }

    /**
     * Returns quietly on timeout; the assertion that follows then fails and prints the whole
     * record.
     */
    private void awaitCall(String prefix) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.stream().noneMatch(c -> c.startsWith(prefix)) && System.currentTimeMillis() < deadline) {
            // idleFor runs main looper tasks due within 20 ms, and the sleep gives background work
            // real time to post more.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void knownEmailOpensItsPasswordPageWhichSignsInOnlyWithTheRightPassword() throws Exception {
        AccountLoginPresenter login = new AccountLoginPresenter("prirero", view(LoginContract.View.class));
        input = "ann@example.org";
        login.onLoginClicked();
        awaitCall("showExistingAccount");
        assertTrue(calls.toString(), calls.contains("showExistingAccount:ann@example.org"));

        calls.clear();
        // The password page's presenter is the one in package o, not the app.AccountLoginPresenter
        // used for the email step.
        o.AccountLoginPresenter password = new o.AccountLoginPresenter("prirero", "ann@example.org", view(PasswordContract.View.class));
        input = "wrong";
        password.onSubmitClicked();
        awaitCall("showErrorOnPasswordInputField");
        // A wrong password ends with two calls in this order: the forgot-password text, then the
        // field error with the text Wrong password.
        assertEquals("showForgotPasswordText", calls.get(calls.size() - 2));
        assertEquals("showErrorOnPasswordInputField:Wrong password", calls.get(calls.size() - 1));

        input = "Password1!";
        password.onSubmitClicked();
        awaitCall("showEventListFragment");
        assertTrue(calls.toString(), calls.contains("showEventListFragment:ann@example.org"));
    }

    @Test
    public void unknownEmailOpensTheCreatePageWhichRatesThePasswordAndCreatesTheAccount() throws Exception {
        AccountLoginPresenter login = new AccountLoginPresenter("prirero", view(LoginContract.View.class));
        input = "new@example.org";
        login.onLoginClicked();
        awaitCall("showNewAccount");
        assertTrue(calls.toString(), calls.contains("showNewAccount:new@example.org"));

        calls.clear();
        AccountCreatePresenterImpl create = new AccountCreatePresenterImpl("prirero", "new@example.org", view(AccountCreateContract.AccountCreateView.class));
        input = "weak";
        // onPasswordChanged rates the password as it is typed; weak is expected to get the text
        // behind general.password_check.low, looked up through create.translate so the check does
        // not depend on the wording.
        create.onPasswordChanged(input);
        awaitCall("displayPasswordDescription");
        assertTrue(calls.toString(), calls.contains("displayPasswordDescription:" + create.translate("general.password_check.low")));

        calls.clear();
        input = "Str0ng!Passw0rd";
        create.onPasswordChanged(input);
        // Waiting for enableButton first means the strong password has been rated before the
        // create click.
        awaitCall("enableButton");
        create.onCreateAccountClicked();
        awaitCall("showActivationSuccess");
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("showActivationSuccess") && c.contains("new@example.org")));

        calls.clear();
        // The same email now counts as known, so the login step leads to the password page instead
        // of the create page.
        input = "new@example.org";
        login.onLoginClicked();
        awaitCall("showExistingAccount");
        assertTrue(calls.toString(), calls.contains("showExistingAccount:new@example.org"));
    }

    @Test
    public void recoverPageHasTheResetMailedToTheAccount() throws Exception {
        RecoverPresenter recover = new RecoverPresenter("ann@example.org", "prirero", view(RecoverContract.View.class));
        input = "ann@example.org";
        recover.onSubmitClicked();
        awaitCall("showRecoverSuccess");
        // The server's outbox endpoint returns what was mailed to the given address; the test only
        // needs the reset text to be there.
        String outbox = new String(new URL(standIn.server.baseUrl() + "/api/v1/outbox?to=ann@example.org").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(outbox, outbox.contains("Reset token: "));
    }

    @Test
    public void theMailedResetLinksPageSetsTheNewPassword() throws Exception {
        input = "ann@example.org";
        new RecoverPresenter("ann@example.org", "prirero", view(RecoverContract.View.class)).onSubmitClicked();
        awaitCall("showRecoverSuccess");
        String outbox = new String(new URL(standIn.server.baseUrl() + "/api/v1/outbox?to=ann@example.org").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // 13 is the length of Reset token: with its trailing space, so the substring starts at the
        // token, and splitting on the first character outside hex digits and dashes keeps only the
        // token; a text ending Reset token: 3f2a-9c. yields 3f2a-9c.
        String token = outbox.substring(outbox.indexOf("Reset token: ") + 13).split("[^0-9a-f-]")[0];

        // The token goes into a password-reset deep link as resetPasswordToken; starting the
        // activity with that intent is expected to open the reset page.
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("prirero://password-reset?resetPasswordToken=" + token))).setup().get();
        NavController navigation = LandingPageTest.navigation(activity);
        // Waits for both the destination and the password input, since the destination can change
        // before the fragment's views exist.
        StandInEventKt.waitFor(() -> navigation.getCurrentDestination().getId() == R.id.fragment_password_reset && activity.findViewById(R.id.passwordTextInput) != null);
        ((TextInputLayout) activity.findViewById(R.id.passwordTextInput)).getEditText().setText("N3w!Passw0rd");
        ((TextInputLayout) activity.findViewById(R.id.passwordConfirmTextInput)).getEditText().setText("N3w!Passw0rd");
        activity.findViewById(R.id.button).performClick();
        // Saving the new password leads back to the account login page.
        StandInEventKt.waitFor(() -> navigation.getCurrentDestination().getId() == R.id.fragment_account_login);
        assertEquals(R.id.fragment_account_login, navigation.getCurrentDestination().getId());

        // The new password then signs in through the password presenter, which shows the reset
        // took effect on the server.
        input = "N3w!Passw0rd";
        new o.AccountLoginPresenter("prirero", "ann@example.org", view(PasswordContract.View.class)).onSubmitClicked();
        awaitCall("showEventListFragment");
        assertTrue(calls.toString(), calls.contains("showEventListFragment:ann@example.org"));
    }
}
