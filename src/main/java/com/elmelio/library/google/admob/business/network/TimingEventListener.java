/*
 * Prints how long after the call's start some OkHttp stages happen, in seconds with three
 * decimals. callStart, dnsStart, dnsEnd and callEnd each print a line. The other overrides only
 * delegate to EventListener, whose base methods do nothing, so they print nothing. All timings
 * share one field, so each is measured from the most recent callStart seen by this listener.
 */
package com.elmelio.library.google.admob.business.network;

import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener {
    /**
     * Stays 0 until the first callStart; an event before then prints raw System.nanoTime, whose
     * origin is arbitrary.
     */
    private long callStartNanos;

    // 输出距 callStart 的耗时（秒）
    private void printElapsed(String name) {
        long now = System.nanoTime();
        // Reset before the subtraction, so callStart itself always prints 0.000.
        if (name.equals("callStart")) callStartNanos = now;
        long elapsedNanos = now - callStartNanos;
        // Example: 1,234,567,890 ns after callStart prints "1.235 callEnd"; %n uses the platform
        // line separator.
        System.out.printf("%.3f %s%n", elapsedNanos / 1000000000d, name);
    }

    @Override
    public void callEnd(Call call) {
        printElapsed("callEnd");
    }

    @Override
    public void callStart(Call call) {
        printElapsed("callStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        printElapsed("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        printElapsed("dnsStart");
    }

    /**
     * From here on each override just calls super, so these stages are neither timed nor printed.
     */
    @Override
    public void requestBodyEnd(@org.jetbrains.annotations.NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(@org.jetbrains.annotations.NotNull Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Request request) {
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(@org.jetbrains.annotations.NotNull Call call) {
        super.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(@org.jetbrains.annotations.NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(@org.jetbrains.annotations.NotNull Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Response response) {
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(@org.jetbrains.annotations.NotNull Call call) {
        super.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(@org.jetbrains.annotations.NotNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(@org.jetbrains.annotations.NotNull Call call) {
        super.secureConnectStart(call);
    }
}
