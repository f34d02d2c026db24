/*
 * Checks that ICStringCallback methods run on the main thread for both a successful reply and a
 * failing one, and checks the body BaseService.postMeth posts. Recorder logs each callback and
 * tags any that did not run on the main looper. The test waits through TestSupport.waitFor, which
 * runs the main looper so that posted callbacks can run. The failure case uses a local JDK
 * HttpServer on a free loopback port; it records the decoded body and answers 500.
 */
package com.evreza.kjb.service;

import static com.evreza.kjb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.evreza.kjb.TestSupport;
import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ICStringCallback through the okhttputils replacement, and what BaseService.postMeth sends. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallbackTest {

    /** Notes each callback with whether it ran on the main thread. */
    static class Recorder extends ICStringCallback {
        /**
         * Callbacks in arrival order, each tagged " off main" when it did not run on the main
         * looper.
         */
        final List<String> seen = new ArrayList<>();

        Recorder(Context c) {
            super(c);
        }

        private void note(String s) {
            seen.add(s + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
        }

        @Override
        public void onBefore(Request request) {
            // super.onBefore is still called, so the base class's own step before the request
            // still happens.
            super.onBefore(request);
            note("before");
        }

        @Override
        public void onResponse(String s) {
            // A reply containing the success text is noted as "ok", so the list can be compared
            // with fixed values.
            note(s.contains("登录成功") ? "ok" : s);
        }

        @Override
        public void onError(Call call, Exception e) {
            // handleError turns the exception into the base class's message; the 500 case below
            // expects it to name the code.
            note(handleError(e));
        }

        @Override
        public void onAfter() {
            note("after");
        }
    }

    @Test
    public void repliesAndErrorsReachTheMainThread() throws Exception {
        TestSupport.setUp();
        Context ctx = RuntimeEnvironment.getApplication();
        Recorder ok = new Recorder(ctx);
        new LoginService().login("13800000001", "123456", ok);
        // Three entries are expected: before, the reply, then after.
        waitFor(() -> ok.seen.size() == 3);
        assertEquals(Arrays.asList("before", "ok", "after"), ok.seen);

        final String[] body = new String[1];
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort().
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // Reads the request body a byte at a time until the end of the stream.
            for (int n; (n = in.read()) != -1; ) b.write(n);
            body[0] = URLDecoder.decode(b.toString("UTF-8"), "UTF-8");
            // Length -1 sends the 500 with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        s.start();
        try {
            Recorder fail = new Recorder(ctx);
            List<Map<String, Object>> params = new ArrayList<>();
            Map<String, Object> p = new HashMap<>();
            p.put("name", "userid");
            p.put("val", "u1");
            params.add(p);
            new BaseService().postMeth(params, "http://app.example:" + s.getAddress().getPort() + "/x", fail);
            waitFor(() -> fail.seen.size() == 3);
            assertEquals(Arrays.asList("before", "接口内部错误，错误码：500", "after"), fail.seen);
            assertEquals("接口内部错误，错误码：500", ShadowToast.getTextOfLatestToast());
            // The body must be the given parameter, then channel=android, then a 17-digit
            // timestamp, in that order and with nothing else.
            assertTrue(body[0], body[0].matches("userid=u1&channel=android&timestamp=\\d{17}"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            s.stop(0);
        }
    }
}
