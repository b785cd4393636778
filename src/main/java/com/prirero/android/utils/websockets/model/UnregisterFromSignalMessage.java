package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Stops the signals of one type: {"type": "unregisterFromSignal", "signalType": T}. */
public class UnregisterFromSignalMessage extends WebSocketMessage {
    @JsonProperty("signalType")
    private final String signalType;

    public UnregisterFromSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String getType() {
        return "unregisterFromSignal";
    }
}
