/*
 * Tests the HTTP helper against a local mock server. Each call must return the body of its queued
 * response, and the recorded request must show the expected method, headers, content type and
 * encoded body. Requests are taken from the server in the order they were sent, so each check must
 * follow its call. A call to a port where nothing listens must give null.
 */
package cn.jalrivia.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OkHttpUtilTest {
    /**
     * The charset is appended for each case, because the form content type names the charset the
     * body was encoded in.
     */
    private static final String FORM = "application/x-www-form-urlencoded; charset=";
    private static final String JSON = "application/json; charset=utf-8";

    private final MockWebServer server = new MockWebServer();
    private String url;

    static class Person {
        String city = "上海";
    }

    static class Customer extends Person {
        /**
         * Left null to show that null fields are not sent. The space and ampersand in name test
         * the form encoding.
         */
        String note;
        String name = "a b&c";
        int age = 3;
    }

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the system pick a free loopback port, so tests never clash over a fixed
        // port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = server.url("/api").toString();
    }

    @AfterEach
    void stop() throws IOException {
        server.shutdown();
    }

    private void assertReceived(String method, String contentType, String body, String charset) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(method, request.getMethod());
        assertEquals(contentType, request.getHeader("Content-Type"));
        assertEquals(body, request.getBody().readString(Charset.forName(charset)));
    }

    @Test
    void sendsEachKindOfRequestAndReturnsTheBody() throws Exception {
        // The mock server hands out queued responses in order, one per request, so five calls need
        // five responses.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("回复" + i));
        }

        assertEquals("回复0", OkHttpUtil.get(url, Collections.singletonMap("X-Token", "t1")));
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("t1", get.getHeader("X-Token"));

        Map<String, String> form = new LinkedHashMap<>();
        form.put("k", "v=1");
        form.put("none", null);
        form.put("名", "值");
        assertEquals("回复1", OkHttpUtil.post(url, form));
        assertReceived("POST", FORM + "utf-8", "k=v%3D1&%E5%90%8D=%E5%80%BC", "utf-8");

        assertEquals("回复2", OkHttpUtil.post(url, new Customer(), HttpRequest.HttpRequestConfig.createDefault().setCharset("GBK")));
        // The subclass fields come before the inherited city, and the expected bytes for city are
        // its GBK encoding, not UTF-8.
        assertReceived("POST", FORM + "GBK", "name=a%20b%26c&age=3&city=%C9%CF%BA%A3", "GBK");

        assertEquals("回复3", OkHttpUtil.postJson(url, "{\"a\":\"中\"}"));
        assertReceived("POST", JSON, "{\"a\":\"中\"}", "utf-8");

        assertEquals("回复4", OkHttpUtil.putJson(url, "[1]"));
        assertReceived("PUT", JSON, "[1]", "utf-8");
    }

    @Test
    void failedCallGivesNull() throws IOException {
        int port;
        // Opening and closing a socket on port 0 yields a port that nothing listens on once the
        // block ends.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        assertNull(OkHttpUtil.get("http://127.0.0.1:" + port + "/"));
    }
}
