/*
 * Checks RequestDispatcher and NetRequest against a local HttpServer on a free loopback port. The
 * handler records the method, URI and body of each request and can be made to answer with another
 * status. It sleeps for a second on any request containing slow. Callback packs the code, success
 * flag, body and thread name into one string and releases a latch, so each test waits on done
 * before asserting.
 */
package com.welbelix.fusionsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile because the test thread sets it and the server's handler thread reads it.
     */
    private volatile int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(request);
            if (request.contains("slow")) {
                LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(1));
            }
            byte[] body = "answer".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        // The dispatcher needs init params: nothingIsSentWithoutInitParams shows that nothing is
        // sent while they are null, and the app key key1 goes into the signature.
        UsLocalSaveHelper.getInstance().setUsInitParams(new FsInitParams("game1", "key1"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postIsSignedOverSortedPairsAndAnsweredOnTheWorkThread() throws Exception {
        Callback callback = new Callback();
        RequestDispatcher.sendRequest(null, url, callback, 7);
        assertTrue(callback.done.await(10, TimeUnit.SECONDS));
        // Code 7 comes back as given, and the callback runs on the thread named work.
        assertEquals("7 true answer work", callback.result);
        // The signature is the MD5 of the pairs sorted by key, written raw as key=value with no
        // separator, followed by the app key. So b=2 and a="x y" give a=x yb=2key1, while the body
        // itself carries the URL-encoded a=x+y.
        String expectedSign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest("a=x yb=2key1".getBytes(StandardCharsets.UTF_8)));
        String request = received.get(0);
        assertTrue(request, request.startsWith("POST /api "));
        assertTrue(request, request.contains("a=x+y") && request.contains("sign=" + expectedSign));
    }

    @Test
    public void aFailingServerIsTriedThreeTimesThenReported() throws Exception {
        status = 500;
        Callback callback = new Callback();
        RequestDispatcher.sendRequest(null, url, callback, 7);
        assertTrue(callback.done.await(30, TimeUnit.SECONDS));
        // After three 500 answers the callback gets false and a failure text naming the status
        // code.
        assertEquals("7 false 响应码：500 work", callback.result);
        assertEquals(3, received.size());
    }

    @Test
    public void aSecondPostWaitsForTheOneInFlightInsteadOfCuttingIt() throws Exception {
        String[] answers = new String[2];
        Thread first = new Thread(() -> answers[0] = NetRequest.postRequest(url, null, 7, "slow=1"));
        first.start();
        // Waits until the server has the slow request in hand, so the second post starts while the
        // first is in flight.
        while (received.isEmpty()) {
            Thread.sleep(10);
        }
        answers[1] = NetRequest.postRequest(url, null, 7, "b=2");
        first.join();
        // Both calls get the full answer and the server saw both, so the second post did not cut
        // off the first.
        assertEquals("answer answer", answers[0] + " " + answers[1]);
        assertEquals(2, received.size());
    }

    @Test
    public void secondaryRequestIsAGetOnWork2() throws Exception {
        Callback callback = new Callback();
        RequestDispatcher.sendSecondaryRequest(null, url + "?", callback);
        assertTrue(callback.done.await(10, TimeUnit.SECONDS));
        assertEquals("10004 true answer work2", callback.result);
        // The secondary path sends a GET with code 10004 on thread work2 and appends the params
        // straight after the trailing ?. They may come in either order because HashMap order is
        // not fixed, and no sign parameter is added.
        assertTrue(received.get(0), received.get(0).matches("GET /api\\?(a=x\\+y&b=2|b=2&a=x\\+y) "));
    }

    @Test
    public void nothingIsSentWithoutInitParams() throws Exception {
        UsLocalSaveHelper.getInstance().setUsInitParams(null);
        Callback callback = new Callback();
        RequestDispatcher.sendRequest(null, url, callback, 7);
        // The wait times out: no callback runs and no request reaches the server.
        assertFalse(callback.done.await(500, TimeUnit.MILLISECONDS));
        assertTrue(received.isEmpty());
    }

    private static class Callback implements MkRequestCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String result;

        @Override
        public HashMap<String, Object> getDataMap(FsInitParams initParams) {
            HashMap<String, Object> map = new HashMap<>();
            // b is an int and a contains a space, so the requests exercise both number formatting
            // and URL encoding.
            map.put("b", 2);
            map.put("a", "x y");
            return map;
        }

        @Override
        public void onRequestCallback(int what, boolean success, String body) {
            result = what + " " + success + " " + body + " " + Thread.currentThread().getName();
            done.countDown();
        }
    }
}
