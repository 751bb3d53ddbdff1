/*
 * Maps a web-service ErrorType to a user message: JSON and server errors share one string, tagged
 * "(J)" or "(S)"; every other type gets a general one.
 */
package com.selledor.android.helper;

import android.content.Context;

import com.selledor.android.webservice.ErrorType;
import com.sweetringplus.android.R;

public abstract class ErrorMessageHelper {

  public static String getErrorMessage(Context context, ErrorType errorType) {
    switch (errorType) {
      case JSON_ERROR:
        return context.getString(R.string.selledor_tstring00000713) + "(J)";
      case WEB_SERVER_ERROR:
        return context.getString(R.string.selledor_tstring00000713) + "(S)";
      default:
        return context.getString(R.string.selledor_tstring00000401);
    }
  }
}
