/*
 * Holds typed references to the views of the activity_personal_profile_edit layout, so callers can
 * reach each one without their own findViewById calls. A caller gets an instance through inflate,
 * which inflates the layout and passes the new tree to bind, or by calling bind on a tree it
 * already has. bind looks up all 89 required child views by their activityPersonalProfileEdit_ ids
 * in a fixed order. Only after every lookup succeeds does it pass them to the private constructor,
 * which stores them in final fields. If any lookup returns null, bind stops at that view and
 * throws a NullPointerException naming its resource, so no instance ever exists with a view
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

/**
 * Every public field is final and set once in the private constructor, so an instance is read-only
 * after bind returns. The views it points at stay live and can still change. Each field stands for
 * one id in the layout, and bind has already proved each one present and of the declared type.
 */
public final class PersonalProfileEditBinding implements ViewBinding {
  /**
   * The top view of the tree, kept private and exposed only through getRoot. bind casts whatever
   * view it was given to FrameLayout, so a layout whose root has any other class fails there with
   * a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to id activityPersonalProfileEdit_annualSalaryTextView. Like most fields here, the field
   * name drops the activityPersonalProfileEdit prefix that the id and the constructor parameter
   * carry, so match fields to the layout by the id suffix.
   */
  @NonNull
  public final TextView annualSalaryTextView;

  /**
   * Paired with annualSalaryTextView. bind looks up the TextView first and this LinearLayout
   * second, so a layout that lacks both reports only the TextView id.
   */
  @NonNull
  public final LinearLayout annualSalaryView;

  /**
   * The lookup for id activityPersonalProfileEdit_bannerImageView assigns into a FrescoImageView
   * local, so the layout must hold that class or a subclass at this id. Any other widget there
   * makes bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final FrescoImageView bannerImageView;

  /**
   * Unlike most fields, this one keeps the full activityPersonalProfileEdit prefix, matching its
   * constructor parameter. Renaming it changes the public member that every caller reads.
   */
  @NonNull
  public final TextView activityPersonalProfileEditBasicTitleView;

  /**
   * Filled from id activityPersonalProfileEdit_bloodTypeTextView. It is never null on a built
   * instance, because bind throws before construction when the id is absent.
   */
  @NonNull
  public final TextView bloodTypeTextView;

  /**
   * Row container for the blood type entry. It comes from the lookup that directly follows
   * bloodTypeTextView's, so the two are checked back to back.
   */
  @NonNull
  public final LinearLayout bloodTypeView;

  /**
   * Filled from id activityPersonalProfileEdit_bodyTypeTextView, which must be a TextView or
   * subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final TextView bodyTypeTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_bodyTypeView. A different container class
   * at that id fails the cast in bind.
   */
  @NonNull
  public final LinearLayout bodyTypeView;

  /**
   * Filled from id activityPersonalProfileEdit_cityTextView. This is the ninth lookup in bind, so
   * it only runs when the eight before it found their views.
   */
  @NonNull
  public final TextView cityTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_cityView, paired with cityTextView the same
   * way the other TextView and View fields are paired.
   */
  @NonNull
  public final LinearLayout cityView;

  /**
   * An AppCompatEditText, not a plain EditText like iceBreakEditText. The widget at id
   * activityPersonalProfileEdit_companyEditText must be an AppCompatEditText or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText companyEditText;

  /**
   * Keeps the full prefix, like the other title views, and comes from id
   * activityPersonalProfileEdit_companyTitleView.
   */
  @NonNull
  public final TextView activityPersonalProfileEditCompanyTitleView;

  /**
   * Must be a ConstraintLayout. A LinearLayout or FrameLayout at id
   * activityPersonalProfileEdit_companyView would fail the typed lookup even though the id exists.
   */
  @NonNull
  public final ConstraintLayout activityPersonalProfileEditCompanyView;

  /**
   * Taken from id activityPersonalProfileEdit_contentView, not from the root. The root is the
   * FrameLayout held in rootView, and this ScrollView is one of its descendants, found by the
   * search in bind.
   */
  @NonNull
  public final ScrollView contentView;

  /**
   * Filled from id activityPersonalProfileEdit_countryTextView. It is non-null whenever an
   * instance exists.
   */
  @NonNull
  public final TextView countryTextView;

  /**
   * The LinearLayout for the country entry, looked up right after countryTextView.
   */
  @NonNull
  public final LinearLayout countryView;

  /**
   * Filled from id activityPersonalProfileEdit_covidVaccineTextView. The layout must carry this id
   * even where the entry is hidden, since bind treats every id as required.
   */
  @NonNull
  public final TextView covidVaccineTextView;

  /**
   * The container at id activityPersonalProfileEdit_covidVaccineView. It too is required: hiding
   * it is fine, but removing it from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout covidVaccineView;

  /**
   * Filled from id activityPersonalProfileEdit_degreeTextView.
   */
  @NonNull
  public final TextView degreeTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_degreeView, which is required like every
   * other id.
   */
  @NonNull
  public final LinearLayout degreeView;

  /**
   * Filled from id activityPersonalProfileEdit_drinkingTextView.
   */
  @NonNull
  public final TextView drinkingTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_drinkingView.
   */
  @NonNull
  public final LinearLayout drinkingView;

  /**
   * Filled from id activityPersonalProfileEdit_ethnicityTextView.
   */
  @NonNull
  public final TextView ethnicityTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_ethnicityView.
   */
  @NonNull
  public final LinearLayout ethnicityView;

  /**
   * The field, the constructor parameter and id activityPersonalProfileEdit_famliyTitleView all
   * share this spelling. Changing the id in the layout alone breaks the R.id reference in bind.
   */
  @NonNull
  public final TextView activityPersonalProfileEditFamliyTitleView;

  /**
   * A FrescoImageView like bannerImageView, so the same class requirement applies at id
   * activityPersonalProfileEdit_feedImageView.
   */
  @NonNull
  public final FrescoImageView feedImageView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_feedLinearLayout. Its name follows the id
   * suffix, unlike the two feed text fields below.
   */
  @NonNull
  public final LinearLayout feedLinearLayout;

  /**
   * Filled from id activityPersonalProfileEdit_feedTextView. The field name does not follow that
   * id, so searching the layout for feedDescriptionTextView finds nothing.
   */
  @NonNull
  public final TextView feedDescriptionTextView;

  /**
   * Filled from id activityPersonalProfileEdit_feedTsView. Here too the field name and the id
   * suffix differ, so trace it through the constructor rather than by name.
   */
  @NonNull
  public final TextView feedInfoTextView;

  /**
   * Filled from id activityPersonalProfileEdit_hasChildrenTextView.
   */
  @NonNull
  public final TextView hasChildrenTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_hasChildrenView.
   */
  @NonNull
  public final LinearLayout hasChildrenView;

  /**
   * Filled from id activityPersonalProfileEdit_heightTextView.
   */
  @NonNull
  public final TextView heightTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_heightView.
   */
  @NonNull
  public final LinearLayout heightView;

  /**
   * A plain RecyclerView, so any RecyclerView subclass passes the lookup. storyRecyclerView, by
   * contrast, requires the narrower CustomRecyclerView.
   */
  @NonNull
  public final RecyclerView hobbyRecyclerView;

  /**
   * Filled from id activityPersonalProfileEdit_hobbyTextView. The field name does not follow the
   * id suffix, so look for that id when editing the layout.
   */
  @NonNull
  public final TextView hobbyHintView;

  /**
   * Keeps the full prefix and comes from id activityPersonalProfileEdit_hobbyTitleView.
   */
  @NonNull
  public final TextView activityPersonalProfileEditHobbyTitleView;

  /**
   * Typed only as View, so bind accepts any widget class at id
   * activityPersonalProfileEdit_hobbyTouchView. No other field here is declared this broadly.
   */
  @NonNull
  public final View hobbyTouchView;

  /**
   * A FrameLayout at id activityPersonalProfileEdit_hobbyView. It is distinct from the root
   * FrameLayout, because bind searches only below the root.
   */
  @NonNull
  public final FrameLayout activityPersonalProfileEditHobbyView;

  /**
   * Filled from id activityPersonalProfileEdit_houseKeepingTextView.
   */
  @NonNull
  public final TextView houseKeepingTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_houseKeepingView.
   */
  @NonNull
  public final LinearLayout houseKeepingView;

  /**
   * Declared as EditText rather than AppCompatEditText. Since AppCompatEditText extends EditText,
   * either class at id activityPersonalProfileEdit_iceBreakEditText passes the lookup, but callers
   * only see EditText methods.
   */
  @NonNull
  public final EditText iceBreakEditText;

  /**
   * Comes from id activityPersonalProfileEdit_iceBreakTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditIceBreakTitleView;

  /**
   * Comes from id activityPersonalProfileEdit_jobTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditJobTitleView;

  /**
   * Filled from id activityPersonalProfileEdit_languageTextView.
   */
  @NonNull
  public final TextView languageTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_languageView.
   */
  @NonNull
  public final LinearLayout languageView;

  /**
   * Filled from id activityPersonalProfileEdit_liveStateTextView.
   */
  @NonNull
  public final TextView liveStateTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_liveStateView.
   */
  @NonNull
  public final LinearLayout liveStateView;

  /**
   * Filled from id activityPersonalProfileEdit_maritalAttitudeTextView.
   */
  @NonNull
  public final TextView maritalAttitudeTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_maritalAttitudeView.
   */
  @NonNull
  public final LinearLayout maritalAttitudeView;

  /**
   * Filled from id activityPersonalProfileEdit_maritalHistoryTextView.
   */
  @NonNull
  public final TextView maritalHistoryTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_maritalHistoryView.
   */
  @NonNull
  public final LinearLayout maritalHistoryView;

  /**
   * Filled from id activityPersonalProfileEdit_mbtiPersonalityTextView.
   */
  @NonNull
  public final TextView mbtiPersonalityTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_mbtiPersonalityView.
   */
  @NonNull
  public final LinearLayout mbtiPersonalityView;

  /**
   * Filled from id activityPersonalProfileEdit_nickNameCountView. The field adds TextView to its
   * name, while the id and the constructor parameter end in CountView.
   */
  @NonNull
  public final TextView nickNameCountTextView;

  /**
   * An AppCompatEditText at id activityPersonalProfileEdit_nickNameEditText, with the same class
   * requirement as companyEditText and schoolEditText.
   */
  @NonNull
  public final AppCompatEditText nickNameEditText;

  /**
   * Comes from id activityPersonalProfileEdit_nickNameTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditNickNameTitleView;

  /**
   * Must be a ConstraintLayout at id activityPersonalProfileEdit_nickNameView, like the company
   * and school containers.
   */
  @NonNull
  public final ConstraintLayout activityPersonalProfileEditNickNameView;

  /**
   * Filled from id activityPersonalProfileEdit_personalityTextView.
   */
  @NonNull
  public final TextView personalityTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_personalityView.
   */
  @NonNull
  public final LinearLayout personalityView;

  /**
   * A plain RecyclerView at id activityPersonalProfileEdit_photoRecyclerView. It is required even
   * when it holds no items.
   */
  @NonNull
  public final RecyclerView photoRecyclerView;

  /**
   * Filled from id activityPersonalProfileEdit_professionTextView.
   */
  @NonNull
  public final TextView professionTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_professionView.
   */
  @NonNull
  public final LinearLayout professionView;

  /**
   * Comes from id activityPersonalProfileEdit_questionTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditQuestionTitleView;

  /**
   * Filled from id activityPersonalProfileEdit_religionTextView.
   */
  @NonNull
  public final TextView religionTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_religionView.
   */
  @NonNull
  public final LinearLayout religionView;

  /**
   * An AppCompatEditText at id activityPersonalProfileEdit_schoolEditText. A plain EditText there
   * fails the cast in bind.
   */
  @NonNull
  public final AppCompatEditText schoolEditText;

  /**
   * Comes from id activityPersonalProfileEdit_schoolTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditSchoolTitleView;

  /**
   * Must be a ConstraintLayout at id activityPersonalProfileEdit_schoolView.
   */
  @NonNull
  public final ConstraintLayout activityPersonalProfileEditSchoolView;

  /**
   * Must be an AppCompatImageView or subclass at id
   * activityPersonalProfileEdit_selfIntroduceAudioDeleteView. A plain ImageView there fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatImageView selfIntroduceAudioDeleteView;

  /**
   * Filled from id activityPersonalProfileEdit_selfIntroduceAudioSecView.
   */
  @NonNull
  public final TextView selfIntroduceAudioSecView;

  /**
   * Declared as a TextView despite its View suffix, so the widget at id
   * activityPersonalProfileEdit_selfIntroduceAudioView must be a TextView or subclass.
   */
  @NonNull
  public final TextView selfIntroduceAudioView;

  /**
   * Must be a LinearLayoutCompat at id activityPersonalProfileEdit_selfIntroduceAudioViewGroup. A
   * plain LinearLayout is not a subclass of it and fails the lookup.
   */
  @NonNull
  public final LinearLayoutCompat selfIntroduceAudioViewGroup;

  /**
   * Filled from id activityPersonalProfileEdit_selfIntroduceTextView.
   */
  @NonNull
  public final TextView selfIntroduceTextView;

  /**
   * Comes from id activityPersonalProfileEdit_selfIntroduceTitleView and keeps the full prefix.
   */
  @NonNull
  public final TextView activityPersonalProfileEditSelfIntroduceTitleView;

  /**
   * One of the few non-title fields that keep the full prefix. It comes from id
   * activityPersonalProfileEdit_setupQuestionLinearLayout.
   */
  @NonNull
  public final LinearLayout activityPersonalProfileEditSetupQuestionLinearLayout;

  /**
   * Filled from id activityPersonalProfileEdit_setupQuestionTextView, whose name, unlike the
   * layout above, drops the prefix.
   */
  @NonNull
  public final TextView setupQuestionTextView;

  /**
   * Keeps the full prefix and comes from id activityPersonalProfileEdit_smartDescriptionTextView.
   */
  @NonNull
  public final TextView activityPersonalProfileEditSmartDescriptionTextView;

  /**
   * Must be a SwitchCompat at id activityPersonalProfileEdit_smartPhotoSwitchCompat. A framework
   * Switch is a different class and fails the cast.
   */
  @NonNull
  public final SwitchCompat smartPhotoSwitchCompat;

  /**
   * Filled from id activityPersonalProfileEdit_smokingTextView.
   */
  @NonNull
  public final TextView smokingTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_smokingView.
   */
  @NonNull
  public final LinearLayout smokingView;

  /**
   * Filled from id activityPersonalProfileEdit_socialTextView.
   */
  @NonNull
  public final TextView socialTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_socialView.
   */
  @NonNull
  public final LinearLayout socialView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_storyLinearLayout.
   */
  @NonNull
  public final LinearLayout storyLinearLayout;

  /**
   * The only field that requires CustomRecyclerView. A stock RecyclerView at id
   * activityPersonalProfileEdit_storyRecyclerView makes bind throw ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView storyRecyclerView;

  /**
   * The androidx.appcompat Toolbar, going by the import, not android.widget.Toolbar. The widget at
   * id activityPersonalProfileEdit_toolbar must be the appcompat class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from id activityPersonalProfileEdit_vegetarianTextView.
   */
  @NonNull
  public final TextView vegetarianTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_vegetarianView.
   */
  @NonNull
  public final LinearLayout vegetarianView;

  /**
   * Filled from id activityPersonalProfileEdit_wantChildrenTextView. Its lookup is the next to
   * last in bind.
   */
  @NonNull
  public final TextView wantChildrenTextView;

  /**
   * The LinearLayout at id activityPersonalProfileEdit_wantChildrenView, the final lookup in bind.
   * If only this id is missing, all 88 earlier lookups run before the throw.
   */
  @NonNull
  public final LinearLayout wantChildrenView;

  /**
   * Private, so bind is the only way to build an instance. It makes no checks of its own and
   * relies on bind having rejected every null first. It stores references to the live views in the
   * tree.
   */
  private PersonalProfileEditBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityPersonalProfileEditAnnualSalaryTextView,
      @NonNull LinearLayout activityPersonalProfileEditAnnualSalaryView,
      @NonNull FrescoImageView activityPersonalProfileEditBannerImageView,
      @NonNull TextView activityPersonalProfileEditBasicTitleView,
      @NonNull TextView activityPersonalProfileEditBloodTypeTextView,
      @NonNull LinearLayout activityPersonalProfileEditBloodTypeView,
      @NonNull TextView activityPersonalProfileEditBodyTypeTextView,
      @NonNull LinearLayout activityPersonalProfileEditBodyTypeView,
      @NonNull TextView activityPersonalProfileEditCityTextView,
      @NonNull LinearLayout activityPersonalProfileEditCityView,
      @NonNull AppCompatEditText activityPersonalProfileEditCompanyEditText,
      @NonNull TextView activityPersonalProfileEditCompanyTitleView,
      @NonNull ConstraintLayout activityPersonalProfileEditCompanyView,
      @NonNull ScrollView activityPersonalProfileEditContentView,
      @NonNull TextView activityPersonalProfileEditCountryTextView,
      @NonNull LinearLayout activityPersonalProfileEditCountryView,
      @NonNull TextView activityPersonalProfileEditCovidVaccineTextView,
      @NonNull LinearLayout activityPersonalProfileEditCovidVaccineView,
      @NonNull TextView activityPersonalProfileEditDegreeTextView,
      @NonNull LinearLayout activityPersonalProfileEditDegreeView,
      @NonNull TextView activityPersonalProfileEditDrinkingTextView,
      @NonNull LinearLayout activityPersonalProfileEditDrinkingView,
      @NonNull TextView activityPersonalProfileEditEthnicityTextView,
      @NonNull LinearLayout activityPersonalProfileEditEthnicityView,
      @NonNull TextView activityPersonalProfileEditFamliyTitleView,
      @NonNull FrescoImageView activityPersonalProfileEditFeedImageView,
      @NonNull LinearLayout activityPersonalProfileEditFeedLinearLayout,
      @NonNull TextView activityPersonalProfileEditFeedTextView,
      @NonNull TextView activityPersonalProfileEditFeedTsView,
      @NonNull TextView activityPersonalProfileEditHasChildrenTextView,
      @NonNull LinearLayout activityPersonalProfileEditHasChildrenView,
      @NonNull TextView activityPersonalProfileEditHeightTextView,
      @NonNull LinearLayout activityPersonalProfileEditHeightView,
      @NonNull RecyclerView activityPersonalProfileEditHobbyRecyclerView,
      @NonNull TextView activityPersonalProfileEditHobbyTextView,
      @NonNull TextView activityPersonalProfileEditHobbyTitleView,
      @NonNull View activityPersonalProfileEditHobbyTouchView,
      @NonNull FrameLayout activityPersonalProfileEditHobbyView,
      @NonNull TextView activityPersonalProfileEditHouseKeepingTextView,
      @NonNull LinearLayout activityPersonalProfileEditHouseKeepingView,
      @NonNull EditText activityPersonalProfileEditIceBreakEditText,
      @NonNull TextView activityPersonalProfileEditIceBreakTitleView,
      @NonNull TextView activityPersonalProfileEditJobTitleView,
      @NonNull TextView activityPersonalProfileEditLanguageTextView,
      @NonNull LinearLayout activityPersonalProfileEditLanguageView,
      @NonNull TextView activityPersonalProfileEditLiveStateTextView,
      @NonNull LinearLayout activityPersonalProfileEditLiveStateView,
      @NonNull TextView activityPersonalProfileEditMaritalAttitudeTextView,
      @NonNull LinearLayout activityPersonalProfileEditMaritalAttitudeView,
      @NonNull TextView activityPersonalProfileEditMaritalHistoryTextView,
      @NonNull LinearLayout activityPersonalProfileEditMaritalHistoryView,
      @NonNull TextView activityPersonalProfileEditMbtiPersonalityTextView,
      @NonNull LinearLayout activityPersonalProfileEditMbtiPersonalityView,
      @NonNull TextView activityPersonalProfileEditNickNameCountView,
      @NonNull AppCompatEditText activityPersonalProfileEditNickNameEditText,
      @NonNull TextView activityPersonalProfileEditNickNameTitleView,
      @NonNull ConstraintLayout activityPersonalProfileEditNickNameView,
      @NonNull TextView activityPersonalProfileEditPersonalityTextView,
      @NonNull LinearLayout activityPersonalProfileEditPersonalityView,
      @NonNull RecyclerView activityPersonalProfileEditPhotoRecyclerView,
      @NonNull TextView activityPersonalProfileEditProfessionTextView,
      @NonNull LinearLayout activityPersonalProfileEditProfessionView,
      @NonNull TextView activityPersonalProfileEditQuestionTitleView,
      @NonNull TextView activityPersonalProfileEditReligionTextView,
      @NonNull LinearLayout activityPersonalProfileEditReligionView,
      @NonNull AppCompatEditText activityPersonalProfileEditSchoolEditText,
      @NonNull TextView activityPersonalProfileEditSchoolTitleView,
      @NonNull ConstraintLayout activityPersonalProfileEditSchoolView,
      @NonNull AppCompatImageView activityPersonalProfileEditSelfIntroduceAudioDeleteView,
      @NonNull TextView activityPersonalProfileEditSelfIntroduceAudioSecView,
      @NonNull TextView activityPersonalProfileEditSelfIntroduceAudioView,
      @NonNull LinearLayoutCompat activityPersonalProfileEditSelfIntroduceAudioViewGroup,
      @NonNull TextView activityPersonalProfileEditSelfIntroduceTextView,
      @NonNull TextView activityPersonalProfileEditSelfIntroduceTitleView,
      @NonNull LinearLayout activityPersonalProfileEditSetupQuestionLinearLayout,
      @NonNull TextView activityPersonalProfileEditSetupQuestionTextView,
      @NonNull TextView activityPersonalProfileEditSmartDescriptionTextView,
      @NonNull SwitchCompat activityPersonalProfileEditSmartPhotoSwitchCompat,
      @NonNull TextView activityPersonalProfileEditSmokingTextView,
      @NonNull LinearLayout activityPersonalProfileEditSmokingView,
      @NonNull TextView activityPersonalProfileEditSocialTextView,
      @NonNull LinearLayout activityPersonalProfileEditSocialView,
      @NonNull LinearLayout activityPersonalProfileEditStoryLinearLayout,
      @NonNull CustomRecyclerView activityPersonalProfileEditStoryRecyclerView,
      @NonNull Toolbar activityPersonalProfileEditToolbar,
      @NonNull TextView activityPersonalProfileEditVegetarianTextView,
      @NonNull LinearLayout activityPersonalProfileEditVegetarianView,
      @NonNull TextView activityPersonalProfileEditWantChildrenTextView,
      @NonNull LinearLayout activityPersonalProfileEditWantChildrenView) {
    // Parameter order must match the argument order in bind's return statement exactly. Many
    // neighbouring parameters share a type, so a swapped pair still compiles and binds the wrong
    // view to a field.
    this.rootView = rootView;
    this.annualSalaryTextView = activityPersonalProfileEditAnnualSalaryTextView;
    this.annualSalaryView = activityPersonalProfileEditAnnualSalaryView;
    this.bannerImageView = activityPersonalProfileEditBannerImageView;
    this.activityPersonalProfileEditBasicTitleView = activityPersonalProfileEditBasicTitleView;
    this.bloodTypeTextView = activityPersonalProfileEditBloodTypeTextView;
    this.bloodTypeView = activityPersonalProfileEditBloodTypeView;
    this.bodyTypeTextView = activityPersonalProfileEditBodyTypeTextView;
    this.bodyTypeView = activityPersonalProfileEditBodyTypeView;
    this.cityTextView = activityPersonalProfileEditCityTextView;
    this.cityView = activityPersonalProfileEditCityView;
    this.companyEditText = activityPersonalProfileEditCompanyEditText;
    this.activityPersonalProfileEditCompanyTitleView = activityPersonalProfileEditCompanyTitleView;
    this.activityPersonalProfileEditCompanyView = activityPersonalProfileEditCompanyView;
    this.contentView = activityPersonalProfileEditContentView;
    this.countryTextView = activityPersonalProfileEditCountryTextView;
    this.countryView = activityPersonalProfileEditCountryView;
    this.covidVaccineTextView = activityPersonalProfileEditCovidVaccineTextView;
    this.covidVaccineView = activityPersonalProfileEditCovidVaccineView;
    this.degreeTextView = activityPersonalProfileEditDegreeTextView;
    this.degreeView = activityPersonalProfileEditDegreeView;
    this.drinkingTextView = activityPersonalProfileEditDrinkingTextView;
    this.drinkingView = activityPersonalProfileEditDrinkingView;
    this.ethnicityTextView = activityPersonalProfileEditEthnicityTextView;
    this.ethnicityView = activityPersonalProfileEditEthnicityView;
    this.activityPersonalProfileEditFamliyTitleView = activityPersonalProfileEditFamliyTitleView;
    this.feedImageView = activityPersonalProfileEditFeedImageView;
    this.feedLinearLayout = activityPersonalProfileEditFeedLinearLayout;
    // The parameter named for id feedTextView lands in feedDescriptionTextView. Keep this mapping
    // when renaming either side.
    this.feedDescriptionTextView = activityPersonalProfileEditFeedTextView;
    // The parameter named for id feedTsView lands in feedInfoTextView.
    this.feedInfoTextView = activityPersonalProfileEditFeedTsView;
    this.hasChildrenTextView = activityPersonalProfileEditHasChildrenTextView;
    this.hasChildrenView = activityPersonalProfileEditHasChildrenView;
    this.heightTextView = activityPersonalProfileEditHeightTextView;
    this.heightView = activityPersonalProfileEditHeightView;
    this.hobbyRecyclerView = activityPersonalProfileEditHobbyRecyclerView;
    // The parameter named for id hobbyTextView lands in hobbyHintView.
    this.hobbyHintView = activityPersonalProfileEditHobbyTextView;
    this.activityPersonalProfileEditHobbyTitleView = activityPersonalProfileEditHobbyTitleView;
    this.hobbyTouchView = activityPersonalProfileEditHobbyTouchView;
    this.activityPersonalProfileEditHobbyView = activityPersonalProfileEditHobbyView;
    this.houseKeepingTextView = activityPersonalProfileEditHouseKeepingTextView;
    this.houseKeepingView = activityPersonalProfileEditHouseKeepingView;
    this.iceBreakEditText = activityPersonalProfileEditIceBreakEditText;
    this.activityPersonalProfileEditIceBreakTitleView = activityPersonalProfileEditIceBreakTitleView;
    this.activityPersonalProfileEditJobTitleView = activityPersonalProfileEditJobTitleView;
    this.languageTextView = activityPersonalProfileEditLanguageTextView;
    this.languageView = activityPersonalProfileEditLanguageView;
    this.liveStateTextView = activityPersonalProfileEditLiveStateTextView;
    this.liveStateView = activityPersonalProfileEditLiveStateView;
    this.maritalAttitudeTextView = activityPersonalProfileEditMaritalAttitudeTextView;
    this.maritalAttitudeView = activityPersonalProfileEditMaritalAttitudeView;
    this.maritalHistoryTextView = activityPersonalProfileEditMaritalHistoryTextView;
    this.maritalHistoryView = activityPersonalProfileEditMaritalHistoryView;
    this.mbtiPersonalityTextView = activityPersonalProfileEditMbtiPersonalityTextView;
    this.mbtiPersonalityView = activityPersonalProfileEditMbtiPersonalityView;
    // The parameter named for id nickNameCountView lands in nickNameCountTextView.
    this.nickNameCountTextView = activityPersonalProfileEditNickNameCountView;
    this.nickNameEditText = activityPersonalProfileEditNickNameEditText;
    this.activityPersonalProfileEditNickNameTitleView = activityPersonalProfileEditNickNameTitleView;
    this.activityPersonalProfileEditNickNameView = activityPersonalProfileEditNickNameView;
    this.personalityTextView = activityPersonalProfileEditPersonalityTextView;
    this.personalityView = activityPersonalProfileEditPersonalityView;
    this.photoRecyclerView = activityPersonalProfileEditPhotoRecyclerView;
    this.professionTextView = activityPersonalProfileEditProfessionTextView;
    this.professionView = activityPersonalProfileEditProfessionView;
    this.activityPersonalProfileEditQuestionTitleView = activityPersonalProfileEditQuestionTitleView;
    this.religionTextView = activityPersonalProfileEditReligionTextView;
    this.religionView = activityPersonalProfileEditReligionView;
    this.schoolEditText = activityPersonalProfileEditSchoolEditText;
    this.activityPersonalProfileEditSchoolTitleView = activityPersonalProfileEditSchoolTitleView;
    this.activityPersonalProfileEditSchoolView = activityPersonalProfileEditSchoolView;
    this.selfIntroduceAudioDeleteView = activityPersonalProfileEditSelfIntroduceAudioDeleteView;
    this.selfIntroduceAudioSecView = activityPersonalProfileEditSelfIntroduceAudioSecView;
    this.selfIntroduceAudioView = activityPersonalProfileEditSelfIntroduceAudioView;
    this.selfIntroduceAudioViewGroup = activityPersonalProfileEditSelfIntroduceAudioViewGroup;
    this.selfIntroduceTextView = activityPersonalProfileEditSelfIntroduceTextView;
    this.activityPersonalProfileEditSelfIntroduceTitleView = activityPersonalProfileEditSelfIntroduceTitleView;
    this.activityPersonalProfileEditSetupQuestionLinearLayout = activityPersonalProfileEditSetupQuestionLinearLayout;
    this.setupQuestionTextView = activityPersonalProfileEditSetupQuestionTextView;
    this.activityPersonalProfileEditSmartDescriptionTextView = activityPersonalProfileEditSmartDescriptionTextView;
    this.smartPhotoSwitchCompat = activityPersonalProfileEditSmartPhotoSwitchCompat;
    this.smokingTextView = activityPersonalProfileEditSmokingTextView;
    this.smokingView = activityPersonalProfileEditSmokingView;
    this.socialTextView = activityPersonalProfileEditSocialTextView;
    this.socialView = activityPersonalProfileEditSocialView;
    this.storyLinearLayout = activityPersonalProfileEditStoryLinearLayout;
    this.storyRecyclerView = activityPersonalProfileEditStoryRecyclerView;
    this.toolbar = activityPersonalProfileEditToolbar;
    this.vegetarianTextView = activityPersonalProfileEditVegetarianTextView;
    this.vegetarianView = activityPersonalProfileEditVegetarianView;
    this.wantChildrenTextView = activityPersonalProfileEditWantChildrenTextView;
    this.wantChildrenView = activityPersonalProfileEditWantChildrenView;
  }

  /**
   * Returns FrameLayout instead of the View that ViewBinding declares, so callers get the root's
   * real type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has none to build layout
   * params from, so the root's layout_ attributes are not applied, and the caller must add the
   * root somewhere itself.
   */
  @NonNull
  public static PersonalProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the method calls
   * parent.addView and needs a real parent.
   */
  @NonNull
  public static PersonalProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than parent, which
    // is what bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_personal_profile_edit, parent, false);
    // Attaching is done by hand after inflation, so the root joins parent before bind has checked
    // any views.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown with the new root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout holding all 89 ids among its descendants. The
   * root itself is never matched, because findChildViewById searches only the root's children and
   * their subtrees.
   */
  @NonNull
  public static PersonalProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labelled block is the only way to reach the throw below, since the block
    // ends in a return. id is declared outside it so the last value set survives the break.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, so bind stops
      // at this first lookup and reports the annualSalaryTextView id.
      id = R.id.activityPersonalProfileEdit_annualSalaryTextView;
      // The assignment to a typed local is an unchecked cast. A view with this id but another
      // class fails here with ClassCastException, not with the missing-view message.
      TextView activityPersonalProfileEditAnnualSalaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditAnnualSalaryTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_annualSalaryView;
      LinearLayout activityPersonalProfileEditAnnualSalaryView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditAnnualSalaryView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_bannerImageView;
      // The same unchecked cast applies to every lookup. A FrescoImageView is needed here, so an
      // ordinary image view at this id fails the cast even though the id is present.
      FrescoImageView activityPersonalProfileEditBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBannerImageView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_basicTitleView;
      TextView activityPersonalProfileEditBasicTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBasicTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_bloodTypeTextView;
      TextView activityPersonalProfileEditBloodTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBloodTypeTextView == null) {
        break missingId;
      }

      // Example: if the layout lacks this LinearLayout but has the five views above, id is set
      // here, the lookup returns null, the break skips everything down to the return, and the
      // thrown message names the bloodTypeView id.
      id = R.id.activityPersonalProfileEdit_bloodTypeView;
      LinearLayout activityPersonalProfileEditBloodTypeView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBloodTypeView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_bodyTypeTextView;
      TextView activityPersonalProfileEditBodyTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBodyTypeTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_bodyTypeView;
      LinearLayout activityPersonalProfileEditBodyTypeView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditBodyTypeView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_cityTextView;
      TextView activityPersonalProfileEditCityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCityTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_cityView;
      LinearLayout activityPersonalProfileEditCityView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCityView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_companyEditText;
      AppCompatEditText activityPersonalProfileEditCompanyEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCompanyEditText == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_companyTitleView;
      TextView activityPersonalProfileEditCompanyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCompanyTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_companyView;
      // The first of three ConstraintLayout lookups. The other two are for nickNameView and
      // schoolView, and all must be ConstraintLayout or a subclass.
      ConstraintLayout activityPersonalProfileEditCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCompanyView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_contentView;
      // The ScrollView is looked up like any other child. That it wraps the rows below does not
      // matter, since the search goes through the whole subtree of each root child.
      ScrollView activityPersonalProfileEditContentView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditContentView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_countryTextView;
      TextView activityPersonalProfileEditCountryTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCountryTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_countryView;
      LinearLayout activityPersonalProfileEditCountryView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCountryView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_covidVaccineTextView;
      TextView activityPersonalProfileEditCovidVaccineTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCovidVaccineTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_covidVaccineView;
      LinearLayout activityPersonalProfileEditCovidVaccineView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditCovidVaccineView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_degreeTextView;
      TextView activityPersonalProfileEditDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditDegreeTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_degreeView;
      LinearLayout activityPersonalProfileEditDegreeView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditDegreeView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_drinkingTextView;
      TextView activityPersonalProfileEditDrinkingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditDrinkingTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_drinkingView;
      LinearLayout activityPersonalProfileEditDrinkingView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditDrinkingView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_ethnicityTextView;
      TextView activityPersonalProfileEditEthnicityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditEthnicityTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_ethnicityView;
      LinearLayout activityPersonalProfileEditEthnicityView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditEthnicityView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_famliyTitleView;
      TextView activityPersonalProfileEditFamliyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditFamliyTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_feedImageView;
      FrescoImageView activityPersonalProfileEditFeedImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditFeedImageView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_feedLinearLayout;
      LinearLayout activityPersonalProfileEditFeedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditFeedLinearLayout == null) {
        break missingId;
      }

      // If two descendants share this id, the search walks the root's children in index order and
      // returns the first subtree that matches, so the earlier child wins.
      id = R.id.activityPersonalProfileEdit_feedTextView;
      TextView activityPersonalProfileEditFeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditFeedTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_feedTsView;
      TextView activityPersonalProfileEditFeedTsView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditFeedTsView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hasChildrenTextView;
      TextView activityPersonalProfileEditHasChildrenTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHasChildrenTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hasChildrenView;
      LinearLayout activityPersonalProfileEditHasChildrenView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHasChildrenView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_heightTextView;
      TextView activityPersonalProfileEditHeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHeightTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_heightView;
      LinearLayout activityPersonalProfileEditHeightView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHeightView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hobbyRecyclerView;
      RecyclerView activityPersonalProfileEditHobbyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHobbyRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hobbyTextView;
      TextView activityPersonalProfileEditHobbyTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHobbyTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hobbyTitleView;
      TextView activityPersonalProfileEditHobbyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHobbyTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hobbyTouchView;
      // The target is View, so this lookup can fail only by returning null, never by
      // ClassCastException.
      View activityPersonalProfileEditHobbyTouchView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHobbyTouchView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_hobbyView;
      FrameLayout activityPersonalProfileEditHobbyView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHobbyView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_houseKeepingTextView;
      TextView activityPersonalProfileEditHouseKeepingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHouseKeepingTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_houseKeepingView;
      LinearLayout activityPersonalProfileEditHouseKeepingView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditHouseKeepingView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_iceBreakEditText;
      // The target is EditText, so either a framework EditText or an AppCompatEditText satisfies
      // it.
      EditText activityPersonalProfileEditIceBreakEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditIceBreakEditText == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_iceBreakTitleView;
      TextView activityPersonalProfileEditIceBreakTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditIceBreakTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_jobTitleView;
      TextView activityPersonalProfileEditJobTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditJobTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_languageTextView;
      TextView activityPersonalProfileEditLanguageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditLanguageTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_languageView;
      LinearLayout activityPersonalProfileEditLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditLanguageView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_liveStateTextView;
      TextView activityPersonalProfileEditLiveStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditLiveStateTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_liveStateView;
      LinearLayout activityPersonalProfileEditLiveStateView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditLiveStateView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_maritalAttitudeTextView;
      TextView activityPersonalProfileEditMaritalAttitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMaritalAttitudeTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_maritalAttitudeView;
      LinearLayout activityPersonalProfileEditMaritalAttitudeView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMaritalAttitudeView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_maritalHistoryTextView;
      TextView activityPersonalProfileEditMaritalHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMaritalHistoryTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_maritalHistoryView;
      LinearLayout activityPersonalProfileEditMaritalHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMaritalHistoryView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_mbtiPersonalityTextView;
      TextView activityPersonalProfileEditMbtiPersonalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMbtiPersonalityTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_mbtiPersonalityView;
      LinearLayout activityPersonalProfileEditMbtiPersonalityView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditMbtiPersonalityView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_nickNameCountView;
      TextView activityPersonalProfileEditNickNameCountView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditNickNameCountView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_nickNameEditText;
      AppCompatEditText activityPersonalProfileEditNickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditNickNameEditText == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_nickNameTitleView;
      TextView activityPersonalProfileEditNickNameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditNickNameTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_nickNameView;
      ConstraintLayout activityPersonalProfileEditNickNameView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditNickNameView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_personalityTextView;
      TextView activityPersonalProfileEditPersonalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditPersonalityTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_personalityView;
      LinearLayout activityPersonalProfileEditPersonalityView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditPersonalityView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_photoRecyclerView;
      RecyclerView activityPersonalProfileEditPhotoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditPhotoRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_professionTextView;
      TextView activityPersonalProfileEditProfessionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditProfessionTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_professionView;
      LinearLayout activityPersonalProfileEditProfessionView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditProfessionView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_questionTitleView;
      TextView activityPersonalProfileEditQuestionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditQuestionTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_religionTextView;
      TextView activityPersonalProfileEditReligionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditReligionTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_religionView;
      LinearLayout activityPersonalProfileEditReligionView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditReligionView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_schoolEditText;
      AppCompatEditText activityPersonalProfileEditSchoolEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSchoolEditText == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_schoolTitleView;
      TextView activityPersonalProfileEditSchoolTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSchoolTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_schoolView;
      ConstraintLayout activityPersonalProfileEditSchoolView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSchoolView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceAudioDeleteView;
      AppCompatImageView activityPersonalProfileEditSelfIntroduceAudioDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceAudioDeleteView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceAudioSecView;
      TextView activityPersonalProfileEditSelfIntroduceAudioSecView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceAudioSecView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceAudioView;
      TextView activityPersonalProfileEditSelfIntroduceAudioView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceAudioView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceAudioViewGroup;
      // The target is LinearLayoutCompat, which a framework LinearLayout is not, so such a view
      // fails the cast here.
      LinearLayoutCompat activityPersonalProfileEditSelfIntroduceAudioViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceAudioViewGroup == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceTextView;
      TextView activityPersonalProfileEditSelfIntroduceTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_selfIntroduceTitleView;
      TextView activityPersonalProfileEditSelfIntroduceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSelfIntroduceTitleView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_setupQuestionLinearLayout;
      LinearLayout activityPersonalProfileEditSetupQuestionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSetupQuestionLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_setupQuestionTextView;
      TextView activityPersonalProfileEditSetupQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSetupQuestionTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_smartDescriptionTextView;
      TextView activityPersonalProfileEditSmartDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSmartDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_smartPhotoSwitchCompat;
      // Only SwitchCompat or a subclass is accepted at this id.
      SwitchCompat activityPersonalProfileEditSmartPhotoSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSmartPhotoSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_smokingTextView;
      TextView activityPersonalProfileEditSmokingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSmokingTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_smokingView;
      LinearLayout activityPersonalProfileEditSmokingView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSmokingView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_socialTextView;
      TextView activityPersonalProfileEditSocialTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSocialTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_socialView;
      LinearLayout activityPersonalProfileEditSocialView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditSocialView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_storyLinearLayout;
      LinearLayout activityPersonalProfileEditStoryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditStoryLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_storyRecyclerView;
      // The only lookup targeting CustomRecyclerView. Both the photo and hobby lists take any
      // RecyclerView.
      CustomRecyclerView activityPersonalProfileEditStoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditStoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_toolbar;
      // Toolbar here resolves through the androidx.appcompat import, so the layout's toolbar must
      // be that class or a subclass.
      Toolbar activityPersonalProfileEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditToolbar == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_vegetarianTextView;
      TextView activityPersonalProfileEditVegetarianTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditVegetarianTextView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_vegetarianView;
      LinearLayout activityPersonalProfileEditVegetarianView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditVegetarianView == null) {
        break missingId;
      }

      id = R.id.activityPersonalProfileEdit_wantChildrenTextView;
      TextView activityPersonalProfileEditWantChildrenTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditWantChildrenTextView == null) {
        break missingId;
      }

      // Last of the 89 lookups. When this returns non-null, every required view has been found and
      // the block falls through to the return.
      id = R.id.activityPersonalProfileEdit_wantChildrenView;
      LinearLayout activityPersonalProfileEditWantChildrenView = ViewBindings.findChildViewById(rootView, id);
      if (activityPersonalProfileEditWantChildrenView == null) {
        break missingId;
      }

      // Reached only when all 89 lookups succeeded. The cast to FrameLayout is the one type check
      // outside the labelled block, so a root of another class throws ClassCastException here,
      // after every lookup has already run.
      return new PersonalProfileEditBinding((FrameLayout) rootView,
          activityPersonalProfileEditAnnualSalaryTextView,
          activityPersonalProfileEditAnnualSalaryView, activityPersonalProfileEditBannerImageView,
          activityPersonalProfileEditBasicTitleView, activityPersonalProfileEditBloodTypeTextView,
          activityPersonalProfileEditBloodTypeView, activityPersonalProfileEditBodyTypeTextView,
          activityPersonalProfileEditBodyTypeView, activityPersonalProfileEditCityTextView,
          activityPersonalProfileEditCityView, activityPersonalProfileEditCompanyEditText,
          activityPersonalProfileEditCompanyTitleView, activityPersonalProfileEditCompanyView,
          activityPersonalProfileEditContentView, activityPersonalProfileEditCountryTextView,
          activityPersonalProfileEditCountryView, activityPersonalProfileEditCovidVaccineTextView,
          activityPersonalProfileEditCovidVaccineView, activityPersonalProfileEditDegreeTextView,
          activityPersonalProfileEditDegreeView, activityPersonalProfileEditDrinkingTextView,
          activityPersonalProfileEditDrinkingView, activityPersonalProfileEditEthnicityTextView,
          activityPersonalProfileEditEthnicityView, activityPersonalProfileEditFamliyTitleView,
          activityPersonalProfileEditFeedImageView, activityPersonalProfileEditFeedLinearLayout,
          activityPersonalProfileEditFeedTextView, activityPersonalProfileEditFeedTsView,
          activityPersonalProfileEditHasChildrenTextView, activityPersonalProfileEditHasChildrenView,
          activityPersonalProfileEditHeightTextView, activityPersonalProfileEditHeightView,
          activityPersonalProfileEditHobbyRecyclerView, activityPersonalProfileEditHobbyTextView,
          activityPersonalProfileEditHobbyTitleView, activityPersonalProfileEditHobbyTouchView,
          activityPersonalProfileEditHobbyView, activityPersonalProfileEditHouseKeepingTextView,
          activityPersonalProfileEditHouseKeepingView, activityPersonalProfileEditIceBreakEditText,
          activityPersonalProfileEditIceBreakTitleView, activityPersonalProfileEditJobTitleView,
          activityPersonalProfileEditLanguageTextView, activityPersonalProfileEditLanguageView,
          activityPersonalProfileEditLiveStateTextView, activityPersonalProfileEditLiveStateView,
          activityPersonalProfileEditMaritalAttitudeTextView,
          activityPersonalProfileEditMaritalAttitudeView,
          activityPersonalProfileEditMaritalHistoryTextView,
          activityPersonalProfileEditMaritalHistoryView,
          activityPersonalProfileEditMbtiPersonalityTextView,
          activityPersonalProfileEditMbtiPersonalityView,
          activityPersonalProfileEditNickNameCountView, activityPersonalProfileEditNickNameEditText,
          activityPersonalProfileEditNickNameTitleView, activityPersonalProfileEditNickNameView,
          activityPersonalProfileEditPersonalityTextView,
          activityPersonalProfileEditPersonalityView,
          activityPersonalProfileEditPhotoRecyclerView,
          activityPersonalProfileEditProfessionTextView,
          activityPersonalProfileEditProfessionView, activityPersonalProfileEditQuestionTitleView,
          activityPersonalProfileEditReligionTextView, activityPersonalProfileEditReligionView,
          activityPersonalProfileEditSchoolEditText, activityPersonalProfileEditSchoolTitleView,
          activityPersonalProfileEditSchoolView,
          activityPersonalProfileEditSelfIntroduceAudioDeleteView,
          activityPersonalProfileEditSelfIntroduceAudioSecView,
          activityPersonalProfileEditSelfIntroduceAudioView,
          activityPersonalProfileEditSelfIntroduceAudioViewGroup,
          activityPersonalProfileEditSelfIntroduceTextView,
          activityPersonalProfileEditSelfIntroduceTitleView,
          activityPersonalProfileEditSetupQuestionLinearLayout,
          activityPersonalProfileEditSetupQuestionTextView,
          activityPersonalProfileEditSmartDescriptionTextView,
          activityPersonalProfileEditSmartPhotoSwitchCompat,
          activityPersonalProfileEditSmokingTextView, activityPersonalProfileEditSmokingView,
          activityPersonalProfileEditSocialTextView, activityPersonalProfileEditSocialView,
          activityPersonalProfileEditStoryLinearLayout, activityPersonalProfileEditStoryRecyclerView,
          activityPersonalProfileEditToolbar, activityPersonalProfileEditVegetarianTextView,
          activityPersonalProfileEditVegetarianView,
          activityPersonalProfileEditWantChildrenTextView,
          activityPersonalProfileEditWantChildrenView);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // that view's package:type/entry name. For example, a missing toolbar gives a name ending in
    // id/activityPersonalProfileEdit_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and inflate get either a complete binding or this exception, never a partial
    // one. Only the first missing id in lookup order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
