/*
 * Turns connectivity changes into delayed network-change broadcasts. observeNetwork registers a
 * callback for internet-capable networks, and every gained or lost network schedules
 * BroadcastSender.sendNetworkChange 500 ms later. Each call registers a further callback, so
 * calling it twice sends each broadcast twice.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;

public abstract class NetworkReconnector {

    static void retry(Context context) {
        scheduleRetry(context);
    }

    private static void scheduleRetry(Context context) {
        // new Handler() binds to the Looper of the thread running this code, so that thread must
        // have one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BroadcastSender.sendNetworkChange(context);
            }
        }, 500);
    }

    public static void observeNetwork(Context context) {
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager == null){
            return;
        }

        connectivityManager
                .registerNetworkCallback(
                        request,
                        new ConnectivityManager.NetworkCallback() {

                            @Override
                            public void onAvailable(Network network) {
                                retry(context);
                            }

                            @Override
                            public void onLost(Network network) {
                                retry(context);
                            }
                        }
                );
    }
}
