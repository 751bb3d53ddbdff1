/*
 * Changes one account setting on the server with a single POST form whose shape depends on the
 * SettingType chosen at construction. Each constructor fills only the fields its kind of setting
 * needs: a checked flag for toggles, a selected value for ProfileChat, a promo code, or the
 * reason, result code and optional story for the File case. generatePostBody picks the form from
 * the type. The success, error and network-failure callbacks all echo back the type and checked
 * value, so the listener can tell which request answered. A return code of 1 is success, and any
 * other code goes to the error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.StopAccountShareStoryEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UpdateSettingProfileTask extends WebServiceTask<ResponseEntity> {

    private final UpdateProfileTaskResponseListener listener;
    private final SettingType type;
    private boolean checked;
    private int selected;
    private String promoCode;
    private String reason;
    /**
     * Starts as an empty string, so the success callback gets "" rather than null unless the story
     * constructor sets it.
     */
    private String resultCode = "";
    /**
     * Set only by the last constructor; when null, the stop-account form carries no name, email,
     * story or image fields.
     */
    private StopAccountShareStoryEntity stopAccountShareStoryEntity;

    /**
     * For on/off settings; selected stays 0, and promoCode, reason and the story stay null.
     */
    public UpdateSettingProfileTask(UpdateProfileTaskResponseListener listener, SettingType type, boolean checked) {
        this.listener = listener;
        this.type = type;
        this.checked = checked;
        setDebug(false);
    }

    /**
     * Used for ProfileChat, where selected is sent only while checked is true.
     */
    public UpdateSettingProfileTask(UpdateProfileTaskResponseListener listener, SettingType type, boolean checked, int selected) {
        this.listener = listener;
        this.type = type;
        this.checked = checked;
        this.selected = selected;
        setDebug(false);
    }

    /**
     * For PromoCode; checked stays false, so the callbacks report false for this request.
     */
    public UpdateSettingProfileTask(UpdateProfileTaskResponseListener listener, SettingType type, String promoCode) {
        this.listener = listener;
        this.type = type;
        this.promoCode = promoCode;
        setDebug(false);
    }

    /**
     * For the File case: reason and resultCode go into the form as given, and resultCode is also
     * handed back on success.
     */
    public UpdateSettingProfileTask(UpdateProfileTaskResponseListener listener, SettingType type, boolean checked, String reason, String resultCode, StopAccountShareStoryEntity stopAccountShareStoryEntity) {
        this.listener = listener;
        this.type = type;
        this.checked = checked;
        this.reason = reason;
        this.resultCode = resultCode;
        this.stopAccountShareStoryEntity = stopAccountShareStoryEntity;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        String serviceUrl = WebServiceHostCenter.getServiceHost();
        serviceUrl += "/file/app/updateProfile.php";
        return serviceUrl;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Passes the original type and flag, so a caller can tell which setting's request did not
        // reach the server.
        listener.onUpdateSettingProfileResponseNetworkError(errorType, type, checked);
    }

    @Override
    public String generatePostBody() {
        // Every SettingType constant has a case, so the default empty body is reached only by a
        // constant added without one; a null type throws before any case is chosen.
        switch (type) {
            case ReviewNotification:
                return "col=pn_visited&pn_visited=" + (checked ? 1 : 0);
            case LikeEmailNotification:
                return "col=email_like&email_like=" + (checked ? 1 : 0);
            case LikeNotification:
                return "col=pn_like&pn_like=" + (checked ? 1 : 0);
            case MatchedEmailNotification:
                return "col=email_matched&email_matched=" + (checked ? 1 : 0);
            case MatchedNotification:
                return "col=pn_matched&pn_matched=" + (checked ? 1 : 0);
            case ChatEmailNotification:
                return "col=email_msg&email_msg=" + (checked ? 1 : 0);
            case ChatNotification:
                return "col=pn_msg&pn_msg=" + (checked ? 1 : 0);
            case DailyPushNotification:
                return "col=pn_daily_matched&pn_daily_matched=" + (checked ? 1 : 0);
            case QuestionNotification:
                return "col=pn_quiz_matched&pn_quiz_matched=" + (checked ? 1 : 0);
            case MatchOnlineNotification:
                return "col=pn_online&pn_online=" + (checked ? 1 : 0);
            case OtherNotification:
                return "col=pn_other&pn_other=" + (checked ? 1 : 0);
            case PlusVipHide:
                return "col=list_hide&list_hide=" + (checked ? 1 : 0);
            case ProfileChat:
                // Unlike the toggles, this sends the stored selected value: checked true with
                // selected 3 gives profileChat=3, and unchecked gives 0.
                return "col=profileChat&profileChat=" + (checked ? selected : 0);
            case MessageFilter:
                return "col=messages_filter&messages_filter=" + (checked ? 1 : 0);
            case File:
                return generateStopAccountPostBody();
            case PromoCode:
                // The promo code is joined as given, so ABC gives col=couponCode&couponCode=ABC.
                return "col=couponCode&couponCode=" + promoCode;
            case HeightUnit:
                // Maps the flag to 2 when checked and 1 when not, rather than to 1 and 0 like the
                // toggles.
                return "col=height_unit&height_unit=" + (checked ? 2 : 1);
            default:
                return "";
        }
    }

    @Override
    public void onTaskSucceed(ResponseEntity response) {
        // The resultCode passed on is the value given at construction, not anything read from the
        // response.
        if (response.getReturnCode() == 1) {
            listener.onUpdateSettingProfileResponseSuccess(type, checked, resultCode);
        } else {
            listener.onUpdateSettingProfileResponseError(type, checked, response.getReturnCode(), response.getSystemDescription());
        }
    }

    /**
     * Builds the form for the File setting: pofile, reason and result always appear, and the story
     * fields are added only when a story entity was given.
     */
    private String generateStopAccountPostBody() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("col=pofile&pofile=");
        // Inverted from the toggles: checked sends 0 and unchecked sends 1.
        stringBuilder.append(checked ? "0" : "1");
        stringBuilder.append("&reason=");
        stringBuilder.append(reason);
        stringBuilder.append("&result=");
        stringBuilder.append(resultCode);
        if (stopAccountShareStoryEntity != null) {
            // Each field has its own try, so one encoding failure drops only that value; its key,
            // appended before the encode call, still appears with nothing after it.
            try {
                stringBuilder.append("&name=");
                stringBuilder.append(URLEncoder.encode(stopAccountShareStoryEntity.getMyName(), "UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
            try {
                stringBuilder.append("&email=");
                stringBuilder.append(URLEncoder.encode(stopAccountShareStoryEntity.getMyEmail(), "UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
            try {
                stringBuilder.append("&lover_name=");
                stringBuilder.append(URLEncoder.encode(stopAccountShareStoryEntity.getLoverName(), "UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
            try {
                stringBuilder.append("&story=");
                stringBuilder.append(URLEncoder.encode(stopAccountShareStoryEntity.getStory(), "UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
            // Skipped for a null or empty list, so no img key is sent then.
            if (stopAccountShareStoryEntity.getPhotoImageUrlList() != null && !stopAccountShareStoryEntity.getPhotoImageUrlList().isEmpty()) {
                List<String> encodeImageUrlList = new ArrayList<>();
                for (String imageUrl : stopAccountShareStoryEntity.getPhotoImageUrlList()) {
                    try {
                        // A URL that fails to encode is left out of the list rather than stopping
                        // the loop.
                        encodeImageUrlList.add(URLEncoder.encode(imageUrl, "UTF-8"));
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        unsupportedEncodingException.printStackTrace();
                    }
                }
                stringBuilder.append("&img=");
                // Gson writes the encoded URLs as a JSON string array; one URL containing a space
                // becomes ["a+b"] after URLEncoder turns the space into a plus.
                stringBuilder.append(new Gson().toJson(encodeImageUrlList.toArray(), new TypeToken<String[]>() {
                }.getType()));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Each constant selects one branch of generatePostBody and is echoed back in every listener
     * callback.
     */
    public enum SettingType {
        ReviewNotification,
        LikeEmailNotification,
        LikeNotification,
        MatchedEmailNotification,
        MatchedNotification,
        ChatEmailNotification,
        ChatNotification,
        DailyPushNotification,
        QuestionNotification,
        MatchOnlineNotification,
        OtherNotification,
        PlusVipHide,
        ProfileChat,
        MessageFilter,
        File,
        PromoCode,
        HeightUnit
    }

    /**
     * All three callbacks receive the type and checked value fixed at construction; only success
     * also gets the resultCode string.
     */
    public static interface UpdateProfileTaskResponseListener {
        public void onUpdateSettingProfileResponseError(SettingType type, boolean checked, int errorCode, String errorMessage);

        public void onUpdateSettingProfileResponseSuccess(SettingType type, boolean checked, String data);

        public void onUpdateSettingProfileResponseNetworkError(ErrorType errorType, SettingType type, boolean checked);
    }
}
