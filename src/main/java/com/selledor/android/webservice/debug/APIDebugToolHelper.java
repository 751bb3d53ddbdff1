/*
 * Sends API debug data to an external debug app as an explicit broadcast carrying the entity as
 * Gson JSON.
 */
package com.selledor.android.webservice.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

public class APIDebugToolHelper {

    private static final String API_DEBUG_TOOL_PACKAGE_NAME = "com.sunfun.installappwidget";
    private static final String BROADCAST_RECEIVER_PATH = ".helper.BroadcastReceiverHelper";
    private static final String ACTION_SUNFUN_API_DEBUG_TOOL_DATA = "ACTION_SUNFUN_API_DEBUG_TOOL_DATA";
    private static final String INPUT_STRING_API_DEBUG_DATA_JSON = "INPUT_STRING_API_DEBUG_DATA_JSON";

    public static void sendAPIDebugToolDataAction(Context context, APIDebugDataEntity entity) {

        Intent intent = new Intent();
        intent.setAction(ACTION_SUNFUN_API_DEBUG_TOOL_DATA);

        intent.putExtra(INPUT_STRING_API_DEBUG_DATA_JSON, new Gson().toJson(entity));
        // The explicit component targets the receiver class under that fixed package; if that app
        // is not installed, Android delivers the broadcast to nobody and no error reaches the
        // caller.
        intent.setComponent(new ComponentName(API_DEBUG_TOOL_PACKAGE_NAME, API_DEBUG_TOOL_PACKAGE_NAME + BROADCAST_RECEIVER_PATH));
        context.sendBroadcast(intent);

    }

}
