package com.prirero.android;

import com.prirero.stubs.EventServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import core.ApiEnvironment;

/** The stand-in server on a free port for each test, with the app's server setting pointed at it. */
public final class StandInServer extends ExternalResource {
    public EventServer server;
    private final InputStream data;

    public StandInServer() {
        this(null);
    }

    /** A server that starts from the given data instead of its data.json. */
    public StandInServer(InputStream data) {
        this.data = data;
    }

    @Override
    protected void before() throws IOException {
        server = data == null ? EventServer.start(0) : EventServer.start(0, data);
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/");
    }

    @Override
    protected void after() {
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY);
        try {
            server.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
