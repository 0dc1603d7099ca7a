package com.rallalio.filemanager;

import appserver.AppServer;

import java.io.IOException;

/**
 * Starts the server stand-in once (per class loader) on a free 127.0.0.1 port and points the app
 * at it through the filemanager.api.host property. Call before the first HttpEngine use.
 */
public final class TestServer {
    private static AppServer server;

    public static synchronized AppServer ensureStarted() throws IOException {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("filemanager.api.host", "http://127.0.0.1:" + server.port());
        }
        return server;
    }
}
