/*
 * Reports a like event on another member's photo to the app event endpoint and returns the
 * server's LikeResponseEntity. The constructor stores the target member, photo, status, optional
 * message and action source. generatePostBody turns these into a form body with the event fixed to
 * likeOtherPic. Callbacks are skipped when the listener is null.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;

import java.lang.reflect.Type;

public class LikeYourPhotoEventTask extends WebServiceTask<ResponseDataEntity<LikeResponseEntity>> {
	
	public static interface OnLikeYourPhotoEventResponseListener {

		void onLikeYourPhotoEventResponseSuccess(LikeResponseEntity likeResult);
		void onLikeYourPhotoEventResponseError(int errorCode, String errorMsg);
		void onLikeYourPhotoEventResponseNetworkError(ErrorType error);
	}

	private final String memberId;
	private final String picId;
    /**
     * Sent verbatim as likeOtherPicStatus; the caller chooses the value.
     */
    private final int status;
    /**
     * Optional; it is left out of the body when empty.
     */
    private final String msg;
	private final String actionFrom;

	private final OnLikeYourPhotoEventResponseListener listener;

	public LikeYourPhotoEventTask(final OnLikeYourPhotoEventResponseListener listener,
			final String memberId, final String picId, final int status,
                                  final String msg, final String actionFrom) {

		this.memberId = memberId;
		this.picId = picId;
        this.status = status;
        this.msg = msg;
		this.actionFrom = actionFrom;
		this.listener = listener;
		
		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return new TypeToken<ResponseDataEntity<LikeResponseEntity>>() {}.getType();
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/file/app/appEvent.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(final ErrorType error) {
		if(listener != null) {
			listener.onLikeYourPhotoEventResponseNetworkError(error);
		}
	}

	@Override
	public String generatePostBody() {
		final StringBuilder builder = new StringBuilder();

		// The fixed event name tells the shared appEvent.php endpoint which event this request
		// reports.
		builder.append("event=").append("likeOtherPic");
		// memberId, picId and msg are URL-encoded, while status is an int and actionFrom is
		// appended unencoded, so actionFrom must hold only URL-safe characters. Example: member
		// "m1", pic "p2", status 1, actionFrom "feed" and no msg give
		// event=likeOtherPic&counterpartId=m1&picId=p2&likeOtherPicStatus=1&actionFrom=feed.
		builder.append("&counterpartId=").append(StringUtils.urlEncode(memberId));
		builder.append("&picId=").append(StringUtils.urlEncode(picId));
        builder.append("&likeOtherPicStatus=").append(status);
		builder.append("&actionFrom=").append(actionFrom);

        // When StringUtils.isEmpty reports msg as empty, no msg field is added at all.
        if(!StringUtils.isEmpty(msg)) {
            builder.append("&msg=").append(StringUtils.urlEncode(msg));
        }
		return builder.toString();
	}

	@Override
	public void onTaskSucceed(final ResponseDataEntity<LikeResponseEntity> results) {
		// Return Result
		if(results.getReturnCode() == 1){

			if(listener != null) {
				listener.onLikeYourPhotoEventResponseSuccess(results.getData());
			}
			
		} else{
			if(listener != null) {
				listener.onLikeYourPhotoEventResponseError(results.getReturnCode(), results.getSystemDescription());
			}
		}
	}
}
