/*
 * A stand-in for the app's server, which can't be had. It listens on a loopback port and answers
 * every path the app calls from its own in-memory state, seeded from
 * stubs/server/seed.json: logins check passwords, and likes, follows, comments, uploads and edits
 * change what later replies show. The app reaches it as an HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()): the request line then holds the whole URL, and requests are routed by
 * its path whatever the host. A small relay (Front) first escapes what the JDK's HTTP server
 * would refuse in a request line, such as the raw '%' of "infill=20%". Pictures in replies point
 * at http://www.printshop.example/static/..., which this server serves too (the seed pictures from
 * stubs/server/pics, uploads from memory). The SMS gateway is an outside service as well: the
 * server makes the codes itself, prints them on System.out, and lastSmsCode returns them.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The stand-in server: start(), port(), stop(), plus a few hooks for tests. */
public final class StubServer {
    private final Store store;
    private final Map<String, Api.Handler> routes = new HashMap<String, Api.Handler>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Integer> nextFailures = new HashMap<String, Integer>();
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");
    private HttpServer server;
    private ExecutorService executor;
    private Front front;

    private StubServer(Store store) {
        this.store = store;
        new ContentApi(store).register(routes);
    }

    private static final long LATENCY_MS = 30;

    /** Loads the seed data and starts listening on a free loopback port. */
    public static StubServer start() {
        StubServer s = new StubServer(Seed.load());
        try {
            s.listen();
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen", e);
        }
        return s;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver-" + ++n);
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A network's delay: on loopback a reply could otherwise reach the app before the
                // code that sent the request has gone on (e.g. committed the screen it fills).
                try {
                    Thread.sleep(LATENCY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                serve(exchange);
            }
        });
        server.start();
        front = new Front(server.getAddress().getPort());
    }

    /** The loopback port it listens on. */
    public int port() {
        return front.port();
    }

    public void stop() {
        if (front != null) {
            front.stop();
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The last SMS code made for mobile (printed on System.out when made), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /**
     * Opens a website sign-in waiting to be confirmed by scanning, and returns the QR text the
     * website would show (an URL whose path ends in scanlogin?sessid=...).
     */
    public String newScanLoginQr() {
        synchronized (store) {
            String sessid = UUID.randomUUID().toString().replace("-", "");
            store.scanLogins.put(sessid, "");
            return "http://www.printshop.example/home/interface/scanlogin?sessid=" + sessid;
        }
    }

    /** The user name that confirmed the sign-in of a QR text (or its sessid), or null. */
    public String scanLoginUser(String qrOrSessid) {
        String sessid = qrOrSessid.contains("sessid=") ? qrOrSessid.substring(qrOrSessid.indexOf("sessid=") + 7) : qrOrSessid;
        synchronized (store) {
            String userId = store.scanLogins.get(sessid);
            Store.User u = userId == null ? null : store.users.get(userId);
            return u == null ? null : u.username;
        }
    }

    /**
     * Answers a GET as the server would for a user signed in with the given login name (user
     * name, mobile or e-mail; null = not logged in), without going through HTTP. For tests that
     * check the state, e.g. get("app/interface/modelview?view_id=1", "13800000001").
     */
    public String get(String pathAndQuery, String login) {
        Req r = new Req();
        int q = pathAndQuery.indexOf('?');
        r.path = Req.normalizePath(q < 0 ? pathAndQuery : pathAndQuery.substring(0, q));
        r.addQuery(q < 0 ? null : pathAndQuery.substring(q + 1));
        synchronized (store) {
            if (login != null) {
                r.user = store.userByLogin(login);
                if (r.user == null) {
                    throw new IllegalArgumentException("no such user: " + login);
                }
            }
            Api.Handler h = route(r.path);
            if (h == null) {
                throw new IllegalArgumentException("no such path: " + r.path);
            }
            return Json.str(h.handle(r));
        }
    }

    /** Forgets the "too frequent" counters (feedback, profile edits, album creation). */
    public void resetThrottles() {
        synchronized (store) {
            store.clearThrottles();
        }
    }

    /**
     * Makes the next request to path (e.g. "app/interface/verifymobilecode") answer with the given
     * status code instead of being served: for replies the real server may give that the
     * stand-in's own state never leads to.
     */
    public void failNext(String path, int code) {
        synchronized (store) {
            nextFailures.put(Req.normalizePath(path), code);
        }
    }

    /** The requests served so far, as "METHOD path?query", oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<String>(requestLog);
        }
    }

    /** Starts the server, prints its port and serves until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println(s.port());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private Api.Handler route(String path) {
        Api.Handler h = routes.get(path);
        if (h == null && path.endsWith("scanlogin")) {
            h = routes.get("scanlogin");
        }
        if (h == null) {
            // a path that starts with a host name (a full URL appended to a base URL)
            int slash = path.indexOf('/');
            if (slash > 0 && path.substring(0, slash).contains(".")) {
                h = routes.get(path.substring(slash + 1));
            }
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = Req.normalizePath(uri.getRawPath());
            requestLog.add(ex.getRequestMethod() + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            if (verbose) {
                System.out.println("[stubserver] " + ex.getRequestMethod() + " " + uri);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("static/")) {
                serveStatic(ex, Req.decode(path.substring("static/".length())));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.addQuery(uri.getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                    r.addMultipart(type, body);
                } else {
                    r.addQuery(new String(body, StandardCharsets.UTF_8));
                }
            }
            r.session = cookie(ex.getRequestHeaders(), Api.COOKIE);
            JsonObject reply;
            synchronized (store) {
                String userId = r.session == null ? null : store.sessions.get(r.session);
                r.user = userId == null ? null : store.users.get(userId);
                Api.Handler h = route(path);
                if (h == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            Json.str(Json.reply(-404, "no such path: " + path, null)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Integer failure = nextFailures.remove(path);
                reply = failure != null ? Json.fail(failure) : h.handle(r);
            }
            if (r.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            }
            send(ex, 200, "application/json; charset=utf-8", Json.str(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.str(Json.reply(-500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveStatic(HttpExchange ex, String name) throws IOException {
        byte[] data = null;
        String type = null;
        synchronized (store) {
            if (name.startsWith("stl/")) {
                String[] parts = name.split("/");
                Store.Stl s = parts.length >= 2 ? store.stls.get(parts[1]) : null;
                if (s != null) {
                    data = StlFiles.body(s);
                    type = "obj".equals(s.type) ? "text/plain" : "model/stl";
                }
            } else {
                Integer id = store.fileByName.get(name);
                Store.FileEntry f = id == null ? null : store.files.get(id);
                if (f != null) {
                    data = f.data != null ? f.data : readPicture(f.name);
                    type = f.contentType;
                }
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    private static byte[] readPicture(String name) throws IOException {
        File f = new File(new File(Seed.DIR, "pics"), name);
        if (f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        InputStream in = StubServer.class.getResourceAsStream("/pics/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static String cookie(Headers headers, String name) {
        List<String> values = headers.get("Cookie");
        if (values == null) {
            return null;
        }
        String found = null;
        for (String header : values) {
            for (String pair : header.split(";")) {
                String t = pair.trim();
                if (t.startsWith(name + "=")) {
                    found = t.substring(name.length() + 1);
                }
            }
        }
        return found;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}
