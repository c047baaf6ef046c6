/*
 * Runs one step with the app's HTTP traffic pointed at a throwaway local server that returns 200
 * with no body for every path, then points it back at Host's server.
 */
package com.example.bitcoiner.printchicken;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * For one step of a test, the app's calls (through the proxy setting) go elsewhere than the
 * stand-in: to a server that answers each with 200 and an empty body. The step should wait for
 * its replies; the stand-in serves again after it.
 */
final class ServerOut {

    private ServerOut() {
    }

    static void emptyReplies(Runnable step) throws IOException {
        // Port 0 lets the system pick a free port.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            // A length of -1 sends the headers with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            during(empty.getAddress().getPort(), step);
        } finally {
            empty.stop(0);
        }
    }

    private static void during(int port, Runnable step) {
        String stub = String.valueOf(Host.server().port());
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Pooled connections still go to the old proxy, so they are evicted both when entering and
        // when leaving the step; restoring happens in finally, even when the step throws.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", stub);
            OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
    }
}
