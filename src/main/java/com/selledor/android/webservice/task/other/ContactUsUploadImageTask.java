/*
 * Uploads one image, given by its content Uri, to the common upload endpoint on a background
 * thread and reports the parsed reply on the main thread. doInBackground builds a PUT request,
 * adds signing and account headers, streams the file bytes as the raw body and returns the reply
 * text. onPostExecute parses that text and makes exactly one listener call. As with any AsyncTask,
 * an instance runs only once.
 */
package com.selledor.android.webservice.task.other;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.FactoryHeader;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ContactUsUploadImageTask extends AsyncTask<Void,Integer,String> {
    public interface ContactUsUploadImageResponseListener{
        void onContactUsUploadImageResponseError(int responseCode, String message);
        void onContactUsUploadImageResponseNetworkError();
        void onContactUsUploadImageResponseSuccess(UploadImageData imageData);
    }

    private ContactUsUploadImageResponseListener listener;
    private Context context;
    private Uri uri;

    public ContactUsUploadImageTask(ContactUsUploadImageResponseListener listener, Uri fileUri, Context context){
        this.listener = listener;
        this.uri = fileUri;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            URL url = new URL(WebServiceHostCenter.getServiceHost() + "/rules/app/common_ajax_upload.php");
            // Firebase Performance wraps the connection so its timing is recorded. Nothing is sent
            // until the output stream is first requested.
            HttpURLConnection conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type" , "multipart/form-data");
            conn.setRequestProperty("Accept", "application/json");

            // TIME and SRTOKEN come from the same millisecond string, so the two headers always
            // match. For a time of "1234567890123", the token is the MD5 hex of the fixed prefix
            // followed by 1234567890123.
            String time = String.valueOf(System.currentTimeMillis());
            String token = StringUtils.md5Hex("SRTOKEN_SALT_PLACEHOLDER" + time);

            conn.setRequestProperty("TIME", time);
            conn.setRequestProperty("SRTOKEN", token);
            // Each identity header is sent only when its value is non-empty, so a request from a
            // signed-out user simply lacks these headers.
            if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleId())) {
                conn.setRequestProperty("APPLEID", AccountManager.getInstance().getAppleId());
            }
            if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleToken())) {
                conn.setRequestProperty("APPLETOKEN", AccountManager.getInstance().getAppleToken());
            }
            if (!StringUtils.isEmpty(AccountManager.getInstance().getGoogleId())) {
                conn.setRequestProperty("GOOGLEID", AccountManager.getInstance().getGoogleId());
            }
            if(!StringUtils.isEmpty(AccountManager.getInstance().getMemberId())) {
                conn.setRequestProperty("MEMBERID", AccountManager.getInstance().getMemberId());
            }
            if(!StringUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
                conn.setRequestProperty("LOGINTOKEN", AccountManager.getInstance().getLoginToken());
            }
            if(!StringUtils.isEmpty(AppPreferences.getInstance().getFcmRegisterId())) {
                conn.setRequestProperty("DEVICETOKEN", AppPreferences.getInstance().getFcmRegisterId());
            }
            conn.setRequestProperty("VERSION", FactoryHeader.getSoftwareVersion());
            conn.setRequestProperty("PACKAGENAME", AppPreferences.getInstance().
                    getContext().getPackageName());
            conn.setRequestProperty("User-Agent",FactoryHeader.getCustomizedUserAgent());

            // All headers are set before this check because request properties cannot change once
            // the connection opens. Returning "" here means no request is sent at all.
            if(context == null ||  context.getContentResolver() == null || uri == null)
                return "";

            InputStream in = context.getContentResolver().openInputStream(uri);

            if(in == null)
                return "";

            // available() is read before any bytes are consumed, so it gives the number of bytes
            // the stream says can be read without blocking at that moment.
            conn.setRequestProperty("IMAGEBITS", String.valueOf(in.available()));

            // Copies the image in 2048-byte chunks, so a 5000-byte image goes out as 2048, 2048
            // and 904 bytes. getOutputStream returns the same stream each time, so the chunks
            // arrive in order.
            byte[] buffer = new byte[2048];
            int count;
            while ((count = in.read(buffer)) != -1) {
                conn.getOutputStream().write(buffer, 0, count);
            }
            conn.getOutputStream().flush();

            in.close();

            //get Response
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = "";
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            conn.getInputStream().close();

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when an IOException was caught. The stack trace is printed and null is
        // passed to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        // Empty replies, including the "" returned when the Uri cannot be opened, are reported as
        // network errors.
        if(StringUtils.isEmpty(result)){
            listener.onContactUsUploadImageResponseNetworkError();
            return;
        }
        Gson gson = new Gson();
        ResponseDataEntity<UploadImageData> entity;
        try {
            // The anonymous TypeToken keeps the generic type so that the data is built as
            // UploadImageData. Any parse exception is reported as a network error instead of being
            // thrown.
            entity = gson.fromJson(result,new TypeToken<ResponseDataEntity<UploadImageData>>(){}.getType());
        }catch (Exception e){
            listener.onContactUsUploadImageResponseNetworkError();
            return;
        }
        if(entity.getReturnCode() == 1) {
            listener.onContactUsUploadImageResponseSuccess(entity.getData());
        }else{
            listener.onContactUsUploadImageResponseError(entity.getReturnCode(),entity.getSystemDescription());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
