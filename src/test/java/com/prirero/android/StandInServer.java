package com.prirero.android;

import com.prirero.stubs.EventServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

import core.ApiEnvironment;

/** The stand-in server on a free port for each test, with the app's server setting pointed at it. */
public final class StandInServer extends ExternalResource {
    public EventServer server;

    @Override
    protected void before() throws IOException {
        server = EventServer.start(0);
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
