package com.elmelio.library.google.admob.business.network;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The ad library's requests against a small HTTP server on 127.0.0.1 that notes each method and
 * path and answers {"code":0,"response":{"path":...}}; "/slow" answers after 300 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private HttpServer server;
    private String url;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = ("{\"code\":0,\"response\":{\"path\":\"" + path + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request(RequestType type, String path) throws Exception {
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).request(type, url + path, new NetworkCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessage(Message message) {
                answers.add(path + " failed " + message.arg1);
            }

            @Override
            public void onSuccess(String data) {
                answers.add(path + " " + data);
            }

            @Override
            public void onError(String data) {
                answers.add(path + " error " + data);
            }
        }, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"), false);
    }

    @Test
    public void deleteAndPutGoOutWithTheirOwnMethods() throws Exception {
        request(RequestType.DELETE, "/scripts");
        ConfigStandIn.waitFor("the delete's answer", () -> answers.size() == 1);
        request(RequestType.PUT, "/settings");
        ConfigStandIn.waitFor("the put's answer", () -> answers.size() == 2);

        assertEquals(Arrays.asList("DELETE /scripts", "PUT /settings"), requests);
        assertEquals(Arrays.asList("/scripts {\"path\":\"/scripts\"}", "/settings {\"path\":\"/settings\"}"), answers);
    }

    @Test
    public void twoPostsAtOnceEachAnswerTheirOwnCallback() throws Exception {
        request(RequestType.POST, "/slow");
        request(RequestType.POST, "/fast");
        ConfigStandIn.waitFor("both answers", () -> answers.size() == 2);

        Collections.sort(answers);
        assertEquals(Arrays.asList("/fast {\"path\":\"/fast\"}", "/slow {\"path\":\"/slow\"}"), answers);
    }
}
