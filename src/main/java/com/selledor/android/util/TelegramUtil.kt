/*
 * Posts a text message to a Telegram chat through the Bot API sendMessage call, with the bot token
 * and chat id read from string resources. The request runs on an IO coroutine and gives the caller
 * no result; the response body is read and thrown away.
 */
package com.selledor.android.util

import android.content.Context
import com.selledor.android.webservice.WebServiceHostCenter
import com.sweetringplus.android.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class TelegramUtil {

    companion object {

        fun sendMsg(context: Context, message: String) {
            // A new scope is made on each call and bound to no lifecycle, so sendMsg returns at
            // once and the request outlives the caller.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val token = context.getString(R.string.telegram_token)
                    val chatId = context.getString(R.string.telegram_chat_id)
                    // Only the message is URL-encoded as UTF-8, so spaces and ampersands stay
                    // inside the text parameter.
                    val url =
                        "https://api.telegram.org/bot$token/sendMessage?chat_id=$chatId&text=" + URLEncoder.encode(message, "UTF-8")

                    val connection = URL(WebServiceHostCenter.applyHostSetting(url)).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    BufferedReader(
                        InputStreamReader(connection.inputStream, "UTF-8")
                    ).run {
                        while (true) {
                            if (this.readLine() == null) break
                        }
                        close()
                    }
                    connection.disconnect()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
