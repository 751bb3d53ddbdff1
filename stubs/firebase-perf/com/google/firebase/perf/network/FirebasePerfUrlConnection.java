// Stands in for firebase-perf (com.google.firebase:firebase-perf), which the registry does not serve:
// connections are returned as they are, without performance tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
