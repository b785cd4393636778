/*
 * Analytics payload for a login attempt: activation type, numeric code and outcome state, all
 * public and null until set; each State carries a lowercase value.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import o.NonBlockingJsonParserBase;

public final class LoginProperty extends NonBlockingJsonParserBase {
    public ActivationInfo.Type type;
    public Integer code;
    public State state;

    public LoginProperty() {

    }

    public enum State {
        Ok("ok"), Ko("ko"), Unknown("unknown");

        public String value;

        private State(final String value) {
            this.value = value;
        }
    }
}
