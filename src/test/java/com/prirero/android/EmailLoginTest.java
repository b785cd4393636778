package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.prirero.android.activation.data.DsEmailActivationResponse;
import com.prirero.android.models.ActivationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ActivationFormContract;
import common.ActivationFormPresenter;
import core.ActivationEmailSuccessContract;
import core.ActivationEmailSuccessPresenter;
import o.Injection;

/** The email login: the form that the activation answer asks for is sent on, once filled, to the PIN page. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    private final List<String> calls = new ArrayList<>();
    private final Map<String, String> values = new HashMap<>();
    private Bundle success;

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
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
        ActivationInfo.Field company = new ActivationInfo.Field();
        company.type = "textfield";
        HashMap<String, ActivationInfo.Field> form = new HashMap<>();
        form.put("company", company);
        Bundle args = new Bundle();
        args.putParcelable("email_activation_response_arg", new DsEmailActivationResponse("ok", "pin-token", false, form));
        args.putString("email_user_arg", "ann@example.com");

        ActivationFormPresenter presenter = new ActivationFormPresenter(args, view(ActivationFormContract.View.class));
        presenter.onViewCreated();
        assertTrue(calls.contains("addTextInputField"));
        calls.clear();
        presenter.onInputChanged();
        assertEquals(List.of("getValueFromViewWithTag", "disableButton"), calls);
        presenter.onSubmitClicked();
        assertEquals(null, success);

        values.put("company", "Acme");
        presenter.onInputChanged();
        assertTrue(calls.contains("enableButton"));
        presenter.onSubmitClicked();
        assertEquals("pin-token", success.getString("temporary_pin_token"));
        assertEquals("ann@example.com", success.getString("user_email"));
        assertEquals(Map.of("company", "Acme"), success.getSerializable("form_values_arg"));

        calls.clear();
        new ActivationEmailSuccessPresenter(Injection.INSTANCE.getRepository(), success, view(ActivationEmailSuccessContract.View.class)).start();
        assertEquals(List.of("showPinLayout"), calls);
    }
}
