/*
 * Fetches a page of quiz questions, either public ones or ones matched to the user, and routes the
 * reply to a listener by page position and emptiness. The first constructor takes search
 * conditions and builds a page-one form body from them. The second takes a next string that is
 * sent as the whole body for a following page. Whether next is empty decides, in every callback,
 * whether the request counts as the first page. The init entity stored in AccountManager supplies
 * the restriction level.
 */
package com.selledor.android.webservice.task.question;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.question.entity.QuestionListResultEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QuestionListTask extends WebServiceTask<QuestionListResultEntity> {

	/**
	 * PUBLIC is sent as QuizType 1; MATCH, and also a null type, is sent as 2.
	 */
	public enum TargetType {
		PUBLIC,
		MATCH,
	}

	public interface QuestionListListener {

		public void onQuestionListResponseFirstPageSuccess(TargetType targetType, QuestionListResultEntity result);

		public void onQuestionListResponseFirstPageNoResults(TargetType targetType, QuestionListResultEntity result);

		public void onQuestionListResponseSuccess(TargetType targetType, QuestionListResultEntity result);

		public void onQuestionListResponseNoResults(TargetType targetType, String next);

		public void onQuestionListResponseError(TargetType targetType, boolean isFirstPage, int returnCode, String systemDescription);

		public void onQuestionListResponseNetworkError(TargetType targetType, ErrorType errorType, boolean isFirstPage);

	}

	private QuestionListListener listener;

	private TargetType type;

	/**
	 * Empty or null means the task asks for the first page; the callbacks derive the page position
	 * from this field alone.
	 */
	private String next;

	private SearchConditionEntity condition;

	/**
	 * Used for the first page. The condition may be null, in which case only the action, page,
	 * type and restriction fields are sent.
	 */
	public QuestionListTask(QuestionListListener listener, TargetType type, SearchConditionEntity condition) {

		this.listener = listener;
		this.type = type;
		this.condition = condition;

		setDebug(false);
	}

	public QuestionListTask(QuestionListListener listener, TargetType type, String next) {

		this.listener = listener;
		this.type = type;
		this.next = next;
	}

	/**
	 * Joins the keys of the list with commas and no spaces; for example, keys 3, 5 and 8 give
	 * "3,5,8". An empty list would give an empty builder, but every caller checks for that first.
	 */
	private StringBuilder generateKeyItemString(List<KeyItemEntity> list) {

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			KeyItemEntity item = list.get(i);
			builder.append(item.getKey());
			if (i < (list.size() - 1)) {
				builder.append(",");
			}
		}

		return builder;
	}

	@Override
	public String generatePostBody() {

		// A following page reuses the body handed over as next
		if (!StringUtils.isEmpty(next)) {
			return next;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("act=List");
		builder.append("&page=1");
		// The page is always 1 here, because later pages send only the body carried in next.
		builder.append("&QuizType=").append(type == TargetType.PUBLIC ? "1" : "2");

		InitEntity initEntity = AccountManager.getInstance().getInitEntity();

		// Without a stored init entity the restricted field is left out.
		if (initEntity != null) {
			builder.append("&restricted=").append(initEntity.getQuestionRestrictionLevelType());
		}

		if (condition != null) {

			// Numeric filters of zero or less are treated as unset and left out of the body, and
			// text filters likewise when empty.
			if (condition.getMinAge() > 0) {
				builder.append("&ageL=").append(condition.getMinAge());
			}

			if (condition.getMaxAge() > 0) {
				builder.append("&ageH=").append(condition.getMaxAge());
			}

			if (!StringUtils.isEmpty(condition.getCountry1())) {
				builder.append("&country1=").append(condition.getCountry1());
			}

			if (condition.getCity1() > 0) {
				builder.append("&city1=").append(condition.getCity1());
			}

			if (!StringUtils.isEmpty(condition.getCountry2())) {
				builder.append("&country2=").append(condition.getCountry2());
			}

			if (condition.getCity2() > 0) {
				builder.append("&city2=").append(condition.getCity2());
			}

			if (!StringUtils.isEmpty(condition.getCountry3())) {
				builder.append("&country3=").append(condition.getCountry3());
			}

			if (condition.getCity3() > 0) {
				builder.append("&city3=").append(condition.getCity3());
			}

			if (condition.getCity4() > 0) {
				builder.append("&city4=").append(condition.getCity4());
			}

			if (condition.getCity5() > 0) {
				builder.append("&city5=").append(condition.getCity5());
			}

			List<KeyItemEntity> professions = condition.getProfession();
			if (professions != null && !professions.isEmpty()) {
				builder.append("&profession=").append(generateKeyItemString(professions));
			}

			if (condition.getMinHeight() > 0) {
				builder.append("&heightL=").append(condition.getMinHeight());
			}

			if (condition.getMaxHeight() > 0) {
				builder.append("&heightH=").append(condition.getMaxHeight());
			}

			List<KeyItemEntity> bodyTypes = condition.getBodyType();
			if (bodyTypes != null && !bodyTypes.isEmpty()) {
				builder.append("&bodyType=").append(generateKeyItemString(bodyTypes));
			}

			List<KeyItemEntity> degrees = condition.getDegree();
			if (degrees != null && !degrees.isEmpty()) {
				builder.append("&degree=").append(generateKeyItemString(degrees));
			}

			// Vegetarian is sent whenever conditions are present, whatever its value.
			builder.append("&vegetarian=").append(condition.getVegetarian());

			if (condition.getIncome() > 0) {
				builder.append("&income=").append(condition.getIncome());
			}

			List<KeyItemEntity> zodiacs = condition.getZodiac();
			if (zodiacs != null && !zodiacs.isEmpty()) {
				builder.append("&zodiac=").append(generateKeyItemString(zodiacs));
			}

			List<KeyItemEntity> religions = condition.getReligion();
			if (religions != null && !religions.isEmpty()) {
				builder.append("&religion=").append(generateKeyItemString(religions));
			}

			List<KeyItemEntity> marriages = condition.getMaritalHistory();
			if (marriages != null && !marriages.isEmpty()) {
				builder.append("&marriage=").append(generateKeyItemString(marriages));
			}

			List<KeyItemEntity> kids = condition.getHasChildren();
			if (kids != null && !kids.isEmpty()) {
				builder.append("&kid=").append(generateKeyItemString(kids));
			}

			List<KeyItemEntity> smokes = condition.getSmoke();
			if (smokes != null && !smokes.isEmpty()) {
				builder.append("&smoke=").append(generateKeyItemString(smokes));
			}

			List<KeyItemEntity> drinks = condition.getDrink();
			if (drinks != null && !drinks.isEmpty()) {
				builder.append("&drink=").append(generateKeyItemString(drinks));
			}

			List<KeyItemEntity> passports = condition.getPassportType();
			if (passports != null && !passports.isEmpty()) {
				builder.append("&passport=").append(generateKeyItemString(passports));
			}

			// These three use >= 0, so zero is a real choice that is sent; only negative values
			// leave them out.
			if (condition.getHeightSection() >= 0) {
				builder.append("&heightSection=").append(condition.getHeightSection());
			}

			if (condition.getHeightResponse() >= 0) {
				builder.append("&heightresponse=").append(condition.getHeightResponse());
			}

			if (condition.getRealAuth() >= 0) {
				builder.append("&livenessAuth=").append(condition.getRealAuth());
			}

			// The selected race keys are sent as their sum
			if (condition.getRace() != null && !condition.getRace().isEmpty()) {
				// Keys are parsed as longs and added in a BigInteger; for example, 1, 4 and 16
				// give race=21. A duplicate key is counted twice, and a key that isn't a number
				// makes Long.valueOf throw NumberFormatException.
				BigInteger bigInteger = BigInteger.ZERO;
				for (KeyItemEntity item : condition.getRace()) {
					bigInteger = bigInteger.add(BigInteger.valueOf(Long.valueOf(item.getKey())));
				}
				builder.append("&race=").append(bigInteger.toString());
			}

			if (condition.getLanguage() != null && !condition.getLanguage().isEmpty()) {
				List<String> encodeList = new ArrayList<String>();
				for (LanguageEntity item : condition.getLanguage()) {
					try {
						// Each language key is URL-encoded before it goes into the JSON array, so
						// a key with spaces becomes one with + signs. A key whose encoding fails
						// is dropped from the list.
						encodeList.add(URLEncoder.encode(item.getKey(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				String jsonString = "";
				if (!encodeList.isEmpty()) {
					// Gson writes the encoded keys as a JSON array; for example, en and zh give
					// ["en","zh"]. The array itself is appended without further encoding, and an
					// empty list sends an empty language value.
					jsonString = new Gson().toJson(encodeList.toArray(), new TypeToken<String[]>() {
					}.getType());
				}

				builder.append("&language=").append(jsonString);
			}
		}

		return builder.toString();
	}

	@Override
	public Type generateResultType() {
		return QuestionListResultEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/quiz/app/quiz.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorType) {
		// The first-page flag is computed from next just as in onTaskSucceed, so the listener can
		// tell which load failed.
		listener.onQuestionListResponseNetworkError(type, errorType, StringUtils.isEmpty(next));
	}

	@Override
	public void onTaskSucceed(QuestionListResultEntity responseEntity) {

		boolean isFirstPage = StringUtils.isEmpty(next);
		// A null list and an empty list both count as no results.
		boolean isEmpty = responseEntity.getQuestionList() == null || responseEntity.getQuestionList().isEmpty();

		if (responseEntity.getReturnCode() == 1) {

			if (isFirstPage) {
				if (isEmpty) {
					listener.onQuestionListResponseFirstPageNoResults(type, responseEntity);
				} else {
					listener.onQuestionListResponseFirstPageSuccess(type, responseEntity);
				}
			} else {
				if (isEmpty) {
					// An empty following page passes only the server's next value, not the whole
					// entity.
					listener.onQuestionListResponseNoResults(type, responseEntity.getNext());
				} else {
					listener.onQuestionListResponseSuccess(type, responseEntity);
				}
			}

		} else {
			// Any return code other than 1 reports an error, whichever page was requested and
			// whether or not the list is empty.
			listener.onQuestionListResponseError(type, isFirstPage, responseEntity.getReturnCode(), responseEntity.getSystemDescription());
		}

	}

}
