package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks the server for the signals of one type: {"type": "registerToSignal", "signalType": T}. */
public class RegisterToSignalMessage extends WebSocketMessage {
    @JsonProperty("signalType")
    private final String signalType;

    public RegisterToSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String getType() {
        return "registerToSignal";
    }
}
