/*
 * Lets the signed-in member edit their own profile: onCreate shows a loading view, restores any
 * saved member and detail entities, and always requests a fresh profile, whose success callback
 * fills the shared lists and binds every row. Rows open pickers, editor screens or dialogs, and
 * their results arrive through BroadcastReceiverHelper listener callbacks. Each such callback
 * starts an UpdateProfileTask, and each success callback writes the new value into memberData or
 * detailData, rebinds only that row and broadcasts a profile change. Photos live in one list
 * shared with the grid adapter and are uploaded, reordered by drag, made cover or deleted through
 * their own tasks. A hold-to-record bottom sheet records, uploads, plays and deletes the
 * self-introduction audio through the AudioPlayerRecorder singleton, whose player and recorder are
 * released in onPause, onStop and onDestroy.
 */
package com.selledor.android.activity.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.profile.edit.EditCountryActivity;
import com.selledor.android.activity.profile.edit.EditProfileContentActivity;
import com.selledor.android.activity.profile.edit.EditSelfIntroduceActivity;
import com.selledor.android.activity.profile.edit.EditTagDialogFragment;
import com.selledor.android.helper.AudioPlayerRecorder;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.PlayerPool;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.ActivityActionHandler;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.TouchUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.language.LanguageTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.DeleteProfileImageTask;
import com.selledor.android.webservice.task.profile.DeleteSelfIntroduceAudioTask;
import com.selledor.android.webservice.task.profile.MyProfileTask;
import com.selledor.android.webservice.task.profile.SetFrontCoverImageTask;
import com.selledor.android.webservice.task.profile.SortProfileImageTask;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.selledor.android.webservice.task.profile.UploadSelfIntroduceAudioTask;
import com.selledor.android.webservice.task.profile.entity.AudioEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.selledor.android.webservice.uploadImage.UploadImageTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;
import app.feed.CardChildHelper;
import app.ui.adapter.HobbyTagDelegate;
import app.ui.adapter.PhotoDelegate;
import app.binding.PersonalProfileEditBinding;
import app.binding.ViewProgressPopupWindowBinding;
import listadapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class PersonalProfileEditActivity extends BaseActivity2 implements
        View.OnClickListener,
        UpdateProfileTask.UpdateProfileTaskResponseListener,
        UploadImageTask.UploadImageResponseListener,
        SetFrontCoverImageTask.SetFrontCoverImageResponseListener,
        DeleteProfileImageTask.DeleteImageResponseListener,
        CountryTask.CountryTaskResponseListener, CityTask.CityTaskResponseListener,
        LanguageTask.LanguageTaskResponseListener,
        Toolbar.OnMenuItemClickListener,
        PhotoDelegate.OnPhotoClickListener,
        CardChildHelper.ChildPageListener,
        BroadcastReceiverHelper.StoryDeleteListener,
        BroadcastReceiverHelper.SettingQuestionListener,
        BroadcastReceiverHelper.StoryReadListener,
        MyProfileTask.MyProfileTaskResponseListener,
        SortProfileImageTask.SortImageResponseListener,
        BroadcastReceiverHelper.SelfIntroduceListener,
        BroadcastReceiverHelper.SingleItemEditListener,
        BroadcastReceiverHelper.MultipleItemEditListener,
        BroadcastReceiverHelper.CountryEditListener,
        BroadcastReceiverHelper.HobbyEditListener,
        BroadcastReceiverHelper.RealPersonAuthListener,
        BroadcastReceiverHelper.UploadLoopListener,
        TextWatcher,
        UploadSelfIntroduceAudioTask.UploadSelfIntroduceAudioTaskListener,
        DeleteSelfIntroduceAudioTask.DeleteSelfIntroduceAudioResponseListener,
        AudioPlayerRecorder.RecordListener,
        AudioPlayerRecorder.PlaybackListener {

    // Request code for the photo picker started by openPhotoPicker; onActivityResult handles only
    // results carrying this code.
    private static final int REQUEST_CAMERA_PICK = 61;

    // Bundle keys under which onSaveInstanceState stores the two profile entities and onCreate
    // reads them back.
    private static final String SAVE_SERIALIZABLE_MEMBER = "SAVE_SERIALIZABLE_MEMBER";
    private static final String SAVE_SERIALIZABLE_DETAIL = "SAVE_SERIALIZABLE_DETAIL";

    // for profile timer, update upload progress
    private int uploadProgress;

    // for popup
    private PopupWindow popupWindow;
    // Simulated upload-progress timer created by showUploadProgress; dismissPopups cancels and
    // clears it together with the popup.
    private CountDownTimer profileTimer;

    // View binding inflated once in onCreate; every bind method reads its views from it.
    private PersonalProfileEditBinding binding;

    // Photo section of the grid, kept so later rebinds can switch its smart-photo mode without
    // rebuilding the adapter.
    private PhotoDelegate pictureGridAdapter;
    // Ad banners from the profile response; null or empty hides the banner view.
    private List adBanners;
    // Web URL of the banner currently shown, saved by bindAdBanner and handed to the click action
    // in showAdBanner.
    private String adBannerWebUrl;
    // Position of the shown banner; bindAdBanner advances it before each display and wraps to 0
    // after the last one.
    private int adBannerIndex;

    // Profile questions, refilled in place from the profile response or the question-setting
    // result and sent out again as JSON.
    private final ArrayList profileQuestions = new ArrayList<>();
    // Hobby entities shown as tags, refilled in place from the profile response or from
    // MyProfileManager.
    private final List hobbies = new ArrayList<>();
    // Latest feed post of the member; bindFeedCard shows a card only when it has a picture.
    private FeedItemEntity feedItem;

    // Adapter of the photo grid; it stays null until the first bindPictureGrid, which uses that
    // null to decide whether to build the grid.
    private MultiTypeAdapter sectionAdapter;
    // The member's photos in display order, with index 0 as the cover. The same list object is
    // given to PhotoDelegate, so it is cleared and refilled rather than reassigned, and every
    // photo task reports positions into it.
    private final List pictures = new ArrayList<>();
    // Story items shared with the CardChildHelper of the story row, so removals and read flags
    // made here show up after a notify.
    private final List stories = new ArrayList<>();
    // Photo slot the user last tapped; the cover and delete dialog actions act on it.
    private int selectedPictureIndex = 0;
    // Loaded profile entities. bindContentView needs memberData, and the bind methods and success
    // callbacks read and write both directly.
    private MyProfileMemberDataEntity memberData;
    private MyProfileDetailDataEntity detailData;
    // Country and city lookup with caches; bindCountryCity reads its caches and requests any list
    // that is missing.
    private CountryCityRepository countryCityHelper;

    // Created lazily by getUiHandler for posted and delayed UI work.
    private Handler uiHandler;

    // Tag of the field picker to open. It is kept so onLanguageResponseSuccess can reopen the same
    // picker after fetching languages, and showFieldDialog reads it.
    private int pendingFieldTag;

    // Set by a drag that moved at least one photo; clearView sends one sort request when the drag
    // ends and resets it.
    private boolean sortChanged;

    // Bottom sheet created by showRecordDialog; the recording callbacks look up their views in it
    // and do nothing while it is null.
    private BottomSheetDialog recordDialog;

    // True from onRecordingStarted until the recording is finished or cancelled; cancelRecording
    // and the release-inside path act only while it is set.
    private boolean recordingActive;

    // Registers for broadcasts before any request so results from editor screens are received; the
    // listener is removed in onDestroy. With saved state, the restored entities are bound at once
    // and later replaced when the fresh profile arrives.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Uses the same fade pair as finish, so opening and closing look alike.
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);

        binding = PersonalProfileEditBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Hands the id of the content container to the base class.
        setContainerView(binding.contentView.getId());

        BroadcastReceiverHelper.addListener(this);

        bindToolbar();

        // The loading view stays until onMyProfileResponseSuccess shows the content or an error
        // callback hides it.
        showLoadingView();

        countryCityHelper = new CountryCityRepository(this);

        if (savedInstanceState != null) {

            this.memberData = (MyProfileMemberDataEntity) savedInstanceState.getSerializable(SAVE_SERIALIZABLE_MEMBER);

            this.detailData = (MyProfileDetailDataEntity) savedInstanceState.getSerializable(SAVE_SERIALIZABLE_DETAIL);

            // bindContentView returns early if the restored memberData is null, so a bundle
            // without entities just waits for the request.
            bindContentView();
        }

        // Runs even after a restore, so the screen ends up showing server data.
        requestMyProfile();
    }

    // Cleanup mirrors onCreate: it unregisters broadcasts, closes any popup and its timer, frees
    // the shared audio player and recorder, and detaches the nickname watcher.
    @Override
    protected void onDestroy() {

        super.onDestroy();

        BroadcastReceiverHelper.removeListener(this);

        // Also cancels the progress timer, so it stops ticking for a popup that is gone.
        dismissPopups();

        // release
        AudioPlayerRecorder.getInstance().releaseAll();

        // The watcher was attached by bindNickname.
        binding.nickNameEditText.removeTextChangedListener(this);
    }

    // Leaving the screen stops audio. The player is released, onPlaybackEnded resets the play
    // status and restores the play icon if something was playing or paused, and an active
    // recording is cancelled with its file deleted.
    @Override
    protected void onPause() {

        super.onPause();

        // release
        AudioPlayerRecorder.getInstance().releasePlayer();

        // stop playing
        onPlaybackEnded();

        // cancel recording
        cancelRecording();
    }

    // The recorder is released only once the screen is no longer visible; playback was already
    // stopped in onPause.
    @Override
    protected void onStop() {

        super.onStop();

        // release
        AudioPlayerRecorder.getInstance().releaseRecorder();
    }

    @Override
    public void finish() {

        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
    }

    // Only the photo picker result is handled; other request codes go to the superclass alone.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA_PICK) {
            handlePhotoPickResult(resultCode, data);
        }
    }

    // Stores both profile entities as Serializable so a recreated activity can bind them before
    // the network reply arrives. Any exception from the puts or from the superclass call is caught
    // and printed, so this method never throws.
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        try {

            outState.putSerializable(SAVE_SERIALIZABLE_MEMBER, memberData);
            outState.putSerializable(SAVE_SERIALIZABLE_DETAIL, detailData);

            super.onSaveInstanceState(outState);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // After the default back handling, each inline text field is compared with the loaded value
    // and only changed fields are sent. The nickname needs memberData, while the job, school and
    // icebreaker fields need detailData; a null entity skips its fields.
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // save

        if (binding != null) {

            if (memberData != null) {

                saveEditedText(UpdateProfileTask.ProfileType.NICKNAME, memberData.getNickName(), binding.nickNameEditText);
            }

            if (detailData != null) {

                saveEditedText(UpdateProfileTask.ProfileType.JOB_TITLE, detailData.getJobName(), binding.companyEditText);

                saveEditedText(UpdateProfileTask.ProfileType.SCHOOL_NAME, detailData.getSchoolName(), binding.schoolEditText);

                saveEditedText(UpdateProfileTask.ProfileType.ICEBREAKER, detailData.getIcebreaker(), binding.iceBreakEditText);
            }
        }
    }

    // Maps each row to its editor. Most rows call openFieldPicker with a numeric tag, and the same
    // tag comes back in OUTPUT_INTENT_INT_TAG, where onSingleItemEdited or onMultipleItemEdited
    // turns the pick into a server value. Changing a tag here requires changing the matching case
    // there.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.activityPersonalProfileEdit_bloodTypeView:

                openFieldPicker(0);

                break;

            case R.id.activityPersonalProfileEdit_hobbyTouchView:

                openHobbySelect();

                break;

            case R.id.activityPersonalProfileEdit_nickNameView:

                editNickname();

                break;

            // Country and city share one editor that returns both keys.
            case R.id.activityPersonalProfileEdit_countryView:
            case R.id.activityPersonalProfileEdit_cityView:

                openLocationEditor();

                break;

            case R.id.activityPersonalProfileEdit_heightView:

                openFieldPicker(3);

                break;

            case R.id.activityPersonalProfileEdit_ethnicityView:

                openFieldPicker(1);

                break;

            case R.id.activityPersonalProfileEdit_languageView:

                // Tag 2 is a multi-select result handled in onMultipleItemEdited.
                openFieldPicker(2);

                break;

            case R.id.activityPersonalProfileEdit_bodyTypeView:

                openFieldPicker(4);

                break;

            case R.id.activityPersonalProfileEdit_professionView:

                openFieldPicker(14);

                break;

            case R.id.activityPersonalProfileEdit_degreeView:

                openFieldPicker(15);

                break;

            case R.id.activityPersonalProfileEdit_annualSalaryView:

                openFieldPicker(16);

                break;

            case R.id.activityPersonalProfileEdit_maritalHistoryView:

                openFieldPicker(17);

                break;

            case R.id.activityPersonalProfileEdit_maritalAttitudeView:

                openFieldPicker(18);

                break;

            case R.id.activityPersonalProfileEdit_hasChildrenView:

                openFieldPicker(19);

                break;

            case R.id.activityPersonalProfileEdit_liveStateView:

                openFieldPicker(8);

                break;

            case R.id.activityPersonalProfileEdit_socialView:

                openFieldPicker(7);

                break;

            case R.id.activityPersonalProfileEdit_smokingView:

                openFieldPicker(9);

                break;

            case R.id.activityPersonalProfileEdit_drinkingView:

                openFieldPicker(10);

                break;

            case R.id.activityPersonalProfileEdit_vegetarianView:

                openFieldPicker(11);

                break;

            case R.id.activityPersonalProfileEdit_religionView:

                openFieldPicker(12);

                break;

            case R.id.activityPersonalProfileEdit_mbtiPersonalityView:

                openFieldPicker(5);

                break;

            // Tag 6 is a multi-select result handled in onMultipleItemEdited.
            case R.id.activityPersonalProfileEdit_personalityView:

                openFieldPicker(6);

                break;

            case R.id.activityPersonalProfileEdit_wantChildrenView:

                openFieldPicker(20);

                break;

            case R.id.activityPersonalProfileEdit_houseKeepingView:

                openFieldPicker(21);

                break;

            // The company and school rows open full-screen editors instead of the picker.
            case R.id.activityPersonalProfileEdit_companyView:

                openJobTitleEditor();

                break;

            case R.id.activityPersonalProfileEdit_schoolView:

                openSchoolEditor();

                break;

            case R.id.activityPersonalProfileEdit_covidVaccineView:

                openFieldPicker(13);

                break;

            case R.id.activityPersonalProfileEdit_selfIntroduceTextView:

                editSelfIntroduce();

                break;

            // The audio row records when no audio exists and otherwise plays, pauses or resumes,
            // as decided in onAudioPlayClicked.
            case R.id.activityPersonalProfileEdit_selfIntroduceAudioViewGroup:

                onAudioPlayClicked();

                break;

            case R.id.activityPersonalProfileEdit_selfIntroduceAudioDeleteView:

                deleteAudio();

                break;

            case R.id.activityPersonalProfileEdit_feedLinearLayout:

                openFeedSettings();

                break;

            case R.id.activityPersonalProfileEdit_setupQuestionTextView:

                openProfileQuestions();

                break;

            case R.id.activityPersonalProfileEdit_bannerImageView:

                showAdBanner();

                break;

            default:
                break;
        }
    }

    // Closes the editor when the real-person verification setting changes.
    @Override
    public void onRealPersonAuthSettingChanged() {

        finish();
    }

    // Consumes only the preview item; any other item returns false so default handling continues.
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menuPersonalProfileEdit_previewItem:

                openPreview();

                return true;
        }

        return false;
    }

    // Turns a single-choice picker result into a server value, chosen by tag. Three conversions
    // are used: index + 1 for one-based codes, the raw index for zero-based ones, and a lookup in
    // a value array for fields whose codes are not positions. The index defaults to -1 when the
    // extra is missing. Each success callback then stores the value and rebinds its row.
    @Override
    public void onSingleItemEdited(Intent data) {

        if (data == null) {
            return;
        }

        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);

        int index = data.getIntExtra("OUTPUT_INTENT_INT_SELECTION_INDEX", -1);

        switch (tag) {

            case 0:
                // One-based: picking row 2 sends 3, which bindBloodType shows as
                // blood_type_list[2].
                updateProfileInt(UpdateProfileTask.ProfileType.BLOOD_TYPE, index + 1);
                break;

            case 1: {
                String[] valueList = getResources().getStringArray(R.array.register_ethnicity_value_list);
                // Ethnicity sends the value string itself; bindEthnicity finds it again by string
                // match.
                updateProfileText(UpdateProfileTask.ProfileType.ETHNICITY, valueList[index]);
                break;
            }

            case 3: {
                InitEntity initEntity = AccountManager.getInstance().getInitEntity();

                // Sent unchanged when the index lies beyond the chosen list.
                String height = "165";

                // A height unit type of 1 or less uses the plain value list; otherwise, and also
                // when no InitEntity is cached, the key-value list is used.
                if (initEntity != null && AccountManager.getInstance().getInitEntity().getHeightUnitType() <= 1) {

                    String[] valueList = getResources().getStringArray(R.array.height_value_list);

                    if (index < valueList.length) {
                        height = valueList[index];
                    }
                }
                else {

                    String[] keyValueList = getResources().getStringArray(R.array.height_key_value_list);

                    if (index < keyValueList.length) {
                        String keyValue = keyValueList[index];
                        // Sends the part after the first '#': an entry "a#b" sends "b", and an
                        // entry without '#' makes indexOf return -1, so substring(0) sends the
                        // whole entry.
                        height = keyValue.substring(keyValue.indexOf("#") + 1);
                    }
                }

                updateProfileText(UpdateProfileTask.ProfileType.HEIGHT, height);
                break;
            }

            case 4: {
                String[] valueList = getResources().getStringArray(R.array.body_type_value_list);
                // Body type codes come from body_type_value_list and are parsed to int;
                // bindBodyType looks the code up in the same list.
                updateProfileInt(UpdateProfileTask.ProfileType.BODY_TYPE, Integer.parseInt(valueList[index]));
                break;
            }

            case 5:
                updateProfileInt(UpdateProfileTask.ProfileType.MBTI, index + 1);
                break;

            case 7:
                updateProfileInt(UpdateProfileTask.ProfileType.SOCIAL, index + 1);
                break;

            case 8:
                updateProfileInt(UpdateProfileTask.ProfileType.LIVING_STATE, index + 1);
                break;

            case 9:
                updateProfileInt(UpdateProfileTask.ProfileType.SMOKING, index + 1);
                break;

            case 10:
                updateProfileInt(UpdateProfileTask.ProfileType.DRINKING, index + 1);
                break;

            case 11:
                // Zero-based: bindVegetarian indexes edit_vegetarian_list directly with the stored
                // value.
                updateProfileInt(UpdateProfileTask.ProfileType.VEGETARIAN, index);
                break;

            case 12: {
                String[] valueList = getResources().getStringArray(R.array.register_religion_to_service_value_list);

                // An index past the value list sends nothing, but the analytics event below is
                // still logged.
                if (index >= valueList.length) {
                    break;
                }

                // bindReligion maps the stored code back to a label through the to-client value
                // list.
                updateProfileInt(UpdateProfileTask.ProfileType.BELIEF, Integer.parseInt(valueList[index]));
                break;
            }

            case 13:
                updateProfileInt(UpdateProfileTask.ProfileType.COVID_VACCINE, index + 1);
                break;

            case 14: {
                String[] valueList = getResources().getStringArray(R.array.profession_value_list);
                updateProfileInt(UpdateProfileTask.ProfileType.PROFESSION, Integer.parseInt(valueList[index]));
                break;
            }

            case 15: {
                String[] valueList = getResources().getStringArray(R.array.degree_value_list);
                updateProfileInt(UpdateProfileTask.ProfileType.DEGREE, Integer.parseInt(valueList[index]));
                break;
            }

            case 16:
                // Zero-based: row 0 is stored as 0, which bindAnnualSalary shows as the
                // placeholder string rather than an array entry.
                updateProfileInt(UpdateProfileTask.ProfileType.ANNUAL_SALARY, index);
                break;

            case 17:
                updateProfileInt(UpdateProfileTask.ProfileType.MARITAL_HISTORY, index + 1);
                break;

            case 18:
                updateProfileInt(UpdateProfileTask.ProfileType.MARITAL_ATTITUDE, index + 1);
                break;

            case 19:
                // Zero-based, matching bindHasChildren, which indexes has_child_list directly with
                // the stored value.
                updateProfileInt(UpdateProfileTask.ProfileType.HAS_CHILD, index);
                break;

            case 20:
                updateProfileInt(UpdateProfileTask.ProfileType.WANT_CHILD, index + 1);
                break;

            case 21:
                updateProfileInt(UpdateProfileTask.ProfileType.HOUSEWORK, index + 1);
                break;

            case 100:
                // ASSETS is stored by its success callback, but no row is rebound for it.
                updateProfileInt(UpdateProfileTask.ProfileType.ASSETS, index);
                break;

            default:
                break;
        }

        // Logged for every non-null result, including unknown tags and skipped religion picks.
        FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));
    }

    // Handles multi-select pickers, tag 6 for personality and tag 2 for languages. The selection
    // is a serialized list of row indexes, and an empty list is rejected with a toast before any
    // request or analytics.
    @Override
    public void onMultipleItemEdited(Intent data) {

        if (data == null) {
            return;
        }

        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);

        List selectedIndexes = (List) data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_INT_SELECTION_INDEX");

        if (selectedIndexes == null) {
            return;
        }

        switch (tag) {

            case 6:

                if (selectedIndexes.isEmpty()) {
                    Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT).show();
                    return;
                }

                String[] personalityKeyList = getResources().getStringArray(R.array.personality_value_list);

                List personalityKeys = new ArrayList<>();

                for (Integer i : (List<Integer>) selectedIndexes) {
                    // The keys sent come from personality_value_list, while bindPersonality labels
                    // them with personality_key_list.
                    personalityKeys.add(personalityKeyList[i]);
                }

                updatePersonality(personalityKeys);

                break;

            case 2:

                if (selectedIndexes.isEmpty()) {
                    Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Indexes refer to positions in the cached language list the picker was opened
                // with; openFieldPicker makes sure that list is loaded first.
                List<LanguageEntity> list = AccountManager.getInstance().getItemList();

                // Without a cached list the selection cannot be resolved, so nothing is sent or
                // logged.
                if (list == null || list.isEmpty()) {
                    return;
                }

                List languageKeyList = new ArrayList<>();

                for (LanguageEntity item : list) {
                    languageKeyList.add(item.getKey());
                }

                List keyList = new ArrayList<>();

                for (Integer i : (List<Integer>) selectedIndexes) {
                    // Example: cached keys [k0, k1, k2] and selection [2, 0] send [k2, k0], in
                    // selection order.
                    keyList.add(languageKeyList.get(i));
                }

                updateLanguage(keyList);

                break;
        }

        // Unknown tags still reach this log.
        FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));
    }

    // Handles the country editor that openCountryPicker starts with tag 101. Both the country key
    // and a non-empty city list are needed, and only the first city is used because the editor
    // runs in single-city mode. The progress dialog is shown before the tag is checked.
    @Override
    public void onCountryEdited(Intent data) {

        if (data == null) {
            return;
        }

        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);

        String countryKey = data.getStringExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY");

        List selectedKeys = (List) data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY");

        if (selectedKeys == null || selectedKeys.isEmpty()) {
            return;
        }

        showProgressDialog(null, getString(R.string.selledor_tstring00000398));

        switch (tag) {

            case 101:

                String cityKey = selectedKeys.size() >= 1 ? (String) selectedKeys.get(0) : "";

                Toast.makeText(this, R.string.selledor_tstring00000616, Toast.LENGTH_LONG).show();

                // Success arrives in the country/city overload of onUpdateProfileResponseSuccess.
                updateProfileTextPair(UpdateProfileTask.ProfileType.LOCATION, countryKey, cityKey);

                break;

            default:
                // do nothing.
                break;
        }

        FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));
    }

    // Refreshes hobbies from the shared list in MyProfileManager; a null or empty list clears the
    // tags and shows the hint.
    @Override
    public void onHobbyListUpdated() {

        List list = MyProfileManager.getInstance().getList();

        hobbies.clear();

        if (list != null && !list.isEmpty()) {
            hobbies.addAll(list);
        }

        bindHobbies();
    }

    // Checks the edited self-introduction before sending it. The 50-character minimum is tested on
    // the untrimmed text while the trimmed text is sent, so 52 characters with 3 trailing spaces
    // pass and send 49.
    @Override
    public void onSelfIntroduceChanged(Intent data) {

        if (data == null) {
            return;
        }

        String input = data.getStringExtra("INTENT_OUTPUT_STRING_SELF_INTRODUCE");

        if (StringUtils.isEmpty(input) || input.length() < 50) {

            // Rejected text sends nothing and logs no analytics.
            Toast.makeText(this, getString(R.string.selledor_tstring00000400), Toast.LENGTH_LONG).show();

            return;
        }

        FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));

        showProgressDialog(null, getString(R.string.selledor_tstring00000398));

        updateProfileText(UpdateProfileTask.ProfileType.SELF_INTRODUCE, input.trim());
    }

    // The question editor returns its list as JSON, which replaces the local list in place. No
    // update task is started here; only a profile-change broadcast is sent.
    @Override
    public void onQuestionSettingResult(Intent data) {

        if (data == null) {
            return;
        }

        String json = data.getStringExtra("INTENT_OUTPUT_SERIALIZABLE_PROFILE_QUESTION_TYPE_ENTITY");

        if (StringUtils.isEmpty(json)) {
            return;
        }

        FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));

        // Gson needs the TypeToken to build ProfileQuestionTypeEntity elements instead of generic
        // maps.
        List list = (List) new Gson().fromJson(json, new TypeToken<List<ProfileQuestionTypeEntity>>() {}.getType());

        profileQuestions.clear();
        profileQuestions.addAll(list);

        BroadcastSender.sendProfileChange(this);
    }

    // Removes the first story whose id matches, then rebinds. The story row sees the removal
    // because it shares the stories list, and bindStories hides the section once the last story is
    // gone.
    @Override
    public void onStoryDeleted(Intent data) {

        if (data == null) {
            return;
        }

        String storyId = data.getStringExtra("OUTPUT_STRING_STORY_ID");

        StoryItemEntity deletedStory = null;

        for (StoryItemEntity item : (List<StoryItemEntity>) stories) {

            if (StringUtils.isEqual(item.getStoryId(), storyId)) {
                deletedStory = item;
                break;
            }
        }

        if (deletedStory != null) {

            // Removal happens after the loop so the list is not changed while it is iterated.
            stories.remove(deletedStory);

            bindStories();
        }
    }

    // Marks the first matching story as read with flag 1 and redraws; the redraw runs even when no
    // id matched.
    @Override
    public void onStoryRead(Intent data) {

        if (data == null || stories.isEmpty()) {
            return;
        }

        String storyId = data.getStringExtra("OUTPUT_STRING_STORY_ID");

        for (StoryItemEntity item : (List<StoryItemEntity>) stories) {

            if (StringUtils.isEqual(item.getStoryId(), storyId)) {
                item.setStoryRead(1);
                break;
            }
        }

        bindStories();
    }

    // Slot 0 is the cover and follows its own rules; positive indexes are the other slots,
    // including empty ones past the last photo. Negative positions are ignored.
    @Override
    public void onPhotoClick(int index) {

        if (isDoubleClick()) {
            return;
        }

        if (index == 0) {

            onFirstPictureClicked();
        }
        else if (index > 0) {

            onPictureSlotClicked(index);
        }
    }

    /**
     * When the profile is retrieved.
     *
     * @param memberEntity account data
     * @param detailEntity profile data
     * @param banners ad banners
     * @param list profile questions
     * @param hobbyList hobbies
     * @param storyList stories
     * @param feedItemEntity feed data
     */
    @Override
    public void onMyProfileResponseSuccess(MyProfileMemberDataEntity memberEntity, MyProfileDetailDataEntity detailEntity,
            List banners, List list, List hobbyList, List storyList, FeedItemEntity feedItemEntity) {

        // save data
        this.memberData = memberEntity;

        // save detail data
        this.detailData = detailEntity;

        // save ad banners
        this.adBanners = banners;

        // save profile questions
        if (list != null) {
            // The lists are refilled in place, not reassigned. The local copies made here are what
            // the adapters display.
            profileQuestions.clear();
            profileQuestions.addAll(list);
        }

        // for hobby
        if (hobbyList != null) {
            hobbies.clear();
            hobbies.addAll(hobbyList);
        }

        if (storyList != null) {
            stories.clear();
            stories.addAll(storyList);
        }

        // for feed card
        this.feedItem = feedItemEntity;

        // Publishes the member, detail and hobby data to the MyProfileManager singleton; hobbies
        // are set even when null.
        MyProfileManager.getInstance().setMemberData(memberEntity);

        MyProfileManager.getInstance().setDetailData(detailEntity);

        MyProfileManager.getInstance().setList(hobbyList);

        // Runs before the local copy so the photo lists in InitEntity, which openPreview and
        // onStorySelected read, match the response.
        syncPhotoEntity(memberEntity);

        // Refills the list that the grid adapter holds.
        syncPicturesFromMember();

        hideLoadingDialog();

        showContent();

        // The reply can arrive after the activity is destroyed; binding touches views, so it stops
        // here.
        if (isDestroyed()) {
            return;
        }

        bindContentView();
    }

    // A network failure lets the user retry or leave. Cancelling the dialog finishes the screen,
    // and the negative button shows the loading view and requests the profile again.
    @Override
    public void onMyProfileNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        hideLoadingView();

        if (isDestroyed()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.selledor_tstring00000365))
                .setMessage(getString(R.string.selledor_tstring00000394))
                .setOnCancelListener(dialog -> onCancelMyProfile(dialog))
                .setNegativeButton(getString(R.string.selledor_tstring00000395), (dialog, which) -> retryLoadProfile(dialog, which))
                .show();
    }

    // A server error shows its message; both the button and cancelling finish the screen, with no
    // retry.
    @Override
    public void onMyProfileResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        hideLoadingView();

        if (isDestroyed()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.selledor_tstring00000365))
                .setMessage(errorMessage)
                .setNegativeButton(getString(R.string.selledor_tstring00000207), (dialog, which) -> finishActivity(dialog, which))
                .setOnCancelListener(dialog -> finishOnDismiss(dialog))
                .show();
    }

    // Variadic results always hide the progress dialog and broadcast a change only when at least
    // one value came back; no entity or row is updated.
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... infoList) {

        hideLoadingDialog();

        if (infoList != null && infoList.length != 0) {

            BroadcastSender.sendProfileChange(this);
        }
    }

    // Three-value results are ignored.
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String info1, String info2, String info3) {
    }

    // Writes a single text result back into the loaded entity and rebinds only its row. NICKNAME
    // goes into memberData and the other handled types into detailData; types without a case still
    // hide the dialog and broadcast.
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String info) {

        hideLoadingDialog();

        switch (profileType) {
            case NICKNAME:
                memberData.setNickName(info);
                bindNickname();
                break;
            case HEIGHT:
                detailData.setHeight(info);
                bindHeight();
                break;
            case JOB_TITLE:
                detailData.setJobName(info);
                bindJobName();
                break;
            case SCHOOL_NAME:
                detailData.setSchoolName(info);
                bindSchool();
                break;
            case ICEBREAKER:
                detailData.setIcebreaker(info);
                bindIcebreaker();
                break;
            case SELF_INTRODUCE:
                detailData.setSelfIntroduce(info);
                bindSelfIntroduce();
                break;
            case ETHNICITY:
                detailData.setRace(info);
                bindEthnicity();
                break;
            default:
                break;
        }

        BroadcastSender.sendProfileChange(this);
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String country, String city) {

        hideLoadingDialog();

        memberData.setCountry(country);
        memberData.setCity(city);

        // refresh ui
        bindCountryCity();

        // the salary list depends on the country
        bindAnnualSalary();

        BroadcastSender.sendProfileChange(this);
    }

    // List results rebuild the entity lists from the keys the server returned.
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List responseList) {

        hideLoadingDialog();

        switch (profileType) {

            case LANGUAGE:

                List<LanguageEntity> languageList = new ArrayList<>();

                // Each key gets its label from the cached language list by case-insensitive match;
                // unmatched keys keep no label, and bindLanguages skips them.
                for (String key : (List<String>) responseList) {

                    LanguageEntity item = new LanguageEntity();

                    item.setKey(key);

                    List<LanguageEntity> itemList = AccountManager.getInstance().getItemList();

                    // The cache is read again on each pass and does not change, so without it the
                    // loop stops before adding any key and an empty language list is stored.
                    if (itemList == null || itemList.isEmpty()) {
                        break;
                    }

                    for (LanguageEntity languageEntity : itemList) {

                        if (key.equalsIgnoreCase(languageEntity.getKey())) {
                            item.setValue(languageEntity.getValue());
                            break;
                        }
                    }

                    languageList.add(item);
                }

                detailData.setLanguage(languageList);

                bindLanguages();

                break;

            case PERSONALITY:

                List<KeyItemEntity> personalityList = new ArrayList<>();

                // Personality keys are stored as they are; bindPersonality decides how to label
                // them.
                for (String key : (List<String>) responseList) {

                    KeyItemEntity item = new KeyItemEntity();

                    item.setKey(key);

                    personalityList.add(item);
                }

                detailData.setPersonality(personalityList);

                bindPersonality();

                break;

            default:
                break;
        }

        BroadcastSender.sendProfileChange(this);
    }

    // Writes an integer result into the loaded entities and rebinds that row. Most values are
    // stored as strings, VEGETARIAN, MBTI, SCHOOL and JOB_STATUS stay ints, and BLOOD_TYPE and
    // SMART_PHOTO go into memberData. With no detailData the whole switch is skipped, but the
    // broadcast still goes out.
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType tag, int index) {

        hideLoadingDialog();

        if (detailData != null) {

            switch (tag) {

                case SCHOOL:

                    detailData.setSchoolStatus(index);

                    bindSchool();

                    break;

                case JOB_STATUS:

                    detailData.setJobStatus(index);

                    bindJobName();

                    break;

                case BLOOD_TYPE:

                    // Stored as a string such as "3", which bindBloodType parses back.
                    memberData.setBloodType(String.valueOf(index));

                    bindBloodType();

                    break;

                case BODY_TYPE:

                    detailData.setBodyType(String.valueOf(index));

                    bindBodyType();

                    break;

                case ANNUAL_SALARY:

                    detailData.setAnnualSalary(String.valueOf(index));

                    bindAnnualSalary();

                    break;

                case PROFESSION:

                    detailData.setProfession(String.valueOf(index));

                    bindProfession();

                    break;

                case DEGREE:

                    detailData.setDegree(String.valueOf(index));

                    bindDegree();

                    break;

                case MARITAL_HISTORY:

                    detailData.setMaterialHistory(String.valueOf(index));

                    bindMaritalHistory();

                    break;

                case MARITAL_ATTITUDE:

                    detailData.setMaterialAttitude(String.valueOf(index));

                    bindMaritalAttitude();

                    break;

                case HAS_CHILD:

                    detailData.setHasChildren(String.valueOf(index));

                    bindHasChildren();

                    break;

                case ASSETS:

                    // Only stored; no row is rebound.
                    detailData.setAsset(String.valueOf(index));

                    break;

                case LIVING_STATE:

                    detailData.setLivingState(String.valueOf(index));

                    bindLivingState();

                    break;

                case SMOKING:

                    detailData.setSmoking(String.valueOf(index));

                    bindSmoking();

                    break;

                case SOCIAL:

                    detailData.setSocial(String.valueOf(index));

                    bindSocial();

                    break;

                case DRINKING:

                    detailData.setDrinking(String.valueOf(index));

                    bindDrinking();

                    break;

                case VEGETARIAN:

                    detailData.setVegetarian(index);

                    bindVegetarian();

                    break;

                case BELIEF:

                    detailData.setReligion(String.valueOf(index));

                    bindReligion();

                    break;

                case MBTI:

                    detailData.setMBTI(index);

                    bindMbti();

                    break;

                case WANT_CHILD:

                    detailData.setWantChildren(String.valueOf(index));

                    bindWantChildren();

                    break;

                case HOUSEWORK:

                    detailData.setHouseWork(String.valueOf(index));

                    bindHouseWork();

                    break;

                case COVID_VACCINE:

                    detailData.setCovidVaccine(String.valueOf(index));

                    bindCovidVaccine();

                    break;

                case SMART_PHOTO:

                    // Smart photo changes both the grid mode and which slot actions are offered,
                    // so the grid and the switch are both rebound.
                    memberData.setSmartPhoto(index);

                    bindPictureGrid();

                    bindSmartPhotoSwitch();

                    break;

                default:
                    break;
            }
        }
        BroadcastSender.sendProfileChange(this);
    }

    // Network failures go to showServiceError from the base class, while server errors show their
    // message as a toast.
    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    // The uploaded photo is appended at the end, the same position uploadPicture sent as its slot,
    // and then the grid and the switch are rebound because the switch is enabled only with two or
    // more photos. The progress popup is replaced by the completion popup, which closes itself
    // after 2 seconds.
    @Override
    public void onUploadImageResponseSuccess(final UploadImageData data, final int progress) {

        // showUploadProgress first dismisses the progress popup and stops its timer.
        showUploadProgress(data.getImageUrl(), true);

        //1. add image to photo entity
        final PictureEntity photoEntity = new PictureEntity();
        photoEntity.setId(data.getImageId());
        photoEntity.setUrl(data.getImageUrl());
        pictures.add(photoEntity);

        // 2. for ui
        bindPictureGrid();

        // 3. for smart photo
        bindSmartPhotoSwitch();

        BroadcastSender.sendProfileChange(this);

        trackUploadEvent();

        FirebaseAnalytics.getInstance(this).logEvent("SR_Upload_Photo", FirebaseAnalyticsHelper.createUserBundle(true));
    }

    // Upload failures close the progress popup and its timer before showing the error.
    @Override
    public void onUploadImageResponseError(int errorCode, String errorMessage) {

        dismissPopups();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadImageResponseNetworkError() {

        dismissPopups();

        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    // After the server accepts a new order, the local list is handed to the PhotoEntity in
    // InitEntity so the preview and story screens use the same order.
    @Override
    public void onSortImageResponseSuccess() {

        hideLoadingDialog();

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (initEntity == null || initEntity.getPhotoEntity() == null) {
            return;
        }

        // sync with init entity
        initEntity.getPhotoEntity().setPictureEntities(pictures);
    }

    @Override
    public void onSortImageResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSortImageResponseNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    // Makes the chosen photo the cover by swapping it with position 0, and the old cover takes its
    // place. Example: [A, B, C] with index 2 becomes [C, B, A].
    @Override
    public void onSetFrontCoverImageResponseSuccess(int index) {

        // The index is the one setFrontCover sent; an index past the list leaves everything
        // unchanged.
        if (pictures == null || index >= pictures.size()) {
            return;
        }

        hideLoadingDialog();

        // swap
        Collections.swap(pictures, 0, index);

        // ui
        bindPictureGrid();

        BroadcastSender.sendProfileChange(this);
    }

    @Override
    public void onSetFrontCoverImageResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSetFrontCoverImageResponseNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    // Removes the photo at the index deletePicture sent, then rebinds the grid and the switch,
    // which is disabled once fewer than two photos remain.
    @Override
    public void onDeletedImageResponseSuccess(int index) {

        if (pictures != null && index < pictures.size()) {

            pictures.remove(index);
        }

        hideLoadingDialog();

        // ui
        bindPictureGrid();

        // for smart photo
        bindSmartPhotoSwitch();

        BroadcastSender.sendProfileChange(this);
    }

    @Override
    public void onDeleteImageResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteImageResponseNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    // The list argument is not read; bindCountryCity reads the repository's cache again.
    @Override
    public void onCountryResponseSuccess(List list) {

        // update ui
        bindCountryCity();
    }

    @Override
    public void onCountryNetworkError(ErrorType errorType) {

        showServiceError(errorType, true);
    }

    @Override
    public void onCountryResponseError(int errorCode, String errorMessage) {

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    // Only a reply for the member's current country triggers a rebind, so a late reply for another
    // country does nothing. Keys compare case-insensitively.
    @Override
    public void onCityResponseSuccess(String countryKey, List list) {

        if (memberData == null
                || StringUtils.isEmpty(memberData.getCountry())
                || StringUtils.isEmpty(countryKey)) {
            return;
        }

        if (memberData.getCountry().equalsIgnoreCase(countryKey)) {
            // update ui
            bindCountryCity();
        }
    }

    @Override
    public void onCityNetworkError(ErrorType errorType) {

        showServiceError(errorType, true);
    }

    @Override
    public void onCityResponseError(int errorCode, String errorMessage) {

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    // Second half of openFieldPicker: caches the languages in AccountManager and reopens the
    // picker for the tag saved in pendingFieldTag.
    @Override
    public void onLanguageResponseSuccess(List list) {

        hideLoadingDialog();

        AccountManager.getInstance().setItemList(list);

        openFieldPicker(pendingFieldTag);
    }

    @Override
    public void onLanguageNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    @Override
    public void onLanguageResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    // Opens the member's own stories at the tapped position. The argument is checked as an index
    // into stories and passed on as the select position, and the story screen gets a one-member
    // list built from the account and the loaded profile.
    @Override
    public void onStorySelected(int encryptMemberId) {

        if (isDoubleClick()) {
            return;
        }

        if (stories.isEmpty()
                || encryptMemberId < 0
                || encryptMemberId >= stories.size()) {
            return;
        }

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();

        // Main photo rule: the first default picture is used unless a real picture exists, whose
        // first entry overrides it; with neither, the URL stays empty.
        String mainPhotoUrl = "";

        if (photoEntity != null) {

            List<PictureEntity> defaultPictureList = photoEntity.getDefaultPictureEntities();

            if (defaultPictureList != null && !defaultPictureList.isEmpty()) {
                mainPhotoUrl = defaultPictureList.get(0).getUrl();
            }

            List<PictureEntity> pictureList = photoEntity.getPictureEntities();

            if (pictureList != null && !pictureList.isEmpty()) {
                mainPhotoUrl = pictureList.get(0).getUrl();
            }
        }

        StoryMemberItemEntity storyMemberItemEntity = new StoryMemberItemEntity();
        storyMemberItemEntity.setEncodeId(AccountManager.getInstance().getMemberId());
        storyMemberItemEntity.setMemberId(AccountManager.getInstance().getMemberNumber());
        storyMemberItemEntity.setNickName(memberData.getNickName());
        storyMemberItemEntity.setAge(String.valueOf(memberData.getAge()));
        storyMemberItemEntity.setsPic(mainPhotoUrl);
        storyMemberItemEntity.setSelectPosition(encryptMemberId);
        storyMemberItemEntity.setStoryItemEntityList(stories);

        // Position 0 selects the only member in the list.
        ActivityNavigator.startStoryContent(this, Collections.singletonList(storyMemberItemEntity), 0);
    }

    // Status 2 marks paused, and onAudioPlayClicked resumes from it on the next tap.
    @Override
    public void onPlaybackPaused() {

        detailData.getAudioEntity().setPlayStatus(2);

        AudioPlayerRecorder.getInstance().stopTickers();

        binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
    }

    // Status 1 marks playing; the ticker drives onPlaybackProgress.
    @Override
    public void onPlaybackReady() {

        if (detailData != null && detailData.getAudioEntity() != null) {

            detailData.getAudioEntity().setPlayStatus(1);
        }

        AudioPlayerRecorder.getInstance().startPlaybackTicker();
    }

    // Shows elapsed time against total time, with the total taken from the stored seconds: 12
    // seconds give 12000 ms, and without audio data the total is 0. The pause icon is set on each
    // tick because tapping the row pauses.
    @Override
    public void onPlaybackProgress(long interval) {

        long totalInterval = detailData != null && detailData.getAudioEntity() != null
                ? detailData.getAudioEntity().getSecs() * 1000L : 0L;

        binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_pause, 0, 0, 0);

        binding.selfIntroduceAudioSecView.setText(AudioPlayerRecorder.getInstance().formatDuration(interval, totalInterval, true));
    }

    // Buffering resets the status to 0, so a tap during buffering starts playback again.
    @Override
    public void onPlaybackBuffering() {

        if (detailData != null && detailData.getAudioEntity() != null) {

            detailData.getAudioEntity().setPlayStatus(0);
        }

        // ui
        binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
    }

    // Reads the old status before resetting it to 0 and resets the row only if audio was playing
    // or paused, so onPause calling this with nothing playing leaves the row alone. The time text
    // returns to the full length, so 8 stored seconds are formatted from 8000 ms.
    @Override
    public void onPlaybackEnded() {

        long secsInterval = 0L;

        int playStatus = 0;

        if (detailData != null) {

            AudioEntity audioEntity = detailData.getAudioEntity();

            if (audioEntity != null) {

                playStatus = audioEntity.getPlayStatus();

                audioEntity.setPlayStatus(0);

                secsInterval = audioEntity.getSecs() * 1000L;
            }
        }

        // stop to update time text
        AudioPlayerRecorder.getInstance().stopTickers();

        if (playStatus > 0) {

            // set text
            binding.selfIntroduceAudioSecView.setText(AudioPlayerRecorder.getInstance().formatDuration(secsInterval, 0L, false));

            // set play drawable
            binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
        }
    }

    // Called by the recorder once recording runs: it loops the Lottie animation (a repeat count of
    // -1 repeats without end), highlights the button and only then sets recordingActive.
    @Override
    public void onRecordingStarted() {

        if (recordDialog == null) {
            return;
        }

        AppCompatImageView recordView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_recordView);

        LottieAnimationView lottieAnimationView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_lottieView);

        if (lottieAnimationView != null) {

            lottieAnimationView.cancelAnimation();

            lottieAnimationView.clearAnimation();

            lottieAnimationView.setSpeed(0.75f);

            lottieAnimationView.setAnimation(R.raw.uploading);

            lottieAnimationView.setRepeatCount(-1);

            lottieAnimationView.playAnimation();

            lottieAnimationView.setVisibility(View.VISIBLE);
        }

        if (recordView != null) {

            recordView.setBackgroundResource(R.drawable.bg_blue1_circle);

            recordView.setImageResource(R.drawable.icon_mic_record);
        }

        // Finishing and cancelling check this flag, so a release before the recorder started does
        // nothing.
        recordingActive = true;
    }

    // Updates the subtitle while recording; intervals of 30000 ms or more leave the text as it
    // was.
    @Override
    public void onRecordingProgress(long interval) {

        if (recordDialog == null) {
            return;
        }

        TextView subtitleTextView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_subtitleTextView);

        if (interval >= 30000L) {
            // do nothing.
            return;
        }

        if (interval <= 0L) {

            if (subtitleTextView != null) {

                // Zero or negative time shows the idle prompt, and positive time shows elapsed time
                // against 30000 ms.
                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                subtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey2));
                subtitleTextView.setText(R.string.selledor_tstring00002399);
            }
        }
        else {

            if (subtitleTextView != null) {

                // Example: 12000 ms shows 12 seconds against the 30000 ms limit.
                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
                subtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewBlue1));
                subtitleTextView.setText(AudioPlayerRecorder.getInstance().formatDuration(interval, 30000L, false));
            }
        }
    }

    // Shared finish path, called by the recorder and by onRecordTouch when the finger is released
    // inside the button.
    @Override
    public void onMaxDurationReached() {

        // recordings shorter than three seconds are dropped
        if (AudioPlayerRecorder.getInstance().getCurrentPosition() < 3000L) {

            cancelRecording();

            return;
        }

        // Cleared before the sheet is dismissed, because the dismiss listener calls
        // cancelRecording, which would otherwise delete the file being uploaded.
        recordingActive = false;

        AudioPlayerRecorder.getInstance().stopTickers();

        // Recording stops before the upload reads the output file.
        AudioPlayerRecorder.getInstance().stopRecording();

        resetRecordDialog();

        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        uploadSelfIntroAudio();

        if (recordDialog != null) {
            recordDialog.dismiss();
        }
    }

    // Status 0 makes bindSelfIntroduceAudio show the red label. A null detailData leaves the new
    // entity unsaved, but the row is still rebound.
    @Override
    public void onUploadSelfIntroduceAudioTaskSuccess(AudioEntity audioEntity) {

        if (detailData != null) {

            // default 0
            audioEntity.setStatus(0);

            detailData.setAudioEntity(audioEntity);
        }

        hideLoadingDialog();

        bindSelfIntroduceAudio();

        // show popup
        showAudioUploadPopup();
    }

    @Override
    public void onUploadSelfIntroduceAudioTaskError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadSelfIntroduceAudioTaskNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    // A null audio entity makes the row show the record prompt again.
    @Override
    public void onDeleteSelfIntroduceAudioResponseSuccess() {

        if (detailData != null) {

            detailData.setAudioEntity(null);
        }

        hideLoadingDialog();

        // update ui
        bindSelfIntroduceAudio();
    }

    @Override
    public void onDeleteSelfIntroduceAudioResponseError(int errorCode, String errorMessage) {

        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteSelfIntroduceAudioResponseNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    // Reloads the whole profile through the same request onCreate starts.
    @Override
    public void onUploadLoopSucceeded() {

        showProgressDialog(null, getString(R.string.selledor_tstring00000398));

        requestMyProfile();
    }

    // Binds every section once the profile is loaded. It stops when the content root is missing,
    // memberData is null or the activity is finishing; the row binds read detailData without
    // checks of their own.
    private void bindContentView() {

        if (getContentRoot() == null) {
            return;
        }

        if (memberData == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        // Each full bind advances the banner rotation by one.
        bindAdBanner();

        bindPictureGrid();

        bindSmartPhotoSwitch();

        bindFooterView();

        bindNickname();

        bindBloodType();

        bindCountryCity();

        bindEthnicity();

        bindLanguages();

        bindHeight();

        bindBodyType();

        bindProfession();

        bindJobName();

        bindDegree();

        bindSchool();

        bindIcebreaker();

        bindMaritalHistory();

        bindMaritalAttitude();

        bindHasChildren();

        bindAnnualSalary();

        bindMbti();

        bindPersonality();

        bindSocial();

        bindLivingState();

        bindSmoking();

        bindDrinking();

        bindVegetarian();

        bindReligion();

        bindWantChildren();

        bindHouseWork();

        bindCovidVaccine();

        bindSelfIntroduce();

        bindSelfIntroduceAudio();

        bindStories();

        bindFeedCard();

        bindHobbies();
    }

    // Clearing the menu before inflating keeps repeated calls from adding duplicate items. The
    // navigation icon goes through onBackPressed, so inline edits are saved on that path too.
    private void bindToolbar() {

        Toolbar toolbar = binding.toolbar;
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_personal_profile_edit);
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setNavigationOnClickListener(v -> onNavigateUp(v));
        }
    }

    // The watcher is attached before the text is set, so the counter also shows the length of the
    // loaded nickname.
    private void bindNickname() {

        binding.nickNameEditText.addTextChangedListener(this);

        binding.nickNameEditText.setText(memberData.getNickName());
    }

    // The first call builds the three-column grid, its adapter and the drag helper; later calls
    // only update the smart-photo mode and redraw. The adapter is given the pictures list itself,
    // which is why that list is refilled in place.
    private void bindPictureGrid() {

        if (isFinishing()) {
            return;
        }

        if (sectionAdapter == null) {

            RecyclerView recyclerView = binding.photoRecyclerView;
            {
                recyclerView.setHasFixedSize(true);

                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

                List sectionList = new ArrayList<>();
                {
                    pictureGridAdapter = new PhotoDelegate(this, pictures, isSmartPhotoOn(), true, this);
                    sectionList.add(pictureGridAdapter);
                }
                sectionAdapter = new MultiTypeAdapter(this, sectionList);
                {
                    recyclerView.setAdapter(sectionAdapter);
                }
            }

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                    int dragFlags = 0;

                    // Only cells holding a photo can be dragged; empty slots past the last photo
                    // cannot.
                    if (viewHolder.getLayoutPosition() < pictures.size()) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }

                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

                    int from = source.getLayoutPosition();

                    int to = target.getLayoutPosition();

                    // Moves onto or from an empty slot are refused.
                    if (pictures.isEmpty()
                            || from >= pictures.size()
                            || to >= pictures.size()) {
                        return false;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();

                    if (adapter != null) {

                        // Every accepted step marks the order as changed; nothing is sent until
                        // the drag ends.
                        sortChanged = true;

                        Collections.swap(pictures, from, to);

                        adapter.notifyItemMoved(from, to);
                    }

                    return true;
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);

                    // Sends one sort request per drag with the full order instead of one per step,
                    // and a drag that moved nothing sends nothing.
                    if (sortChanged) {

                        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

                        sortPictures();

                        sortChanged = false;

                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
            {
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }
        else {

            pictureGridAdapter.setSmartPhotoMode(isSmartPhotoOn());

            sectionAdapter.notifyDataSetChanged();
        }
    }

    // Sends the photo ids in the current list order; onSortImageResponseSuccess later copies this
    // order into InitEntity.
    private void sortPictures() {

        if (pictures.isEmpty()) {
            return;
        }

        List imageIds = CollectionsKt.map(pictures, (Function1<PictureEntity, String>) PictureEntity::getId);

        startTask(new SortProfileImageTask(this, imageIds));
    }

    // Rebuilds the tag list on every call with a wrapping, left-to-right Flexbox layout; with no
    // hobbies the hint is shown instead.
    private void bindHobbies() {

        boolean hasHobbies = !hobbies.isEmpty();

        binding.hobbyTouchView.setOnClickListener(this);

        binding.hobbyHintView.setVisibility(hasHobbies ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = binding.hobbyRecyclerView;

        recyclerView.setVisibility(hasHobbies ? View.VISIBLE : View.GONE);

        if (hasHobbies) {

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            {
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                layoutManager.setAlignItems(AlignItems.FLEX_START);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                layoutManager.setFlexDirection(FlexDirection.ROW);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Sets display type 1 on the shared hobby entities before they are handed to the tag
            // adapter.
            for (HobbyEntity hobby : (List<HobbyEntity>) hobbies) {
                hobby.setDisplayType(1);
            }

            ArrayList sectionList = new ArrayList<>();
            {
                sectionList.add(new HobbyTagDelegate(null, hobbies));
            }
            recyclerView.setAdapter(new MultiTypeAdapter(this, sectionList));
        }
    }

    // The switch reflects the smart-photo flag in memberData and is enabled only with at least two
    // photos.
    private void bindSmartPhotoSwitch() {

        // On the first call no listener is attached yet, so showing the loaded state sends no
        // update; the listener is attached afterwards.
        binding.smartPhotoSwitchCompat.setChecked(isSmartPhotoOn());

        boolean hasPictureAtLeastTwo = false;

        if (pictures != null) {

            hasPictureAtLeastTwo = pictures.size() > 1;
        }

        binding.smartPhotoSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> onSmartPhotoToggled(buttonView, isChecked));

        binding.smartPhotoSwitchCompat.setEnabled(hasPictureAtLeastTwo);
    }

    private void bindFooterView() {

        binding.setupQuestionTextView.setOnClickListener(this);
    }

    // Needs both the country list and the city list of the member's country from the repository
    // cache. A missing list hides its text, requests the list and returns, and the reply callbacks
    // call this method again. Names are matched by key case-insensitively, and the last match wins
    // because the loops do not break.
    private void bindCountryCity() {

        binding.countryView.setOnClickListener(this);
        binding.cityView.setOnClickListener(this);

        List countries = countryCityHelper.getCachedCountries();

        if (countries == null || countries.isEmpty()) {

            binding.countryTextView.setVisibility(View.GONE);

            countryCityHelper.requestCountries(this, this);

            return;
        }

        List cities = countryCityHelper.getCachedCities(memberData.getCountry());

        if (cities == null || cities.isEmpty()) {

            binding.cityTextView.setVisibility(View.GONE);

            // The two city requests pass different prefixes in front of the city key; how they are
            // used is up to the repository.
            countryCityHelper.requestCities(this, this, memberData.getCountry(), CityTask.PageType.Profile, "1x" + memberData.getCity());

            return;
        }

        binding.countryTextView.setVisibility(View.VISIBLE);
        binding.cityTextView.setVisibility(View.VISIBLE);

        String cityName = "";
        String countryName = "";

        for (CountryItemEntity item : (List<CountryItemEntity>) countries) {

            if (item.getKey().equalsIgnoreCase(memberData.getCountry())) {
                countryName = item.getValue();
            }
        }

        // A member country missing from the cached list hides its text and asks for the countries
        // again.
        if (StringUtils.isEmpty(countryName)) {

            binding.countryTextView.setVisibility(View.GONE);

            countryCityHelper.requestCountries(this, this);
        }

        for (CountryItemEntity item : (List<CountryItemEntity>) cities) {

            if (item.getKey().equalsIgnoreCase(memberData.getCity())) {
                cityName = item.getValue();
            }
        }

        if (StringUtils.isEmpty(cityName)) {

            binding.cityTextView.setVisibility(View.GONE);

            countryCityHelper.requestCities(this, this, memberData.getCountry(), CityTask.PageType.Profile, "2x" + memberData.getCity());
        }

        binding.countryTextView.setText(countryName);
        binding.cityTextView.setText(cityName);
    }

    // Joins language labels with ", " and skips empty ones, so labels "A", "", "B" give "A, B". An
    // empty result keeps the text the view had before.
    private void bindLanguages() {

        binding.languageView.setOnClickListener(this);

        StringBuilder sbLanguage = new StringBuilder();

        List<LanguageEntity> languageList = detailData.getLanguage();

        if (languageList != null && !languageList.isEmpty()) {

            for (LanguageEntity item : languageList) {

                String value = item.getValue();

                if (StringUtils.isEmpty(value)) {
                    continue;
                }

                if (sbLanguage.toString().isEmpty()) {
                    sbLanguage.append(value);
                }
                else {
                    sbLanguage.append(", ").append(value);
                }
            }
        }

        setTextIfPresent(binding.languageTextView, sbLanguage.toString());
    }

    private void bindHeight() {

        binding.heightView.setOnClickListener(this);

        binding.heightTextView.setText(StringUtils.formatHeight(this, detailData.getHeight()));
    }

    // Hidden for the Japanese device language but still bound. The stored race string is matched
    // case-insensitively against the value list and the label at the same position is shown; no
    // match clears the text.
    private void bindEthnicity() {

        View ethnicityView = binding.ethnicityView;

        ethnicityView.setVisibility(isJapaneseLocale() ? View.GONE : View.VISIBLE);

        ethnicityView.setOnClickListener(this);

        String[] text = getResources().getStringArray(R.array.register_ethnicity_list);
        String[] value = getResources().getStringArray(R.array.register_ethnicity_value_list);

        int index = -1;

        for (int i = 0; i < value.length; i++) {

            if (value[i].equalsIgnoreCase(String.valueOf(detailData.getRace()))) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            binding.ethnicityTextView.setText(text[index]);
        }
        else {
            binding.ethnicityTextView.setText("");
        }
    }

    // Blood type is a one-based code stored as a string. Empty, 0 or less shows a fixed
    // placeholder, and "3" shows blood_type_list[2].
    private void bindBloodType() {

        binding.bloodTypeView.setOnClickListener(this);

        String bloodType = memberData.getBloodType();

        if (StringUtils.isEmpty(bloodType)) {
            binding.bloodTypeTextView.setText(getString(R.string.selledor_tstring00000026));
            return;
        }

        int index = Integer.parseInt(bloodType);

        if (index <= 0) {
            binding.bloodTypeTextView.setText(getString(R.string.selledor_tstring00000026));
            return;
        }

        String[] listText = getResources().getStringArray(R.array.blood_type_list);

        binding.bloodTypeTextView.setText(listText[index - 1]);
    }

    // The stored code is not a position. It is matched against the parsed entries of
    // body_type_value_list, and the label at the matched position is shown: stored "7" with value
    // entry 2 parsing to 7 shows body_type_list[2]. No match leaves the text unchanged.
    private void bindBodyType() {

        binding.bodyTypeView.setOnClickListener(this);

        if (StringUtils.isEmpty(detailData.getBodyType())) {
            return;
        }

        int index = Integer.parseInt(detailData.getBodyType());

        String[] listValue = getResources().getStringArray(R.array.body_type_value_list);

        for (int i = 0; i < listValue.length; i++) {

            if (index == Integer.parseInt(listValue[i])) {

                binding.bodyTypeTextView.setText(getResources().getStringArray(R.array.body_type_list)[i]);

                break;
            }
        }
    }

    // Same code-to-position lookup as bindBodyType, over the profession lists.
    private void bindProfession() {

        binding.professionView.setOnClickListener(this);

        if (StringUtils.isEmpty(detailData.getProfession())) {
            return;
        }

        int index = Integer.parseInt(detailData.getProfession());

        String[] listValue = getResources().getStringArray(R.array.profession_value_list);

        for (int i = 0; i < listValue.length; i++) {

            if (index == Integer.parseInt(listValue[i])) {

                binding.professionTextView.setText(getResources().getStringArray(R.array.profession_list)[i]);

                break;
            }
        }
    }

    // An empty job name only sets the hint and leaves any existing text.
    private void bindJobName() {

        if (StringUtils.isEmpty(detailData.getJobName())) {

            binding.companyEditText.setHint(R.string.selledor_tstring00001380);

            return;
        }

        binding.companyEditText.setText(detailData.getJobName());
    }

    // Same code-to-position lookup as bindBodyType, over the degree lists.
    private void bindDegree() {

        binding.degreeView.setOnClickListener(this);

        if (StringUtils.isEmpty(detailData.getDegree())) {
            return;
        }

        int index = Integer.parseInt(detailData.getDegree());

        String[] listValue = getResources().getStringArray(R.array.degree_value_list);

        for (int i = 0; i < listValue.length; i++) {

            if (index == Integer.parseInt(listValue[i])) {

                binding.degreeTextView.setText(getResources().getStringArray(R.array.degree_list)[i]);

                break;
            }
        }
    }

    // Same as bindJobName, for the school field.
    private void bindSchool() {

        if (StringUtils.isEmpty(detailData.getSchoolName())) {

            binding.schoolEditText.setHint(R.string.selledor_tstring00001380);

            return;
        }

        binding.schoolEditText.setText(detailData.getSchoolName());
    }

    private void bindIcebreaker() {

        binding.iceBreakEditText.setText(detailData.getIcebreaker());
    }

    private void bindSelfIntroduce() {

        binding.selfIntroduceTextView.setOnClickListener(this);

        binding.selfIntroduceTextView.setText(detailData.getSelfIntroduce());
    }

    private void bindMaritalHistory() {

        binding.maritalHistoryView.setOnClickListener(this);
        bindListField(binding.maritalHistoryTextView, detailData.getMaterialHistory(), R.array.marital_history_list);
    }

    private void bindMaritalAttitude() {

        binding.maritalAttitudeView.setOnClickListener(this);
        bindListField(binding.maritalAttitudeTextView, detailData.getMaterialAttitude(), R.array.marital_attitude_list);
    }

    // Zero-based: the stored value is used directly as a position in has_child_list.
    private void bindHasChildren() {

        int index = Integer.parseInt(detailData.getHasChildren());

        binding.hasChildrenView.setOnClickListener(this);

        binding.hasChildrenTextView.setText(getResources().getStringArray(R.array.has_child_list)[index]);
    }

    // The salary labels depend on the member's country, and mode 1 shows the placeholder for a
    // stored 0.
    private void bindAnnualSalary() {

        binding.annualSalaryView.setOnClickListener(this);

        bindIndexedField(binding.annualSalaryTextView, detailData.getAnnualSalary(),
                StringUtils.getRegisterAnnualSalaryArray(memberData.getCountry()), 1);
    }

    private void bindLivingState() {

        binding.liveStateView.setOnClickListener(this);
        bindListField(binding.liveStateTextView, detailData.getLivingState(), R.array.live_state_list);
    }

    private void bindSocial() {

        binding.socialView.setOnClickListener(this);
        bindListField(binding.socialTextView, detailData.getSocial(), R.array.social_list);
    }

    private void bindSmoking() {

        binding.smokingView.setOnClickListener(this);
        bindListField(binding.smokingTextView, detailData.getSmoking(), R.array.smoking_list);
    }

    private void bindDrinking() {

        binding.drinkingView.setOnClickListener(this);
        bindListField(binding.drinkingTextView, detailData.getDrinking(), R.array.drinking_list);
    }

    // Zero-based, as tag 11 sends it.
    private void bindVegetarian() {

        binding.vegetarianView.setOnClickListener(this);

        String[] list = getResources().getStringArray(R.array.edit_vegetarian_list);

        binding.vegetarianTextView.setText(list[detailData.getVegetarian()]);
    }

    // Hidden for the Japanese device language but still bound. The one-based stored code becomes a
    // position through the to-client value list, and anything out of range falls back to the first
    // label: "2" gives index 1, whose value entry names the label position, while empty gives -1
    // and then 0.
    private void bindReligion() {

        binding.religionView.setVisibility(isJapaneseLocale() ? View.GONE : View.VISIBLE);

        binding.religionView.setOnClickListener(this);

        String[] textList = getResources().getStringArray(R.array.register_religion_key_list);
        String[] valueList = getResources().getStringArray(R.array.register_religion_to_client_value_list);

        int index = StringUtils.isEmpty(detailData.getReligion()) ? -1 : Integer.parseInt(detailData.getReligion()) - 1;

        if (index >= 0 && index < valueList.length) {
            index = Integer.parseInt(valueList[index]);
        }

        if (index < 0 || index >= textList.length) {
            index = 0;
        }

        binding.religionTextView.setText(textList[index]);
    }

    // MBTI is one-based: 0 or less clears the text, and 1 shows mbti_type_list[0].
    private void bindMbti() {

        int index = detailData.getMBTI() - 1;

        String[] list = getResources().getStringArray(R.array.mbti_type_list);

        binding.mbtiPersonalityView.setOnClickListener(this);

        if (index >= 0) {

            binding.mbtiPersonalityTextView.setText(list[index]);
        }
        else {

            binding.mbtiPersonalityTextView.setText("");
        }
    }

    // Personality keys come in two forms. Numeric keys are bit flags, shifted right once per label
    // until the key equals 1, which picks the label at that bit. Key 4 goes 4, 2, 1 and picks
    // label 2; key 6 goes 6, 3, 1 and also picks label 2, so only the highest set bit counts; key
    // 0 never reaches 1 and adds nothing. A non-numeric key restarts the text and matches every
    // key by name.
    private void bindPersonality() {

        binding.personalityView.setOnClickListener(this);

        StringBuilder sbPersonality = new StringBuilder();

        List<KeyItemEntity> personalityList = detailData.getPersonality();

        String[] personalityKeys = getResources().getStringArray(R.array.personality_key_list);

        try {

            for (KeyItemEntity item : personalityList) {

                long key = Long.parseLong(item.getKey());

                for (String name : personalityKeys) {

                    if (key == 1) {

                        if (sbPersonality.toString().isEmpty()) {
                            sbPersonality.append(name);
                        }
                        else {
                            sbPersonality.append(", ").append(name);
                        }
                        break;
                    }

                    key = key >> 1;
                }
            }
        }
        catch (NumberFormatException e) {

            // keys are not numeric: match them by name
            sbPersonality = new StringBuilder();

            for (KeyItemEntity item : personalityList) {

                String targetKey = item.getKey();

                for (String name : personalityKeys) {

                    if (targetKey.equalsIgnoreCase(name)) {

                        if (sbPersonality.toString().isEmpty()) {
                            sbPersonality.append(name);
                        }
                        else {
                            sbPersonality.append(", ").append(name);
                        }
                        break;
                    }
                }
            }
        }

        // An empty result keeps the text the view had before.
        setTextIfPresent(binding.personalityTextView, sbPersonality.toString());
    }

    private void bindWantChildren() {

        binding.wantChildrenView.setOnClickListener(this);
        bindListField(binding.wantChildrenTextView, detailData.getWantChildren(), R.array.want_child_list);
    }

    private void bindHouseWork() {

        binding.houseKeepingView.setOnClickListener(this);
        bindListField(binding.houseKeepingTextView, detailData.getHouseWork(), R.array.home_work_list);
    }

    private void bindCovidVaccine() {

        binding.covidVaccineView.setOnClickListener(this);
        bindIndexedField(binding.covidVaccineTextView, detailData.getCovidVaccine(), R.array.covid_vaccine_list, 2);
    }

    // Mode 0: a stored 0 shows empty text.
    private void bindListField(TextView textView, String indexString, int resId) {

        bindIndexedField(textView, indexString, resId, 0);
    }

    // Stored values are one-based positions in the array. Empty or negative clears the text, 0
    // means unset and shows the placeholder only in mode 1, and n shows entry n - 1, so "3" shows
    // the third label. Mode 2 behaves like mode 0 here.
    private void bindIndexedField(TextView textView, String indexString, int resId, int selectionMode) {

        int index = StringUtils.isEmpty(indexString) ? -1 : Integer.parseInt(indexString);

        if (index < 0) {
            textView.setText("");
        }
        else if (index == 0) {
            textView.setText(selectionMode == 1 ? getString(R.string.selledor_tstring00000026) : "");
        }
        else {
            textView.setText(getResources().getStringArray(resId)[index - 1]);
        }
    }

    // The adapter is built once with a CardChildHelper that holds the stories list, and later
    // calls only redraw. An empty list hides the section but keeps the adapter.
    private void bindStories() {

        if (stories.isEmpty()) {
            binding.storyLinearLayout.setVisibility(View.GONE);
        }
        else {

            binding.storyLinearLayout.setVisibility(View.VISIBLE);

            CustomRecyclerView storyRecyclerView = binding.storyRecyclerView;

            if (storyRecyclerView.getAdapter() == null) {

                List storySectionList = new ArrayList<>();
                {
                    CardChildHelper cardChildHelper = new CardChildHelper(this);

                    cardChildHelper.setStories(stories);

                    storySectionList.add(cardChildHelper);
                }

                storyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                storyRecyclerView.setVisibility(View.VISIBLE);
                storyRecyclerView.setAdapter(new MultiTypeAdapter(this, storySectionList));
            }
            else {

                storyRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    // A card is shown only for a feed item with a picture; its info line joins city and time with
    // one space.
    private void bindFeedCard() {

        if (feedItem != null && !StringUtils.isEmpty(feedItem.getProfilePic())) {

            binding.feedLinearLayout.setVisibility(View.VISIBLE);

            binding.feedLinearLayout.setOnClickListener(this);

            String info = feedItem.getCity() + " " + feedItem.getShowTime();

            binding.feedDescriptionTextView.setText(feedItem.getDescription());

            binding.feedInfoTextView.setText(info);

            binding.feedImageView.setCornerRadius(DisplayUtil.dpToPx(this, 7))
                    .setSourceUrl(feedItem.getProfilePic())
                    .loadImage();

            return;
        }

        binding.feedLinearLayout.setVisibility(View.GONE);
    }

    // Five characters show "5/ 12"; the limit is only displayed here, not enforced.
    @Override
    public void afterTextChanged(Editable s) {

        // nickname length counter
        String count = s.length() + "/ 12";

        binding.nickNameCountTextView.setText(count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Replaces any popup with a full-screen one below the toolbar. For a pending upload the
    // progress is simulated: the timer adds 10 every 200 ms regardless of the real upload, so
    // about ten ticks, roughly two seconds, reach 100. For a finished upload the completion text
    // is shown and the popup closes after 2000 ms.
    private void showUploadProgress(String url, boolean isSuccess) {

        dismissPopups();

        ViewProgressPopupWindowBinding dataBinding = ViewProgressPopupWindowBinding.inflate(getLayoutInflater());

        // The popup fills the window and is focusable.
        popupWindow = new PopupWindow(dataBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        if (!isSuccess) {

            uploadProgress = 0;

            dataBinding.titleTextView.setText(R.string.selledor_tstring00002096);

            dataBinding.subtitleTextView.setVisibility(View.GONE);

            dataBinding.progressBar.setVisibility(View.VISIBLE);

            profileTimer = new CountDownTimer(5000, 200) {

                @Override
                public void onTick(long l) {

                    uploadProgress += 10;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        dataBinding.progressBar.setProgress(uploadProgress, true);
                    }
                    else {
                        dataBinding.progressBar.setProgress(uploadProgress);
                    }
                }

                @Override
                public void onFinish() {

                    if (profileTimer != null) {
                        profileTimer.cancel();
                    }
                }

            }.start();
        }
        else {

            dataBinding.titleTextView.setText(lib.image.R.string.selledor_tstring00000160);

            dataBinding.subtitleTextView.setVisibility(View.VISIBLE);

            dataBinding.progressBar.setVisibility(View.GONE);

            getUiHandler().postDelayed(() -> dismissPopups(), 2000);
        }

        // While the activity is finishing, the popup is never shown.
        if (isFinishing()) {
            return;
        }

        int margin_6dp = DisplayUtil.dpToPx(this, 6);

        dataBinding.photoImageView.setSourceUrl(url)
                .setCornerRadius(margin_6dp)
                .loadImage();

        Toolbar toolbar = binding.toolbar;

        // Showing is posted to the toolbar's queue so it runs after the current UI work.
        toolbar.post(() -> showPopupBelow(toolbar));
    }

    // Same full-screen popup as a finished photo upload, with audio texts and a fixed image
    // resource given by its numeric id; it closes after 2000 ms.
    private void showAudioUploadPopup() {

        dismissPopups();

        ViewProgressPopupWindowBinding dataBinding = ViewProgressPopupWindowBinding.inflate(getLayoutInflater());

        popupWindow = new PopupWindow(dataBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        dataBinding.titleTextView.setText(R.string.selledor_tstring00002400);
        {
            dataBinding.subtitleTextView.setText(R.string.selledor_tstring00002401);
            dataBinding.subtitleTextView.setVisibility(View.VISIBLE);
        }
        dataBinding.progressBar.setVisibility(View.GONE);

        getUiHandler().postDelayed(() -> {

            dismissPopups();

        }, 2000);

        if (isFinishing()) {
            return;
        }

        dataBinding.photoImageView.setSourceResource(2131231302).loadImage();

        Toolbar toolbar = binding.toolbar;

        toolbar.post(() -> showCompletionPopup(toolbar));
    }

    // Both fields are nulled, so repeated calls do nothing.
    private void dismissPopups() {

        if (popupWindow != null) {

            popupWindow.dismiss();

            popupWindow = null;
        }

        // timer
        if (profileTimer != null) {

            profileTimer.cancel();

            profileTimer = null;
        }
    }

    // Each call builds a new sheet that opens fully expanded, because its peek height is the
    // screen height and the collapsed state is skipped. Dismissing it cancels any recording.
    private void showRecordDialog() {

        recordDialog = new BottomSheetDialog(this);

        BottomSheetBehavior sheetBehavior = recordDialog.getBehavior();
        {
            recordDialog.setContentView(R.layout.bottom_sheet_record_audio);

            AppCompatImageView recordView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_recordView);

            if (recordView != null) {

                recordView.setOnTouchListener((v, event) -> onRecordTouch(sheetBehavior, recordView, v, event));
            }

            sheetBehavior.setSkipCollapsed(true);

            sheetBehavior.setPeekHeight(DisplayUtil.getScreenHeight(this));

            recordDialog.setOnDismissListener(dialog -> onRecordDismiss(dialog));

            recordDialog.show();
        }
    }

    private void onRecordDismiss(DialogInterface dialog) {

        cancelRecording();
    }

    // Returns the sheet to its idle look; the subtitle matches what onRecordingProgress shows for
    // zero time.
    private void resetRecordDialog() {

        if (recordDialog == null) {
            return;
        }

        LottieAnimationView lottieAnimationView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_lottieView);

        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();

            lottieAnimationView.clearAnimation();

            lottieAnimationView.setVisibility(View.GONE);
        }

        AppCompatImageView recordView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_recordView);

        if (recordView != null) {

            recordView.setBackgroundResource(R.drawable.bg_new_grey4_circle_stroke);

            recordView.setImageResource(R.drawable.icon_mic);
        }

        TextView titleTextView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_titleTextView);

        if (titleTextView != null) {

            titleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack1));

            titleTextView.setText(R.string.selledor_tstring00002398);
        }

        TextView subtitleTextView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_subtitleTextView);

        if (subtitleTextView != null) {

            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            subtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey2));
            subtitleTextView.setText(R.string.selledor_tstring00002399);
        }
    }

    // Every field picker needs the language list loaded first, whatever its tag. Without the list,
    // the languages are fetched and onLanguageResponseSuccess reopens the picker with the saved
    // tag; with it, the dialog is posted to the UI handler.
    private void openFieldPicker(int tag) {

        pendingFieldTag = tag;

        List<LanguageEntity> itemList = AccountManager.getInstance().getItemList();

        if (itemList == null || itemList.isEmpty()) {

            // for language
            showProgressDialog(null, getString(R.string.selledor_tstring00000398));
            requestLanguages();
        }
        else {

            getUiHandler().post(() -> showFieldDialog());
        }
    }

    // Two action lists are used. With isNotPrivate the list offers set-as-cover at 0 and delete at
    // 1; otherwise only delete at 0 is offered. The cover slot, and every slot in smart-photo
    // mode, get the delete-only list.
    private void showPictureSourceDialog(final boolean isNotPrivate) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        {
            builder.setTitle(R.string.selledor_tstring00000404);

            int listId = isNotPrivate ? R.array.picture_source_list2 : R.array.picture_source_list3;

            DialogInterface.OnClickListener listener = isNotPrivate ? (dialog, which) -> onPictureSourceChosen(dialog, which) : (dialog, which) -> confirmDeletePicture(dialog, which);

            builder.setItems(listId, listener).show();
        }
    }

    // Retry from the network-error dialog: back to the loading view and a new request.
    private void retryLoadProfile(DialogInterface dialog, int which) {

        showLoadingView();

        requestMyProfile();
    }

    private void finishActivity(DialogInterface dialog, int which) {

        finish();
    }

    private void finishOnDismiss(DialogInterface dialog) {

        finish();
    }

    private void requestLanguages() {

        startTask(new LanguageTask(this));
    }

    private void requestMyProfile() {

        startTask(new MyProfileTask(this));
    }

    // Sends the current question list as JSON; onQuestionSettingResult receives the edited list
    // the same way.
    private void openProfileQuestions() {

        String json = new Gson().toJson(profileQuestions);

        ActivityNavigator.startQuestionSetting(this, json);
    }

    // Reads pendingFieldTag when it runs, so the tag has to be set before the post.
    private void showFieldDialog() {

        EditTagDialogFragment dialogFragment = new EditTagDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("INPUT_INT_INDEX_TAG", pendingFieldTag);

        dialogFragment.setArguments(bundle);

        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    private void onCancelMyProfile(DialogInterface dialog) {

        finish();
    }

    // Copies the member's pictures into the shared list only when the member provided a list.
    private void syncPicturesFromMember() {

        if (memberData != null && memberData.getPictures() != null) {

            List<PictureEntity> membersPictures = memberData.getPictures();

            if (membersPictures != null) {

                pictures.clear();
                pictures.addAll(membersPictures);
            }
        }
    }

    // Replaces the contents of the picture and default-picture lists in InitEntity in place with
    // the member's lists; each list is skipped when either side is null.
    private void syncPhotoEntity(MyProfileMemberDataEntity memberData) {

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (initEntity == null || initEntity.getPhotoEntity() == null) {
            return;
        }

        List<PictureEntity> pictureList = initEntity.getPhotoEntity().getPictureEntities();

        if (pictureList != null && memberData.getPictures() != null) {

            pictureList.clear();
            pictureList.addAll(memberData.getPictures());
        }

        List<PictureEntity> defaultPictureList = initEntity.getPhotoEntity().getDefaultPictureEntities();

        if (defaultPictureList != null && memberData.getDefaultPictures() != null) {

            defaultPictureList.clear();
            defaultPictureList.addAll(memberData.getDefaultPictures());
        }
    }

    private void editNickname() {

        EditProfileContentActivity.startWithResIds(this, R.string.selledor_tstring00000397, 0,
                memberData.getNickName(), "NICKNAME", getString(R.string.selledor_tstring00001595));
    }

    private void openJobTitleEditor() {

        editJobTitle();
    }

    // The hint joins two strings with the platform line separator, and Locale.US keeps the
    // formatting independent of the device locale.
    private void editJobTitle() {

        EditProfileContentActivity.startWithResIds(this, R.string.selledor_tstring00000277, 0,
                detailData.getJobName(), "JOB_TITLE", String.format(Locale.US, "%s%n%s", getString(R.string.selledor_tstring00001622), getString(R.string.selledor_tstring00001595)));
    }

    // Passes the current text and, when present, the template introductions to the editor.
    private void editSelfIntroduce() {

        Intent intent = new Intent(this, EditSelfIntroduceActivity.class);

        intent.putExtra("INTENT_INPUT_STRING_SELF_INTRODUCE", detailData.getSelfIntroduce());

        ArrayList<String> list = detailData.getTemplateIntroduces();

        if (list != null) {
            intent.putStringArrayListExtra("INTENT_INPUT_LIST_TEMPLATE_INTRODUCE", list);
        }

        startActivity(intent);
    }

    // Created on first use and bound to the looper of the thread that first calls it.
    private Handler getUiHandler() {

        if (uiHandler == null) {
            uiHandler = new Handler();
        }

        return uiHandler;
    }

    // Sends 1 for on and 0 for off; success rebinds the grid and the switch.
    private void onSmartPhotoToggled(@SuppressWarnings("unused") CompoundButton buttonView, boolean isChecked) {

        showProgressDialog(null, getString(R.string.selledor_tstring00000398));

        updateProfileInt(UpdateProfileTask.ProfileType.SMART_PHOTO, isChecked ? 1 : 0);
    }

    private void openSchoolEditor() {

        editSchoolName();
    }

    private void editSchoolName() {

        EditProfileContentActivity.startWithResIds(this, R.string.selledor_tstring00000271, 0,
                detailData.getSchoolName(), "SCHOOL_NAME", String.format(Locale.US, "%s%n%s", getString(R.string.selledor_tstring00001622), getString(R.string.selledor_tstring00001595)));
    }

    private void onNavigateUp(@SuppressWarnings("unused") View v) {

        onBackPressed();
    }

    private void openLocationEditor() {

        openCountryPicker();
    }

    // Single country and single city with no select-all, tagged 101 so onCountryEdited handles the
    // result; the current city is preselected.
    private void openCountryPicker() {

        ArrayList<String> cityKeys = new ArrayList<>();
        cityKeys.add(memberData.getCity());

        startActivity(new Intent(this, EditCountryActivity.class)
                .putExtra("INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL", false)
                .putExtra("INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION", false)
                .putExtra("INPUT_INTENT_INT_TAG", 101)
                .putExtra("INPUT_INTENT_STRING_DE_MSG", EditCountryActivity.DeMsg.PersonalProfileEditActivity.getDeMsg())
                .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", cityKeys)
                .putExtra("INPUT_INTENT_STRING_COUNTRY_KEY", memberData.getCountry()));
    }

    // With at most one photo the cover slot adds a photo; otherwise it offers only delete.
    private void onFirstPictureClicked() {

        if (pictures.size() <= 1) {

            openPhotoPicker();
        }
        else {

            selectedPictureIndex = 0;

            showPictureSourceDialog(false);
        }
    }

    // Slots past the last photo add one: with 3 photos, index 3 opens the picker and index 2 opens
    // the action dialog. Without smart photo the dialog also offers set-as-cover.
    private void onPictureSlotClicked(int index) {

        if (pictures.size() - 1 < index) {

            openPhotoPicker();
        }
        else {

            selectedPictureIndex = index;

            showPictureSourceDialog(!isSmartPhotoOn());
        }
    }

    // Only the single delete item at position 0 acts.
    private void confirmDeletePicture(DialogInterface dialog, int which) {

        if (which == 0) {

            showProgressDialog(null, getString(R.string.selledor_tstring00000406));

            deletePicture(selectedPictureIndex);
        }
    }

    // Hold-to-record. Pressing starts the recorder and locks sheet dragging, and moving shows
    // whether the finger is still on the button. Release or cancel restores the button and
    // dragging, then finishes when inside the button and recording has started, or cancels when
    // outside. Returning true keeps the whole gesture on this view.
    private boolean onRecordTouch(BottomSheetBehavior sheetBehavior, AppCompatImageView recordView,
            View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                sheetBehavior.setDraggable(false);

                startRecording();

                break;

            case MotionEvent.ACTION_MOVE:

                TextView titleTextView = recordDialog.findViewById(R.id.bottomSheetRecordAudio_titleTextView);

                if (titleTextView != null) {

                    if (TouchUtils.isTouchInside(event, recordView)) {

                        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack1));

                        titleTextView.setText(R.string.selledor_tstring00002403);
                    }
                    else {

                        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));

                        titleTextView.setText(R.string.selledor_tstring00002404);
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                recordView.setBackgroundResource(R.drawable.bg_new_grey4_circle_stroke);

                recordView.setImageResource(R.drawable.icon_mic);

                sheetBehavior.setDraggable(true);

                // releasing outside the button cancels the recording
                if (TouchUtils.isTouchInside(event, recordView)) {

                    if (recordingActive) {
                        onMaxDurationReached();
                    }
                }
                else {

                    cancelRecording();
                }

                break;

            default:
                break;
        }

        return true;
    }

    // Does nothing unless recording has started; otherwise it resets the sheet, stops the recorder
    // and deletes the partial file.
    private void cancelRecording() {

        if (recordingActive) {

            recordingActive = false;

            resetRecordDialog();

            AudioPlayerRecorder.getInstance().stopTickers();

            AudioPlayerRecorder.getInstance().stopRecording();

            AudioPlayerRecorder.getInstance().deleteOutputFile();
        }
    }

    // An absent audio entity or a negative status shows the record prompt with no time and no
    // delete button. Otherwise the length is shown when known, status 0 picks the red label and
    // any other status the blue one, and delete is shown.
    private void bindSelfIntroduceAudio() {

        if (detailData == null) {
            return;
        }

        if (detailData.getAudioEntity() == null || detailData.getAudioEntity().getStatus() < 0) {

            binding.selfIntroduceAudioDeleteView.setVisibility(View.GONE);

            binding.selfIntroduceAudioSecView.setVisibility(View.GONE);

            binding.selfIntroduceAudioView.setText(R.string.selledor_tstring00002395);

            binding.selfIntroduceAudioView.setTextColor(ContextCompat.getColor(this, R.color.colorNewBlue1));

            binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_record, 0, 0, 0);
        }
        else {

            // set play text
            if (detailData.getAudioEntity().getSecs() > 0) {

                // Seconds to milliseconds: 8 seconds give 8000.
                long resId = detailData.getAudioEntity().getSecs() * 1000L;

                binding.selfIntroduceAudioSecView.setText(AudioPlayerRecorder.getInstance().formatDuration(resId, 0L, false));

                binding.selfIntroduceAudioSecView.setVisibility(View.VISIBLE);
            }
            else {

                binding.selfIntroduceAudioSecView.setVisibility(View.GONE);
            }

            // set status text
            if (detailData.getAudioEntity().getStatus() == 0) {

                binding.selfIntroduceAudioView.setText(R.string.selledor_tstring00002397);

                binding.selfIntroduceAudioView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
            }
            else {

                binding.selfIntroduceAudioView.setText(R.string.selledor_tstring00002396);

                binding.selfIntroduceAudioView.setTextColor(ContextCompat.getColor(this, R.color.colorNewBlue1));
            }

            // set play drawable
            binding.selfIntroduceAudioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);

            binding.selfIntroduceAudioDeleteView.setOnClickListener(this);

            binding.selfIntroduceAudioDeleteView.setVisibility(View.VISIBLE);
        }

        // listener
        binding.selfIntroduceAudioViewGroup.setOnClickListener(this);
    }

    // Compares the device language code with Japanese, ignoring case.
    private boolean isJapaneseLocale() {

        return DeviceInfo2.getLanguageCode().equalsIgnoreCase(Locale.JAPAN.getLanguage());
    }

    // Sends the trimmed input only when it differs from the loaded value once case and surrounding
    // spaces are ignored, so changing "anna" to "Anna" sends nothing.
    private void saveEditedText(UpdateProfileTask.ProfileType tag, String text, EditText editText) {

        if (editText == null || editText.getText() == null) {
            return;
        }

        String input = editText.getText().toString().trim();

        if (!text.trim().equalsIgnoreCase(input)) {

            updateProfileText(tag, input);

            FirebaseAnalytics.getInstance(this).logEvent("SR_Edit_Profile", FirebaseAnalyticsHelper.createUserBundle(true));
        }
    }

    private void updatePersonality(List list) {

        startTask(new UpdateProfileTask(this, UpdateProfileTask.ProfileType.PERSONALITY, list));
    }

    private void updateLanguage(List keyList) {

        startTask(UpdateProfileTask.updateLanguage(this, keyList));
    }

    private void updateProfileText(UpdateProfileTask.ProfileType profileType, String text) {

        startTask(new UpdateProfileTask(this, profileType, text));
    }

    private void updateProfileTextPair(UpdateProfileTask.ProfileType profileType, String field1, String field2) {

        startTask(new UpdateProfileTask(this, profileType, field1, field2));
    }

    private void updateProfileInt(UpdateProfileTask.ProfileType profileType, int info) {

        startTask(new UpdateProfileTask(this, profileType, info));
    }

    // The index travels with the request so onDeletedImageResponseSuccess removes the same slot.
    private void deletePicture(int index) {

        if (pictures != null && index < pictures.size()) {

            PictureEntity picture = (PictureEntity) pictures.get(index);

            String imageId = picture.getId();

            boolean isLoopUrlEmpty = StringUtils.isEmpty(picture.getLoopUrl());

            startTask(new DeleteProfileImageTask(this, imageId, index, isLoopUrlEmpty));
        }
    }

    // Needs RESULT_OK and a Uri; the local Uri serves as the preview while the upload runs.
    private void handlePhotoPickResult(int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        if (data != null) {

            Uri uri = data.getData();

            if (uri == null) {
                return;
            }

            showUploadProgress(String.valueOf(uri), false);

            uploadPicture(uri);
        }
    }

    private void uploadPicture(Uri uri) {

        // The slot is the current photo count, so the new photo goes after the last one.
        startTask(new UploadImageTask(this, this, pictures.size(), uri));
    }

    private void openPhotoPicker() {

        startActivityForResult(new Intent(this, PhotoPickMethodActivity.class), REQUEST_CAMERA_PICK);
    }

    private void openHobbySelect() {

        Intent intent = new Intent(this, SelectHobbyTagActivity.class);

        // Passes a copy of the list, so the hobby screen cannot change the shown list directly.
        intent.putExtra("INPUT_HOBBY_ENTITY", new ArrayList(hobbies));

        startActivity(intent);
    }

    private void startRecording() {

        // This activity receives both the recording and the playback callbacks.
        AudioPlayerRecorder.getInstance().startRecording(this, this);
    }

    private void uploadSelfIntroAudio() {

        startTask(new UploadSelfIntroduceAudioTask(this, AudioPlayerRecorder.getInstance().getOutputFile()));
    }

    private void deleteSelfIntroAudio() {

        startTask(new DeleteSelfIntroduceAudioTask(this));
    }

    private void openFeedSettings() {

        ActivityNavigator.startFeedList(this, AccountManager.getInstance().getMemberNumber(),
                memberData.getNickName(), "", false, 0);
    }

    private void setTextIfPresent(TextView textView, String text) {

        if (StringUtils.isEmpty(text)) {
            return;
        }

        textView.setText(text);
    }

    // Uses the same main-photo rule as onStorySelected, and takes the nickname and age from
    // AccountManager rather than from the loaded profile.
    private void openPreview() {

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();

        String mainPhotoUrl = "";

        if (photoEntity != null) {

            if (photoEntity.getDefaultPictureEntities() != null && !photoEntity.getDefaultPictureEntities().isEmpty()) {
                mainPhotoUrl = ((PictureEntity) photoEntity.getDefaultPictureEntities().get(0)).getUrl();
            }

            if (photoEntity.getPictureEntities() != null && !photoEntity.getPictureEntities().isEmpty()) {
                mainPhotoUrl = ((PictureEntity) photoEntity.getPictureEntities().get(0)).getUrl();
            }
        }

        UserProfileInputDataEntity inputData = new UserProfileInputDataEntity();
        inputData.setFromWherePageType(FromWherePageType.MY_PROFILE_PAGE.getPageType());
        inputData.setMemberId(AccountManager.getInstance().getMemberNumber());
        inputData.setNickname(AccountManager.getInstance().getNickName());
        inputData.setAge(String.valueOf(AccountManager.getInstance().getInitEntity().getAge()));
        inputData.setPhotoUrl(mainPhotoUrl);

        ActivityNavigator.startUserProfile(this, inputData);
    }

    // Only 1 counts as on.
    private boolean isSmartPhotoOn() {

        return memberData.getSmartPhoto() == 1;
    }

    // Position 0 sets the cover and position 1 deletes, both acting on selectedPictureIndex.
    private void onPictureSourceChosen(DialogInterface dialog, int which) {

        switch (which) {

            case 0:
                showProgressDialog(null, getString(R.string.selledor_tstring00000405));
                setFrontCover(selectedPictureIndex);
                break;

            case 1:
                showProgressDialog(null, getString(R.string.selledor_tstring00000406));
                deletePicture(selectedPictureIndex);
                break;

            default:
                break;
        }
    }

    // The index goes with the request so onSetFrontCoverImageResponseSuccess swaps the right slot.
    private void setFrontCover(int index) {

        if (index >= pictures.size()) {
            return;
        }

        String imageId = ((PictureEntity) pictures.get(index)).getId();

        startTask(new SetFrontCoverImageTask(this, imageId, index));
    }

    // Runs from the post in showUploadProgress and shows the popup created there.
    private void showPopupBelow(Toolbar toolbar) {

        popupWindow.showAsDropDown(toolbar);
    }

    private void showCompletionPopup(Toolbar toolbar) {

        popupWindow.showAsDropDown(toolbar);
    }

    // Releases the player before deleting, so the removed audio stops playing.
    private void deleteAudio() {

        AudioPlayerRecorder.getInstance().releasePlayer();

        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        deleteSelfIntroAudio();
    }

    // The row acts by state: no audio or a negative status records, status 0 starts playback, 1
    // pauses and 2 resumes. Recording needs the microphone permission, and without it the
    // permission is requested and the sheet opens on a later tap.
    private void onAudioPlayClicked() {

        if (detailData == null) {
            return;
        }

        AudioEntity audioEntity = detailData.getAudioEntity();

        if (audioEntity == null || audioEntity.getStatus() < 0) {

            // nothing recorded yet: record a new one
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {

                // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, counts as
                // not granted, so the permission is requested and this tap ends.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 90);

                return;
            }

            showRecordDialog();

            return;
        }

        if (audioEntity.getPlayStatus() == 0) {

            // Stops playback from the shared player pool first, so only one audio plays at a time.
            PlayerPool.getInstance().stopPlayback();

            AudioPlayerRecorder.getInstance().startPlayback(this, this, audioEntity.getUrl());
        }
        else if (audioEntity.getPlayStatus() == 1) {

            // pause
            audioEntity.setPlayStatus(2);

            AudioPlayerRecorder.getInstance().setPaused(false);
        }
        else {

            // resume
            audioEntity.setPlayStatus(1);

            AudioPlayerRecorder.getInstance().setPaused(true);

            AudioPlayerRecorder.getInstance().startPlaybackTicker();
        }
    }

    // Acts on the banner currently shown, with its saved web URL; an index beyond the list falls
    // back to type 1.
    private void showAdBanner() {

        if (adBanners != null && !adBanners.isEmpty()) {

            int bannerType = adBannerIndex < adBanners.size() ? ((AdBannerEntity) adBanners.get(adBannerIndex)).getAdBannerType() : 1;

            ActivityActionHandler.performAction(this, bannerType, adBannerWebUrl);
        }
    }

    // Advances the banner index before showing, so the first bind shows index 1 when there are two
    // or more banners: with 3 banners, successive binds show 1, 2 and 0. With one banner the index
    // stays 0, and an empty image URL hides the view.
    public void bindAdBanner() {

        FrescoImageView bannerImageView = binding.bannerImageView;

        // check ad banner
        if (adBanners == null || adBanners.isEmpty()) {

            bannerImageView.setVisibility(View.GONE);
        }
        else {

            bannerImageView.setVisibility(View.VISIBLE);

            bannerImageView.setOnClickListener(this);

            // rotate to the next banner
            if (adBannerIndex < adBanners.size() - 1) {
                adBannerIndex++;
            }
            else {
                adBannerIndex = 0;
            }

            if (adBannerIndex < adBanners.size()) {

                String adBannerImageUrl = ((AdBannerEntity) adBanners.get(adBannerIndex)).getAdBannerImageUrl();

                if (!StringUtils.isEmpty(adBannerImageUrl)) {

                    bannerImageView.setPressedOverlayResource(R.drawable.button_transparent_black)
                            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setSourceUrl(adBannerImageUrl)
                            .loadImage();

                    adBannerWebUrl = ((AdBannerEntity) adBanners.get(adBannerIndex)).getAdBannerWebUrl();
                }
                else {
                    bannerImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reports a photo upload to Adjust.
     */
    private void trackUploadEvent() {

        // Nothing is tracked before InitEntity is cached.
        if (AccountManager.getInstance().getInitEntity() == null) {
            return;
        }

        String id = "";

        // The event token depends on the account's gender as judged by StringUtils.isFemale.
        if (StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            id = "YOUR_ADJUST_EVENT_TOKEN_1";
        }
        else {
            id = "YOUR_ADJUST_EVENT_TOKEN_2";
        }

        Adjust.trackEvent(new AdjustEvent(id));
    }
}
