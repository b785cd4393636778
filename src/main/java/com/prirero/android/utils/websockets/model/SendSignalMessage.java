package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** Sends a signal to the event's other sockets: {"type": "sendSignal", "signal": {...}}. */
public class SendSignalMessage extends WebSocketMessage {
    @JsonProperty("signal")
    private final Map<String, Object> signal;

    public SendSignalMessage(Map<String, Object> signal) {
        this.signal = signal;
    }

    @Override
    public String getType() {
        return "sendSignal";
    }
}
