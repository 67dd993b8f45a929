package com.soldedor.android.classical;

import contentserver.ContentServer;

/** Starts the content server stand-in once per test JVM on a free port and points the app at it. */
public final class TestServer {

    private static ContentServer server;

    private TestServer() {
    }

    public static synchronized ContentServer ensure() {
        if (server == null) {
            server = ContentServer.start(0);
        }
        System.setProperty("dict.server.url", server.getUrl());
        return server;
    }

    /** How many requests the server has seen that begin with start, e.g. "GET /api/appendix". */
    public static int requests(String start) {
        return (int) server.getRequests().stream().filter(r -> r.startsWith(start)).count();
    }
}
