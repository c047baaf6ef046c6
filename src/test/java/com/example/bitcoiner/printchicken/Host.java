/*
 * Shared plumbing for the Robolectric tests. server() starts one StubServer for the whole JVM and
 * sends the app's plain HTTP through it by setting the JVM's proxy properties, so every
 * OkHttpUtils call reaches it. reset() clears the process-wide state a test can leave behind, and
 * login() signs in through the app's own client so its cookie store holds the session. settle(),
 * run() and waitUntil() turn Robolectric's paused main looper, so callbacks posted there actually
 * run. json() and texts() give tests the server's expected data and the screen's visible text to
 * compare.
 */
package com.example.bitcoiner.printchicken;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.example.bitcoiner.printchicken.api.entity.LoginEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.data.LoginEntityCall;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Call;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: starts the stand-in server once per JVM, points the app at it with
 * the proxy setting, and runs the main looper until the app's callbacks have arrived.
 */
public final class Host {
    /**
     * Static, so every test in the JVM talks to the same server and sees what earlier tests
     * changed on it.
     */
    private static StubServer server;

    private Host() {
    }

    /**
     * Synchronized so concurrent first callers can't start two servers. The proxy properties are
     * written only once, right after the start, so any later reader gets this server's port.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * Before each test: no call of an earlier test still on its way, logged out, no cookies, no
     * "too frequent" counters, and ButterKnife's one-tap-per-frame lock open (a test that ends
     * right after a tap leaves it shut).
     */
    public static void reset() {
        // Replies to calls an earlier test left queued or running could otherwise land in this
        // test's screens or flags.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        try {
            // The flag is a private static field, so it is reopened by reflection. If the field is
            // missing, the AssertionError fails the test at once rather than leaving taps ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // On the very first test this call also starts the server and sets the proxy.
        server().resetThrottles();
        // Both the login flag and the cookie store are statics that outlive a test, so each test
        // starts logged out with no session cookie.
        Constant.islogin = false;
        OkHttpUtils.allCookies.clear();
    }

    /**
     * Logs in through the app's own HTTP client, once the calls already sent are answered, so
     * the session cookie rides on its later calls, and marks the app logged in as LoginActivity's
     * result 100 does.
     */
    public static void login(String user, String password) {
        settle(); // a logged-out reply still on its way would undo the login's mark
        // Integer.MIN_VALUE means no answer yet, -999 means a transport error, and any other value
        // is the server's status code, where only 0 counts as success.
        final int[] code = {Integer.MIN_VALUE};
        OkHttpUtils.get()
                .url("http://www.appserver.example/app/interface/login?username=" + user + "&password=" + password + "&autologin=1")
                .build()
                .execute(new LoginEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        code[0] = -999;
                    }

                    @Override
                    public void onResponse(LoginEntity response) {
                        code[0] = response.getStatus().getCode();
                    }
                });
        // waitUntil keeps idling the main looper, so the callback can run there and fill code[0].
        waitUntil("login", () -> code[0] != Integer.MIN_VALUE);
        if (code[0] != 0) {
            throw new AssertionError("login failed: " + code[0]);
        }
        Constant.islogin = true;
    }

    /** The stand-in's reply to a GET, as the given user (null: not logged in). */
    public static JsonObject json(String pathAndQuery, String login) {
        // Queries the server directly rather than through the app, so a test knows what the screen
        // ought to show. Passing a user name builds the reply for that user's session.
        return new JsonParser().parse(server().get(pathAndQuery, login)).getAsJsonObject();
    }

    /** The texts a view shows, in layout order (shown views only). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view (INVISIBLE or GONE) drops its whole subtree. Only the view's own flag is
        // checked, not the flags of its ancestors above the root.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as buttons and edit boxes count too. Text is trimmed and
            // blank texts are skipped, so a label of "  " adds nothing.
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until every call the app has sent is answered and its reply handled. */
    public static void settle() {
        final okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both counts must be zero in the same check. After that, 20 ms of looper time lets the
        // reply handlers run, along with anything they post up to 20 ms ahead. A post 30 ms ahead
        // would still be pending.
        waitUntil("the replies", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        run(20);
    }

    /** Runs the step while the server can't be reached, as on a failed network. */
    public static void unreachable(Runnable step) {
        String port = System.getProperty("http.proxyPort");
        // Evicting pooled connections stops a kept-alive connection to the working port from being
        // reused, which would let the step reach the server after all.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
        } finally {
            // Restored in finally, so a failing step doesn't leave later tests unable to connect.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Lets the app run for the given time of its clock (animations, delayed posts). */
    public static void run(long millis) {
        // Moves only the looper's clock and runs what falls due. It does not wait for network
        // threads, so replies still in flight are not covered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each round gives the looper 20 ms and sleeps 20 ms of
        // real time, so the app's clock roughly keeps pace with the network.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Both null and false count as not yet. A condition that throws (for example,
                // before a view exists) also just means not yet, so one that always throws ends in
                // the timeout message instead of its own error.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            // The deadline is checked after the condition, so a condition that turns true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
