package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.prirero.stubs.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.AccountLoginPresenter;
import common.PasswordContract;
import core.ApiEnvironment;
import shared.LoginContract;

/** The account login: a known email leads to its password page, which refuses a wrong password and opens the account's event list on the right one. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final List<String> calls = new ArrayList<>();
    private EventServer server;
    private String input;

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void setUp() throws Exception {
        server = EventServer.start(0);
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/");
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY);
        server.close();
    }

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getEmailInputValue":
                case "getPasswordInputValue": return input;
                case "getLifecycleOwner": return this;
                default:
                    calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
                    return null;
            }
        });
    }

    private void awaitCall(String prefix) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.stream().noneMatch(c -> c.startsWith(prefix)) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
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
        o.AccountLoginPresenter password = new o.AccountLoginPresenter("prirero", "ann@example.org", view(PasswordContract.View.class));
        input = "wrong";
        password.onSubmitClicked();
        awaitCall("showErrorOnPasswordInputField");
        assertEquals("showForgotPasswordText", calls.get(calls.size() - 2));
        assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("showErrorOnPasswordInputField"));

        input = "Password1!";
        password.onSubmitClicked();
        awaitCall("showEventListFragment");
        assertTrue(calls.toString(), calls.contains("showEventListFragment:ann@example.org"));
    }
}
