// Stands in for firebase-perf (com.google.firebase:firebase-perf), which the registry does not serve:
// the call is handed to OkHttp without performance tracing.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
