package com.dorvezo.bookfree.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesData;
import com.dorvezo.bookfree.ui.contract.InvitesContract;
import com.dorvezo.bookfree.ui.presenter.InvitesPresenter;
import com.gong.libcore.R;
import com.sun.net.httpserver.HttpServer;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs InvitesPresenter against a local server through BookApi's own client and signing
 * interceptor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterSignTest {

    private HttpServer server;
    /**
     * volatile because the server's handler thread reads these while the test thread writes them.
     */
    private volatile int status = 200;
    private volatile String answer = "{}";
    /**
     * Written by the server thread and read by the test thread; both sides synchronize on the list
     * itself.
     */
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; getAddress reads it back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.3", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = readAll(exchange.getRequestBody());
            synchronized (bodies) {
                bodies.add(exchange.getRequestURI().getPath() + "?" + new String(in, StandardCharsets.UTF_8));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The exact body length is given, so the client reads a fixed-length response.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BookApi.instance = new BookApi(BookApi.initOkHttpClient(),
                "http://127.0.0.3:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        BookApi.setInstance();
        server.stop(0);
    }

    @Test
    public void getInvitesSendsSignedFormAndShowsTheInvites() throws Exception {
        answer = "{\"Success\":true,\"Message\":\"ok\",\"data\":{\"invite_code\":\"K7Q2\",\"total_friends\":3,\"reward\":[]}}";
        RecordingView view = new RecordingView();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "42");
        params.put("Token", "t0k");
        params.put("nick", "书友 7");

        new InvitesPresenter(view).getInvites(params);
        idleUntil(() -> view.completed);

        String request;
        synchronized (bodies) {
            // Exactly one request must reach the server for one getInvites call.
            assertEquals(1, bodies.size());
            request = bodies.get(0);
        }
        assertTrue(request, request.startsWith("/api/invites?"));
        Map<String, String> form = parseForm(request.substring(request.indexOf('?') + 1));
        assertEquals("42", form.get("uid"));
        assertEquals("t0k", form.get("Token"));
        assertEquals("书友 7", form.get("nick"));
        // names sorted and lower-cased, values decoded, key appended, MD5 of the MD5 hex
        String expected = md5(md5("nick=书友 7&token=t0k&uid=42&key=SIGN_KEY_PLACEHOLDER"));
        // "Token" is sent with a capital T but signed as "token", so the lower-casing applies only
        // to the signed string, never to the form field names.
        assertEquals(expected, form.get("sign"));

        assertNotNull(view.invites);
        assertEquals("K7Q2", view.invites.getInvite_code());
        assertEquals(3, view.invites.getTotal_friends());
        // Success must also hide the loading indicator at least once.
        assertTrue(view.hidden > 0);
    }

    @Test
    public void failedCallHidesLoadingAndToastsWithoutCompleting() throws Exception {
        status = 500;
        // The body's Message is not what gets shown: the expected toast is the library's
        // network_error string.
        answer = "{\"Message\":\"boom\"}";
        RecordingView view = new RecordingView();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "42");

        new InvitesPresenter(view).getInvites(params);
        // The wait is on hideLoading, because onCompleted must never fire on failure and so cannot
        // be waited for.
        idleUntil(() -> view.hidden > 0);

        assertNull(view.invites);
        assertFalse(view.completed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms on each pass, so
     * callbacks posted from the network thread get to run. A last idle and check after the loop
     * catch a state reached at the timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer reached the view in time", done.getAsBoolean());
    }

    /**
     * Splits the body on "&" and each pair at its first "=", URL-decoding both sides as UTF-8; a
     * pair without "=" gives an index of -1, and substring then throws.
     */
    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes the digest a positive number, and %032x pads it with leading zeros, so
        // the hex is always 32 characters even when the digest starts with a zero byte.
        return String.format("%032x", new BigInteger(1, d));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Keeps only what the tests check: the last invites shown, whether onCompleted ran, and how
     * many times hideLoading ran; the other callbacks do nothing.
     */
    private static class RecordingView implements InvitesContract.View {
        volatile InvitesData invites;
        volatile boolean completed;
        volatile int hidden;

        @Override
        public void showInvites(InvitesData invites) {
            this.invites = invites;
        }

        @Override
        public void showAccept(InvitesAcceptEntity invites) {
        }

        @Override
        public void showVip(BaseEntity invites) {
        }

        @Override
        public void onCompleted() {
            completed = true;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
            hidden++;
        }
    }
}
