/*
 * Changes the account password by posting col=password and an encrypted password to
 * updateProfile.php. generatePostBody encrypts the plain password with StringUtils.encryptRsa,
 * using the key string held in publickKey, then URL-encodes the result as UTF-8 before appending
 * it. The reply is a plain ResponseEntity: return code 1 goes to the success callback, other codes
 * go to the error callback with the system description, and transport failures go to the
 * network-error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class SettingLoginAccountPasswordTask extends WebServiceTask<ResponseEntity>
{
    private SettingLoginAccountPasswordTaskListener listener;

    /**
     * Passed as the key argument to StringUtils.encryptRsa; the embedded \n sequences are part of
     * the string, so the value must be kept exactly as written.
     */
    private String publickKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA0ohoaRRdeEmSwoco5UyD\nKsgqParP853FNGWbL1/d+9GDy8TS2EQ3lGyML7u7vPnRIfMsUFrfjfKuQWXOQqUA\n12Am2HdbpRG0m8ldEiDyBLCnYqLmbMCmnCHbtWxQxNP6WLepeYzeTMqcmUFb00xT\nkr0/4z7XZZYxxHLF4EU6Nr1rLPxP2+VdVQBKN+17EV/Bt1qtM6AmsEMIPz1XfBgn\n0fKrDjVKNL1euPUV0m5BmQnpOzU5MlRvDVOJlg7UP0GgzwRVZJf/MXEEFmyvmwZv\nbP/tdMghfG9qBLTmt0tC8uXF2Uak3cU6QAi9EMqojTnuAemtSUU/YvoPtBGdSpOs\njcU3G+sSRAAB7Kr4ftogwIKm2Fk283NCGGEQ74RUgDQb3y8QD4AuvnzO/Du4wfZs\npUA5bSJ/a4a8yZUSmgrAmCtEp7BvoEFPgNAa5/XgiADpDuh5iAR1IcbFXTLQfUcl\n4qo21dnaHLTmcMeQGJaYi86Jriul/VKCYE059ywzeyOLCFt4gm1a8QCLIEtrREoj\n02I1Uyl7Xjs5SGfH5qEZAC5UuqI3RRWrp8Es26DPHgRoko1LaxgeubU1KH7n5/n+\nFaG0WG6/hthd3VVHn9dTdD3cOevJrCjEQLkUJj2s+5VCd73LdeSD5Y69CzmUpF1L\nVpddTkcPC/YDqXpp+yjN/kkCAwEAAQ==";

    /**
     * Held in plain text until the body is built; only its encrypted form is placed in the
     * request.
     */
    private String password;

    public SettingLoginAccountPasswordTask(SettingLoginAccountPasswordTaskListener listener, String password)
    {
        this.listener = listener;
        this.password = password;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl()
    {
        String serverUrl = String.format("%s/file/app/updateProfile.php", WebServiceHostCenter.getServiceHost());
        return serverUrl;
    }

    @Override
    public Method getMethod()
    {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onSettingLoginAccountPasswordResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("col=password");
        // The field name is appended before encryption, so if encoding fails below, the body still
        // ends with an empty password value.
        builder.append("&password=");

        // If the encrypted text contains characters such as +, / or =, the URL encoding that
        // follows escapes them so they survive form decoding.
        String encodedPassword = StringUtils.encryptRsa(password, publickKey);

        try
        {
            // URLEncoder.encode with "UTF-8" names a charset every Java platform must support; the
            // catch only prints the stack trace and leaves the value out.
            builder.append(URLEncoder.encode(encodedPassword, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity)
    {
        // Only 1 is success; other codes are passed to the error callback as responseCode and
        // message.
        if(responseEntity.getReturnCode() == 1)
            listener.onSettingLoginAccountPasswordResponseSuccess();
        else
            listener.onSettingLoginAccountPasswordResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
    }

    public interface SettingLoginAccountPasswordTaskListener
    {
        public void onSettingLoginAccountPasswordResponseSuccess();
        public void onSettingLoginAccountPasswordResponseError(int responseCode, String message);
        public void onSettingLoginAccountPasswordResponseNetworkError(ErrorType errorType);
    }
}
