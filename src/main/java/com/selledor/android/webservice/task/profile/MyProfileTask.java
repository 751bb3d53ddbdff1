/*
 * Loads profile page data with one POST that sends no body fields of its own, then splits the
 * combined response into separate pieces for the listener. The response nests its own response
 * entities for member, detail, banner, questions, hobbies, stories and feed, and each carries its
 * own return code. onTaskSucceed checks the required parts, unwraps each nested entity's data and
 * makes one listener call. The listener is used without a null check, so it must be non-null.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;

import java.lang.reflect.Type;
import java.util.List;

public class MyProfileTask extends WebServiceTask<ResponseDataEntity<MyProfileDataEntity>> {

	public interface MyProfileTaskResponseListener {

		/**
		 * Question types, hobbies, stories and feed arrive as null when their section is missing
		 * from the response. Member, detail and banner data come only from sections whose own code
		 * was 1.
		 */
		void onMyProfileResponseSuccess(final MyProfileMemberDataEntity memberEntity, final MyProfileDetailDataEntity detailEntity,
			final List<AdBannerEntity> bannerList, final List<ProfileQuestionTypeEntity> questionTypeList, List<HobbyEntity> hobbyList,
			                            final List<StoryItemEntity> storyList, final FeedItemEntity feedEntity);

		void onMyProfileResponseError(int errorCode, String errorMsg);

		void onMyProfileNetworkError(ErrorType error);
	}

	private final MyProfileTaskResponseListener listener;

	public MyProfileTask(final MyProfileTaskResponseListener listener) {

		this.listener = listener;

        setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return new TypeToken<ResponseDataEntity<MyProfileDataEntity>>(){}.getType();
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/file/app/file_my.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(final ErrorType error) {
		listener.onMyProfileNetworkError(error);
	}

	@Override
	public void onTaskSucceed(final ResponseDataEntity<MyProfileDataEntity> result) {

		final MyProfileDataEntity entity = result.getData();
		final int returnCode = result.getReturnCode();

		// Success needs the top-level code and the detail, member and banner codes all equal to 1.
		// Each null check comes before its getReturnCode call, so a missing section leads to the
		// error branch instead of throwing.
		if (returnCode == 1
				&& entity != null && entity.getDetail() != null
				&& entity.getDetail().getReturnCode() == 1
				&& entity.getMember() != null
				&& entity.getMember().getReturnCode() == 1
				&& entity.getBanner() != null
				&& entity.getBanner().getReturnCode() == 1) {

			// The four optional sections are unwrapped only when present and give null otherwise,
			// so a missing hobby or story section on its own never turns the call into an error.
			listener.onMyProfileResponseSuccess(entity.getMember().getData(), entity.getDetail().getData(), entity.getBanner().getData(),
					entity.getQuestionEntityListResponseDataEntity() == null ? null : entity.getQuestionEntityListResponseDataEntity().getData(),
					entity.getHobbyResponseDataEntity() == null ? null : entity.getHobbyResponseDataEntity().getData(),
					entity.getStoryItemEntityList() == null ? null : entity.getStoryItemEntityList().getData(),
					entity.getFeedItemEntity() == null ? null : entity.getFeedItemEntity().getData());

		} else {
			// This also runs when the top-level code is 1 but a required section is missing or
			// failed. In that case the error callback receives code 1 with the top-level
			// description.
			listener.onMyProfileResponseError(result.getReturnCode(), result.getSystemDescription());
		}
	}
}
