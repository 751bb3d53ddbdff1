/*
 * Builds a POST request that changes one profile field on the server and reports the outcome
 * through a listener. Each constructor stores the value in the field that fits its parameter kind
 * (integer, string, country and city, or list), and the ProfileType fixed at construction decides,
 * in generatePostBody, which stored field is sent under which form key. onTaskSucceed uses the
 * same type to pick the listener overload that echoes back the value that was sent, while a return
 * code other than 1 or a transport failure goes to the error callbacks. The stored value must
 * match the type, since fields a constructor does not set keep their defaults.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Update user's profile.
 */

public class UpdateProfileTask extends WebServiceTask<ResponseEntity> {

    /**
     * Receives every outcome; onTaskFailed and onTaskSucceed call it without a null check, so it
     * must not be null.
     */
    private final UpdateProfileTaskResponseListener listener;
    /**
     * Fixed at construction; selects both the request body and the success callback.
     */
    private final ProfileType type;

    private int integerValue;
    private String stringValue, country, city, year = null, month = null, day = null;
    /**
     * Kept in the caller's form for the LANGUAGE and PERSONALITY success callback, while
     * stringValue holds the encoded or summed form that is sent.
     */
    private List<String> stringList;

    /**
     * For text-valued types such as NICKNAME or EMAIL; the raw string is kept, and URL encoding,
     * where used, happens in generatePostBody.
     */
    public UpdateProfileTask(UpdateProfileTaskResponseListener listener, ProfileType type, String value) {

        this.listener = listener;
        this.type = type;
        stringValue = value;

        this.setDebug(false);
    }

    /**
     * For types sent as an integer code, such as BLOOD_TYPE or MBTI; the value goes out as its
     * decimal text.
     */
    public UpdateProfileTask(UpdateProfileTaskResponseListener listener, ProfileType type, int value) {

        this.listener = listener;
        this.type = type;
        integerValue = value;

        this.setDebug(false);
    }

    /**
     * For LOCATION; both parts are later sent as given, without URL encoding.
     */
    public UpdateProfileTask(UpdateProfileTaskResponseListener listener, ProfileType type, String country, String city) {

        this.listener = listener;
        this.type = type;
        this.country = country;
        this.city = city;

        this.setDebug(false);
    }

    /**
     * Turns the list into one string up front. For LANGUAGE it builds a JSON array of URL-encoded
     * entries; for any other type each entry must parse as a long and the string is their sum.
     */
    public UpdateProfileTask(UpdateProfileTaskResponseListener listener, ProfileType type, List<String> stringList) {

        this.listener = listener;
        this.type = type;
        this.stringList = stringList;

        if (type == ProfileType.LANGUAGE) {

            List<String> languageList = new ArrayList<>();
            for (String l : stringList) {


                try {
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // expected to run; if it did, that entry would be logged and left out rather
                    // than aborting the list.
                    languageList.add(URLEncoder.encode(l, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            // An empty list, or one whose entries were all dropped, sends an empty value instead
            // of the JSON text [].
            if (languageList.isEmpty()) {
                stringValue = "";
            } else {

                Gson gson = new Gson();
                // For example ["en", "zh TW"] becomes ["en","zh+TW"], since URLEncoder turns a
                // space into a plus sign before Gson quotes each entry.
                stringValue = gson.toJson(languageList.toArray(), new TypeToken<String[]>() {
                }.getType());
            }

        } else {
            // BigInteger keeps the running total from overflowing. Example: ["1","4","16"] gives
            // "21". A non-numeric entry makes Long.parseLong throw NumberFormatException out of
            // the constructor.
            BigInteger admission = BigInteger.ZERO;
            for (String v : stringList) {
                admission = admission.add(BigInteger.valueOf(Long.parseLong(v)));
            }
            this.stringValue = admission.toString();
        }

        this.setDebug(false);
    }

    /**
     * Shortcut for the LANGUAGE form of the list constructor.
     */
    public static UpdateProfileTask updateLanguage(UpdateProfileTaskResponseListener listener, List<String> stringList) {
        return new UpdateProfileTask(listener, ProfileType.LANGUAGE, stringList);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        // One endpoint serves every ProfileType; the col parameter in the body names the field
        // being changed.
        return WebServiceHostCenter.getServiceHost() + "/file/app/updateProfile.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Passes the type along so a listener shared by several tasks can tell which update
        // failed.
        listener.onUpdateProfileResponseNetworkError(errorType, type);
    }

    @Override
    public String generatePostBody() {
        // Every body starts with col naming the server field, then a parameter carrying the value.
        // Free text such as nickname, job title, school name, introduction, email and icebreaker
        // goes through StringUtils.urlEncode; codes and list-derived values are appended raw. A
        // type with no case here, such as COMPANY, falls through to the empty string at the end.
        switch (type) {

            case NICKNAME:
                return "col=nickname_edit" + "&nickname_edit=" + StringUtils.urlEncode(stringValue);

            case BIRTHDAY:
                // The three parts are joined with no separator, so "1990", "05" and "17" give
                // birthday=19900517.
                return "col=birthday" + "&birthday=" + year + month + day;

            case BLOOD_TYPE:
                return "col=blood_type" + "&blood_type=" + integerValue;

            case LOCATION:
                return "col=area&country=" + country + "&city=" + city;

            case ETHNICITY:
                return "col=race" + "&race=" + stringValue;

            case LANGUAGE:
                // Sends the JSON array or empty string built by the list constructor; its entries
                // were already URL-encoded one by one.
                return "col=language" + "&language=" + stringValue;

            case HEIGHT:
                return "col=height" + "&height=" + stringValue;

            case BODY_TYPE:
                return "col=body_type" + "&body_type=" + integerValue;

            case PROFESSION:
                return "col=profession" + "&profession=" + integerValue;

            case JOB_TITLE:
                return "col=position" + "&position=" + StringUtils.urlEncode(stringValue);

            case ANNUAL_SALARY:
                return "col=income" + "&income=" + integerValue;

            case DEGREE:
                return "col=degree&degree=" + integerValue;

            case SCHOOL:
                return "col=schoolnameStatus&schoolnameStatus=" + integerValue;

            case SCHOOL_NAME:
                return "col=schoolname&schoolname=" + StringUtils.urlEncode(stringValue);

            case JOB_STATUS:
                return "col=jobStatus" + "&jobStatus=" + integerValue;

            case MARITAL_HISTORY:
                return "col=marriage" + "&marriage=" + integerValue;

            case MARITAL_ATTITUDE:
                return "col=attitude" + "&attitude=" + integerValue;

            case HAS_CHILD:
                return "col=kid" + "&kid=" + integerValue;

            case ASSETS:
                return "col=totalAsset" + "&totalAsset=" + integerValue;

            case SOCIAL:
                return "col=social" + "&social=" + integerValue;

            case PERSONALITY:
                // Sent raw; when built from a list it is the numeric sum, so ["2","8"] sends
                // personality=10.
                return "col=personality" + "&personality=" + stringValue;

            case LIVING_STATE:
                return "col=living" + "&living=" + integerValue;

            case SMOKING:
                return "col=smoke&smoke=" + integerValue;

            case DRINKING:
                return "col=drink&drink=" + integerValue;

            case VEGETARIAN:
                return "col=vegetarian&vegetarian=" + integerValue;

            case BELIEF:
                return "col=religion" + "&religion=" + integerValue;

            case WANT_CHILD:
                return "col=child" + "&child=" + integerValue;

            case HOUSEWORK:
                return "col=hk&hk=" + integerValue;

            case SELF_INTRODUCE:
                return "col=brief_edit&brief_edit=" + StringUtils.urlEncode(stringValue);

            case EMAIL:
                return "col=email&email=" + StringUtils.urlEncode(stringValue);

            case EMAIL_CODE:
                // Sent without encoding, unlike the email address above.
                return "col=emailCode&emailCode=" + stringValue;

            case SMART_PHOTO:
                return "col=SmartPhoto&SmartPhoto=" + integerValue;

            case COVID_VACCINE:
                // 新冠狀病毒疫苗
                return "col=covid19&covid19=" + integerValue;
            case ICEBREAKER:
                return "col=icebreaker&icebreaker=" + StringUtils.urlEncode(stringValue);
            case MBTI:
                return "col=MBTI&MBTI=" + integerValue;
        }
        return "";
    }


    @Override
    public void onTaskSucceed(ResponseEntity entity) {

        // Any return code other than 1 is treated as a server-side rejection and skips every
        // success callback.
        if (entity.getReturnCode() != 1) {

            listener.onUpdateProfileResponseError(type, entity.getReturnCode(),
                    entity.getSystemDescription());
            return;
        }

        // Each group echoes back the input in the shape it was supplied. COMPANY has no case, so a
        // successful COMPANY update calls no listener method.
        switch (type) {

            case NICKNAME:
            case ETHNICITY:
            case HEIGHT:
            case JOB_TITLE:
            case SCHOOL_NAME:
            case SELF_INTRODUCE:
            case EMAIL:
            case EMAIL_CODE:
            case ICEBREAKER:
                // Passes the stored string, not the URL-encoded form that was sent.
                listener.onUpdateProfileResponseSuccess(type, stringValue);
                break;
            case BIRTHDAY:
                listener.onUpdateProfileResponseSuccess(type, year, month, day);
                break;
            case BLOOD_TYPE:
            case BODY_TYPE:
            case PROFESSION:
            case ANNUAL_SALARY:
            case DEGREE:
            case SCHOOL:
            case JOB_STATUS:
            case MARITAL_HISTORY:
            case MARITAL_ATTITUDE:
            case HAS_CHILD:
            case ASSETS:
            case SOCIAL:
            case LIVING_STATE:
            case SMOKING:
            case DRINKING:
            case VEGETARIAN:
            case BELIEF:
            case WANT_CHILD:
            case HOUSEWORK:
            case SMART_PHOTO:
            case COVID_VACCINE:
            case MBTI:
                listener.onUpdateProfileResponseSuccess(type, integerValue);
                break;
            case LOCATION:
                listener.onUpdateProfileResponseSuccess(type, country, city);
                break;
            case LANGUAGE:
            case PERSONALITY:
                // Hands back the caller's list rather than the encoded or summed stringValue.
                listener.onUpdateProfileResponseSuccess(type, stringList);
                break;
        }
    }



    /**
     * The switches in this class match by constant, not by ordinal, so the order here does not
     * reach the request.
     */
    public enum ProfileType {
        NICKNAME,
        BIRTHDAY,
        BLOOD_TYPE,
        LOCATION,
        HEIGHT,
        BODY_TYPE,
        PROFESSION,
        COMPANY,
        JOB_TITLE,
        JOB_STATUS,
        ANNUAL_SALARY,
        DEGREE,
        SCHOOL,
        SCHOOL_NAME,
        MARITAL_HISTORY,
        MARITAL_ATTITUDE,
        HAS_CHILD,
        ASSETS,
        PERSONALITY,
        SOCIAL,
        LIVING_STATE,
        SMOKING,
        DRINKING,
        VEGETARIAN,
        BELIEF,
        WANT_CHILD,
        HOUSEWORK,
        COVID_VACCINE,
        ICEBREAKER,
        MBTI,
        SELF_INTRODUCE,
        ETHNICITY,
        LANGUAGE,
        EMAIL,
        EMAIL_CODE,
        SMART_PHOTO

    }

    /**
     * Because Java resolves fixed-arity overloads before varargs, calls with one, two or three
     * strings reach the fixed String overloads rather than the String... one.
     */
    public interface UpdateProfileTaskResponseListener {

        void onUpdateProfileResponseSuccess(ProfileType type, String... value);

        void onUpdateProfileResponseSuccess(ProfileType type, String value);

        void onUpdateProfileResponseSuccess(ProfileType type, int value);

        void onUpdateProfileResponseSuccess(ProfileType type, String country, String city);

        void onUpdateProfileResponseSuccess(ProfileType type, String year, String month, String day);

        void onUpdateProfileResponseSuccess(ProfileType type, List<String> stringList);

        /**
         * Called for a parsed response whose return code is not 1, with the server's code and
         * description.
         */
        void onUpdateProfileResponseError(ProfileType type, int returnCode, String systemDescription);

        /**
         * Called from onTaskFailed with the error type passed in, together with the type being
         * updated.
         */
        void onUpdateProfileResponseNetworkError(ErrorType errorType, ProfileType type);
    }

}
