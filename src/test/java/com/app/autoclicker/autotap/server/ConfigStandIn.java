package com.app.autoclicker.autotap.server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.api.ApiEndpoints;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helper: runs the config server stand-in (stubs/config-server/server.py) on a free port of
 * 127.0.0.1 with its config.json plus the given overrides, and points the app at it through
 * ApiEndpoints.SERVER_URL_PROPERTY. Start it in @BeforeClass, so the Application's launch fetch
 * already reaches it.
 */
public class ConfigStandIn {
    private final Process process;
    private final File config;
    private final String url;

    private ConfigStandIn(Process process, File config, String url) {
        this.process = process;
        this.config = config;
        this.url = url;
    }

    public static ConfigStandIn start(Map<String, Object> overrides) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/config-server/config.json").toPath()), StandardCharsets.UTF_8));
        data.putAll(overrides);
        File config = File.createTempFile("config-stand-in", ".json");
        Files.write(config.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        Process process = new ProcessBuilder("python3", "stubs/config-server/server.py", "--port", "0", "--config", config.getPath())
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.contains("http://127.0.0.1:")) {
            process.destroy();
            throw new IllegalStateException("stand-in did not start: " + first);
        }
        String url = first.replaceAll(".*(http://127\\.0\\.0\\.1:\\d+).*", "$1");
        Thread echo = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    System.out.println("[stand-in] " + line);
                }
            } catch (Exception ignored) {
            }
        });
        echo.setDaemon(true);
        echo.start();
        System.setProperty(ApiEndpoints.SERVER_URL_PROPERTY, url);
        return new ConfigStandIn(process, config, url);
    }

    /** What the stand-in has received: "events", "adLogs", "dailyLimits". */
    public JSONObject received() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/stand-in/received").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("response");
        } finally {
            connection.disconnect();
        }
    }

    public void stop() {
        System.clearProperty(ApiEndpoints.SERVER_URL_PROPERTY);
        process.destroy();
        config.delete();
    }

    /** Runs the main looper and waits (up to 10 s) for the background HTTP threads to bring about condition. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
