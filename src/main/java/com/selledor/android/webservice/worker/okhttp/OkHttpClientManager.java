/*
 * Lazily creates one OkHttpClient on the first getInstance call and returns that same instance
 * afterwards. Every OkHttpWorker takes its client from here, so requests share one connection pool
 * and the same 30-second connect and read timeouts and TLS settings.
 */
package com.selledor.android.webservice.worker.okhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public final class OkHttpClientManager {

    private static OkHttpClientManager manager;

    public static OkHttpClientManager getInstance() {
        if (manager == null) {
            manager = new OkHttpClientManager();
        }

        return manager;
    }

    private final OkHttpClient okHttpClient;

    private OkHttpClientManager() {
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        connectionSpecs.add(ConnectionSpec.MODERN_TLS);
        connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionSpecs(connectionSpecs)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
