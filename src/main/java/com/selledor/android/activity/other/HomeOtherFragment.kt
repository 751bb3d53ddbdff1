/*
 * Builds the member's own account tab: a VIP or plus banner, like and boost counters with live
 * countdowns, profile progress, a photo and summary line, and optional entry buttons that each
 * open another screen through ActivityNavigator. Data comes from InitTask, whose result is cached
 * as AccountManager's initEntity, and from MyProfileTask, which fills MyProfileManager. Every
 * update method reads those caches rather than its own parameters or fields, apart from the counts
 * passed in. Broadcasts either reload everything through showLoadingView and requestInit or redraw
 * a single part. Each button gets its click listener from the update method that shows it, and
 * onClick routes by view id.
 */
package com.selledor.android.activity.other

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import banner.BannerPagerAdapter
import app.base.BaseFragment
import app.binding.FragmentOtherBinding
import com.airbnb.lottie.LottieDrawable
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.CountryCityRepository
import com.selledor.android.helper.FirebaseAnalyticsHelper
import com.selledor.android.manager.GooglePlayPurchaseManager
import com.selledor.android.manager.MyProfileManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.selledor.android.webservice.task.init.InitTask
import com.selledor.android.webservice.task.init.entity.AdBannerEntity
import com.selledor.android.webservice.task.init.entity.BoostEntity
import com.selledor.android.webservice.task.init.entity.InitEntity
import com.selledor.android.webservice.task.init.entity.ProfileDataProcessEntity
import com.selledor.android.webservice.task.profile.MyProfileTask
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity
import com.selledor.android.webservice.task.profile.entity.HobbyEntity
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity
import com.selledor.android.webservice.task.register.entity.CountryItemEntity
import com.sweetringplus.android.R

/**
 * Implements eight BroadcastReceiverHelper listener interfaces besides the click and init
 * listeners; registration is added in onCreateView and removed in onDestroyView.
 */
class HomeOtherFragment : BaseFragment(), View.OnClickListener,
  InitTask.InitTaskResponseListener, BroadcastReceiverHelper.DataListRefreshListener,
  BroadcastReceiverHelper.SuperLikeFeatureListener, BroadcastReceiverHelper.ApplyDatingSuccessListener,
  BroadcastReceiverHelper.UnreadCountListener, BroadcastReceiverHelper.PostDatingListener,
  BroadcastReceiverHelper.OptimizePhotoListener, BroadcastReceiverHelper.ProfileChangeListener,
  BroadcastReceiverHelper.BoostStartListener {

  /**
   * Non-null while a like countdown runs, and used by startFreeLikeTimer as a guard; it is reset
   * in the timer's onFinish, in onDestroyView and when updateLikeCount takes its non-waiting
   * branch.
   */
  private var freeLikeTimer: CountDownTimer? = null
  /**
   * Same role for the boost countdown; it is cleared in the timer's onFinish, in onDestroyView and
   * when updateBoostView finds neither an active boost nor a pending cool-down.
   */
  private var boostTimer: CountDownTimer? = null
  /**
   * Assigned on the first onCreateView; every read goes through a safe call, so update methods
   * invoked before inflation change nothing.
   */
  private var binding: FragmentOtherBinding? = null

  /**
   * Opens the dating column URL only when the entity exists and its showColumnButtonType is 1, the
   * same test updateDatingColumnButton uses to show the button; otherwise url stays empty and
   * nothing opens.
   */
  private fun openDatingExperience() {
    val initEntity = AccountManager.getInstance().initEntity
    var url = ""

    if (initEntity.datingColumnEntity != null &&
      initEntity.datingColumnEntity.showColumnButtonType == 1
    ) {
      url = initEntity.datingColumnEntity.getColumnUrl()
    }

    if (StringUtils.isNotEmpty(url)) {
      ActivityNavigator.openUrl(
        activity ?: return, getString(R.string.selledor_tstring00001634), url
      )
    }
  }

  /**
   * With no missionUrl configured it falls back to the share-link screen; otherwise it opens
   * missionUrl through ActivityNavigator.openUrl.
   */
  private fun openFreeMission() {
    val initEntity = AccountManager.getInstance().initEntity
    val url =  initEntity.missionUrl

    if (StringUtils.isEmpty(url)) {
      ActivityNavigator.startShareLink(activity ?: return)
      return
    }

    ActivityNavigator.openUrl(
      activity ?: return, getString(R.string.selledor_tstring00000873), url
    )
  }

  private fun openProgress() {
    val activity = this.activity
    activity?.let {
      ActivityNavigator.startFreeSettingProfileData(activity)
    }
  }

  private fun openProfilePhoto() {
    ActivityNavigator.startPersonalProfileEdit(activity ?: return)
  }

  /**
   * Hides the promotion badge before navigating, so it stays hidden until updateActivityButton
   * sets it again from an unread-count broadcast.
   */
  private fun openPromotion() {
    binding?.promotionNewTextView?.visibility = View.GONE
    ActivityNavigator.startPromotion(activity ?: return)
  }

  private fun openQuestion() {
    activity?.let {
      ActivityNavigator.startQuestions(it)
    }
  }

  private fun onQuestionnaireClick() {
    openQuestionnairePage()
  }

  private fun openTalleTo() {
    activity?.let {
      // Women go to the plus purchase. Others open the VIP purchase on page 1 when
      // already VIP and page 0 otherwise.
      if (AccountManager.getInstance().isFemale()) {
        ActivityNavigator.startPlusTalleTo(it)
        return
      }

      ActivityNavigator.startTalleToWithPage(
        it, if (AccountManager.getInstance().isVip) 1 else 0,
        FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_UPGRADE_VIP_CLICK
      )
    }
  }

  /**
   * Results arrive in the three onInitTask callbacks below; callers that want a loading state call
   * showLoadingView first.
   */
  private fun requestInit() {
    startWebServiceTask(InitTask(this))
  }

  /**
   * Sent once per first inflation from onCreateView. On success it stores member, detail and hobby
   * data in MyProfileManager before updateProfileSummary reads it back. Both error callbacks are
   * empty, so a failure leaves the nickname and summary as they were.
   */
  private fun requestMyProfile() {
    val task = MyProfileTask(object : MyProfileTask.MyProfileTaskResponseListener {
      override fun onMyProfileResponseSuccess(
        member: MyProfileMemberDataEntity, detail: MyProfileDetailDataEntity,
        bannerList: List<AdBannerEntity>,
        questionEntityList: List<ProfileQuestionTypeEntity>?,
        hobbyEntities: List<HobbyEntity>?,
        feedItemEntityList: List<StoryItemEntity>?,
        feedItemEntity: FeedItemEntity?
      ) {
        MyProfileManager.getInstance().memberData = member
        MyProfileManager.getInstance().detailData = detail
        MyProfileManager.getInstance().list = hobbyEntities

        updateStatusText()
        updateProfileSummary()
      }

      override fun onMyProfileNetworkError(errorType: ErrorType) {
      }

      override fun onMyProfileResponseError(returnCode: Int, systemDescription: String?) {
      }
    })
    startWebServiceTask(task)
  }

  /**
   * Sends the init-task-success broadcast; onInitTaskResponseSuccess calls it after all its view
   * updates.
   */
  private fun openActivityPage() {
    activity?.let {
      BroadcastSender.sendInitTaskSuccess(it)
    }
  }

  /**
   * Sends the like-count-change broadcast; onInitTaskResponseSuccess calls it before its view
   * updates.
   */
  private fun openEventPage() {
    activity?.let {
      BroadcastSender.sendLikeCountChange(it)
    }
  }

  /**
   * Starts startBoostColdDown; handleBoostClick reaches it when no boost is active, boosts remain
   * and nextUseTime is non-zero.
   */
  private fun openTutorial() {
    activity?.let {
      ActivityNavigator.startBoostColdDown(it)
    }
  }

  /**
   * A network failure shows the error view with its retry button, while a server error code shows
   * the empty view with the server's description.
   */
  override fun onInitTaskNetworkError(errorType: ErrorType) {
    showErrorView(errorType, false)
  }

  override fun onInitTaskResponseError(returnCode: Int, systemDescription: String) {
    showEmptyView(systemDescription)
  }

  override fun onInitTaskResponseSuccess(entity: InitEntity) {
    showTargetView()

    // The entity is stored before the update calls below, because they all read the cached
    // initEntity from AccountManager rather than the parameter.
    AccountManager.getInstance().initEntity = entity
    // autoRedeem is compared to "1" ignoring case; any other value, including null, clears the
    // subscription flag.
    AccountManager.getInstance().setSubscriptionVip("1".equals(entity.autoRedeem, true))
    AccountManager.getInstance().setPromptCheckUploadPhoto(entity.promptCheckUploadPhotoType == 1)

    // openEventPage runs before the redraw and openActivityPage after it. This path leaves out the
    // auth, column, quiz, questionnaire, dating-column and photo-optimization updates and
    // adjustBottomMargin, which only updateAllViews runs.
    openEventPage()

    updateVipBanner()
    updateLikeCount(entity.leftYesCount, entity.freeLikeWaitTime)
    updateBoostView(entity.boostEntity)
    updateProfileProgress()
    updateAdBanners()
    updateActivityButton(entity.showActivity == 1, false)
    updateInviteButton()

    openActivityPage()

    // Makes the host rebuild the options menu, so onCreateOptionsMenu shows the candy count from
    // the new entity.
    activity?.invalidateOptionsMenu()
  }

  /**
   * Returns without changes if the content view has no network-error container. The retry listener
   * is set again on each call, replacing the previous one, and the other state views are hidden
   * after the container is shown.
   */
  override fun showErrorView(errorType: ErrorType, isNotFirstPageShowToast: Boolean) {
    val errorContainer = contentView?.findViewById<View>(R.id.viewNetworkError_container) ?: return

    errorContainer.visibility = View.VISIBLE
    contentView!!.findViewById<View>(R.id.viewNetworkError_retryButton).setOnClickListener { onRetry() }

    hideLoadingView()
    hideEmptyView()
    hideTargetView()
    hideMessageView()
  }

  /**
   * Counts waitTime milliseconds down in one-second ticks, writing hh:mm:ss into the boost text. A
   * call while a timer exists is ignored, so the running timer keeps its original end. onFinish
   * clears the field before reloading, so the reload's updateBoostView can start a new timer.
   */
  private fun startBoostTimer(waitTime: Long) {
    if (boostTimer != null) {
      return
    }

    boostTimer = object : CountDownTimer(waitTime, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        binding?.purchaseBoostTextView?.text = formatCountdown(millisUntilFinished)
      }

      override fun onFinish() {
        boostTimer = null
        showLoadingView()
        requestInit()
      }
    }.start()
  }

  /**
   * Women with showProfileHidePromptType 1 get the plus-upgrade prompt, built from three string
   * resources, instead of startBoostMe.
   */
  private fun showProfileHidePrompt() {
    activity?.let {
      val initEntity = AccountManager.getInstance().initEntity

      if (AccountManager.getInstance().isFemale() &&
        initEntity.showProfileHidePromptType == 1
      ) {
        ActivityNavigator.startUpdateToPlusVipPrompt(
          it, it.getString(R.string.selledor_tstring00002072),
          it.getString(R.string.selledor_tstring00002073),
          it.getString(R.string.selledor_tstring00000194)
        )

        return
      }

      ActivityNavigator.startBoostMe(it)
    }
  }

  /**
   * Starts startBoostNoPhoto; handleBoostClick calls it when the first non-audit picture is
   * missing or has no URL.
   */
  private fun openWallet() {
    activity?.let {
      ActivityNavigator.startBoostNoPhoto(it)
    }
  }

  private fun openBoostPage() {
    activity?.let {
      ActivityNavigator.startBoost(it)
    }
  }

  /**
   * Counts waitTime milliseconds down into the like text in one-second steps. onFinish clears the
   * field before reloading, so the refreshed updateLikeCount can start a fresh timer if likes are
   * still used up.
   */
  private fun startFreeLikeTimer(waitTime: Long) {
    // 爲了避免重複進入onTick與onFinish
    if (freeLikeTimer != null) {
      return
    }

    freeLikeTimer = object : CountDownTimer(waitTime, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        binding?.purchaseLikeTextView?.text = formatCountdown(millisUntilFinished)
      }

      override fun onFinish() {
        freeLikeTimer = null
        showLoadingView()
        requestInit()
      }
    }.start()
  }

  private fun openPhotoScore() {
    activity?.let {
      ActivityNavigator.startPhotoScoreAndPickMethod(it)
    }
  }

  private fun openMoreBoostPurchase() {
    activity?.let {
      ActivityNavigator.startPurchaseBoost(it)
    }
  }

  /**
   * PVIP members never reach the like purchase screen; updateLikeCount also removes this listener
   * for them.
   */
  private fun openLikePurchase() {
    if (AccountManager.getInstance().isPvipRank) {
      return
    }

    activity?.let {
      ActivityNavigator.startPurchaseLike(it, false)
    }
  }

  private fun openQuestionnairePage() {
    activity?.let {
      ActivityNavigator.startQuestionnaireList(it)
    }
  }

  /**
   * Starts the settings screen with false; both the auth button and the settings menu item lead
   * here.
   */
  private fun openAuthPage() {
    activity?.let {
      ActivityNavigator.startSettings(it, false)
    }
  }

  /**
   * Shows the title and pager only for a non-empty adBannerListEntity. Each call builds a new
   * BannerPagerAdapter on childFragmentManager, resets to the first page and starts auto-scroll
   * with 3000.
   */
  private fun updateAdBanners() {
    val bannerViewPager = binding?.bannerViewPager
    val bannerTitleTextView = binding?.bannerTitleTextView
    val bannerList = AccountManager.getInstance().initEntity.adBannerListEntity

    if (bannerList == null || bannerList.isEmpty()) {
      bannerTitleTextView?.visibility = View.GONE
      bannerViewPager?.visibility = View.GONE
    } else {
      bannerTitleTextView?.visibility = View.VISIBLE
      bannerViewPager?.visibility = View.VISIBLE

      bannerViewPager?.adapter = BannerPagerAdapter(childFragmentManager, bannerList)
      bannerViewPager?.currentItem = 0

      if (bannerList.size >= 1) {
        bannerViewPager?.startAutoScroll(3000)
      }
    }
  }

  /**
   * The new mark needs a non-null realAuthEntity; with no entity the mark is hidden even though
   * the button itself shows for showAuthButtonType 1.
   */
  private fun updateAuthButton() {
    val authIconView = binding?.authIconView
    val authTextView = binding?.authTextView
    val authNewTextView = binding?.authNewTextView
    val initEntity = AccountManager.getInstance().initEntity

    if (initEntity.showAuthButtonType == 1) {
      var showNewMark = true

      // 實名認證狀態為"-1"或空值時顯示提示
      val real = initEntity.realAuthEntity

      if (real != null) {
        if (!"-1".equals(real.statusType, true) && real.statusType
            .isNotEmpty()
        ) {
          showNewMark = false
        }
      } else {
        showNewMark = false
      }

      authTextView?.setOnClickListener(this)

      // 顯示認證
      authIconView?.visibility = View.VISIBLE
      authTextView?.visibility = View.VISIBLE
      authNewTextView?.visibility = if (showNewMark) View.VISIBLE else View.GONE
    } else {
      authIconView?.visibility = View.GONE
      authTextView?.visibility = View.GONE
      authNewTextView?.visibility = View.GONE
    }
  }

  /**
   * Click listeners are set on every call, and any Lottie animation is stopped before the new
   * state is drawn. A null boostEntity leaves the text, image and timer as they were.
   */
  private fun updateBoostView(boostEntity: BoostEntity?) {
    binding?.purchaseBoostLinearLayout?.setOnClickListener(this)
    binding?.purchaseMoreBoostTextView?.setOnClickListener(this)

    val imageView = binding?.purchaseBoostImageView
    val textView = binding?.purchaseBoostTextView

    imageView?.cancelAnimation()
    imageView?.clearAnimation()

    // boostEntity可能為null
    if (boostEntity != null) {
      val useTime = boostEntity.useTime
      val nextUseTime = boostEntity.nextUseTime

      // With no active boost and no cool-down, the countdown is cancelled and the text shows the
      // boost count in the ## template, or a fixed string when none remain.
      if (useTime <= 0 && nextUseTime <= 0) {
        boostTimer?.cancel()
        boostTimer = null

        imageView?.setImageResource(R.drawable.icon_file_boost)

        if (boostEntity.boostCount > 0) {
          val text = getString(R.string.selledor_tstring00002452)
          textView?.text = text.replace("##", boostEntity.boostCount.toString())
        } else {
          textView?.setText(R.string.selledor_tstring00001509)
        }
      } else {
        // An active boost wins over the cool-down. Both times are epoch seconds, as they are
        // multiplied by 1000 and compared with currentTimeMillis; a finishTime 90 s ahead gives
        // remainTime near 90000 ms and the text 00:01:30. The text is written here without waiting
        // for the timer's first tick.
        val finishTime = if (useTime > 0) useTime else nextUseTime
        val remainTime = finishTime * 1000 - System.currentTimeMillis()

        startBoostTimer(remainTime)

        textView?.text = formatCountdown(remainTime)

        imageView?.setAnimation(R.raw.boost)
        imageView?.setRepeatCount(LottieDrawable.INFINITE)
        imageView?.playAnimation()
      }
    }
  }

  /**
   * Shows the column button only when columnEntity exists with showColumnButtonType 1; openColumn
   * itself only checks that columnEntity is non-null.
   */
  private fun updateColumnButton() {
    val columnTextView = binding?.columnTextView
    val columnIconView = binding?.columnIconView
    val initEntity = AccountManager.getInstance().initEntity

    if (initEntity.columnEntity == null || initEntity.columnEntity.showColumnButtonType != 1) {
      columnIconView?.visibility = View.GONE
      columnTextView?.visibility = View.GONE
      return
    }

    columnIconView?.visibility = View.VISIBLE
    columnTextView?.visibility = View.VISIBLE
    columnTextView?.setOnClickListener(this)
  }

  /**
   * Called from onCreateView on first inflation, which sends no InitTask, so it draws whatever
   * initEntity AccountManager already holds. updatePhoto is not part of it and runs from onResume.
   */
  private fun updateAllViews() {
    val initEntity = AccountManager.getInstance().initEntity

    updateVipBanner()
    updateLikeCount(initEntity.leftYesCount, initEntity.freeLikeWaitTime)
    updateBoostView(initEntity.boostEntity)

    adjustBottomMargin()

    updateProfileProgress()
    updateAuthButton()
    updateActivityButton(initEntity.showActivity == 1, false)
    updateInviteButton()
    updateColumnButton()
    updateQuizButton(false)
    updateQuestionnaireButton(false)
    updateDatingColumnButton()
    updatePhotoOptimization()
    updateAdBanners()
  }

  /**
   * Uses the same test as openDatingExperience: entity present and showColumnButtonType 1.
   */
  private fun updateDatingColumnButton() {
    val datingExperienceSharingTextView = binding?.datingExperienceSharingTextView
    val datingExperienceSharingIconView = binding?.datingExperienceSharingIconView
    val initEntity = AccountManager.getInstance().initEntity

    if (initEntity.datingColumnEntity == null ||
      initEntity.datingColumnEntity.showColumnButtonType != 1
    ) {
      datingExperienceSharingIconView?.visibility = View.GONE
      datingExperienceSharingTextView?.visibility = View.GONE
      return
    }

    datingExperienceSharingIconView?.visibility = View.VISIBLE
    datingExperienceSharingTextView?.visibility = View.VISIBLE
    datingExperienceSharingTextView?.setOnClickListener(this)
  }

  /**
   * Builds the age, then ", city" and ", profession" only when each part is non-empty; with age
   * 25, a matched city and no profession, the text is 25, a comma and the city name. The age comes
   * from initEntity, the other two parts from MyProfileManager.
   */
  private fun updateProfileSummary() {
    val descriptionTextView = binding?.descriptionTextView ?: return

    val memberData = MyProfileManager.getInstance().memberData
    val detailData = MyProfileManager.getInstance().detailData

    var location = ""
    var profession = ""

    if (memberData != null) {
      val countryId = memberData.country
      val cityCode = memberData.city
      location = generateCity(countryId, cityCode)
    }

    if (detailData != null) {
      val professionValue = detailData.profession
      profession = formatProfession(professionValue)
    }

    // Fragment已經detach或找不到對應的array string，則generateCity與formatProfession方法，就會回傳空字串
    descriptionTextView.text = AccountManager.getInstance().initEntity.age.toString() +
      (if (StringUtils.isEmpty(location)) "" else ", $location") +
      if (StringUtils.isEmpty(profession)) "" else ", $profession"
  }

  /**
   * The new badge also needs inviteNoticeType 1, and the click listener is set only in the shown
   * branch.
   */
  private fun updateInviteButton() {
    val freeIconView = binding?.freeIconView
    val freeTextView = binding?.freeTextView
    val freeNewTextView = binding?.freeNewTextView
    val initEntity = AccountManager.getInstance().initEntity

    // 連結配置為1時才顯示連結
    if (initEntity.urlInviteEntity != null &&
      initEntity.urlInviteEntity.show == 1
    ) {
      val shouldShowNew = AccountManager.getInstance().initEntity.inviteNoticeType == 1

      freeTextView?.setOnClickListener(this)

      freeIconView?.visibility = View.VISIBLE
      freeTextView?.visibility = View.VISIBLE
      freeNewTextView?.visibility = if (shouldShowNew) View.VISIBLE else View.GONE
      return
    }

    freeIconView?.visibility = View.GONE
    freeTextView?.visibility = View.GONE
    freeNewTextView?.visibility = View.GONE
  }

  /**
   * freeLikeWaitTime is an epoch-seconds deadline, as it is multiplied by 1000 and compared with
   * currentTimeMillis.
   */
  private fun updateLikeCount(likeCount: Int, freeLikeWaitTime: Long) {
    val textView = binding?.purchaseLikeTextView
    val moreText = binding?.purchaseMoreLikeTextView
    val linearLayout = binding?.purchaseLikeLinearLayout

    // PVIP顯示無限並停用點擊
    if (AccountManager.getInstance().isPvipRank) {
      linearLayout?.setOnClickListener(null)
      textView?.text = "∞"
      moreText?.visibility = View.GONE
      return
    }

    // A countdown runs only when no likes remain and a deadline is set; likeCount 0 with a
    // deadline 3600 s ahead shows 01:00:00 and ticks down. Every other case, including likes left
    // while a deadline is set, cancels the timer and shows the count in the ## template.
    if (likeCount <= 0 && freeLikeWaitTime > 0) {
      val remainTime = freeLikeWaitTime * 1000 - System.currentTimeMillis()

      startFreeLikeTimer(remainTime)

      textView?.text = formatCountdown(remainTime)
    } else {
      freeLikeTimer?.cancel()
      freeLikeTimer = null

      textView?.let {
        val text = getString(R.string.selledor_tstring00002451)
        it.text = text.replace("##", likeCount.toString())
      }
    }

    // The listener and the more-likes link are restored here because the PVIP branch removes them,
    // and a later call may find the member no longer PVIP.
    linearLayout?.setOnClickListener(this)
    moreText?.visibility = View.VISIBLE
  }

  /**
   * AccountManager's extra becomes the nickname text, and the view is hidden when it is empty.
   * Only statusType "1", compared ignoring case, gets the verified icon; any other status or a
   * missing entity gets the unverified one.
   */
  private fun updateStatusText() {
    val nickNameTextView = binding?.nickNameTextView
    val extra = AccountManager.getInstance().extra

    if (StringUtils.isEmpty(extra)) {
      nickNameTextView?.visibility = View.GONE
    } else {
      nickNameTextView?.visibility = View.VISIBLE
      nickNameTextView?.text = extra

      // 有實名認證圖示
      val initEntity = AccountManager.getInstance().initEntity

      if (initEntity != null &&
        initEntity.realAuthEntity != null &&
        StringUtils.isSameIgnoreCase(initEntity.realAuthEntity.statusType, "1")
      ) {
        nickNameTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_real, 0)
      } else {
        nickNameTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkreal_none, 0)
      }
    }
  }

  /**
   * Retry from the error view shows loading and resends the init request; the init callbacks above
   * decide the next state.
   */
  override fun onRetry() {
    showLoadingView()
    requestInit()
  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater
  ) {
    inflater.inflate(R.menu.menu_setting, menu)

    val item = menu.findItem(R.id.action_candy)
    val actionView = item.actionView

    // Women never see the candy item. If the binding is gone, the method returns
    // before the item is made visible.
    if (AccountManager.getInstance().isFemale()) {
      item.setVisible(false)
    } else if (actionView != null) {
      val context = binding?.root?.context ?: return
      makeCandies(context, item, actionView)

      item.setVisible(true)
    }

    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * The action view is cast straight to TextView and styled: opaque black (0xFF000000) bold 16dp
   * text, 14dp by 4dp padding, a candy drawable at the end and the cached candy count. A tap opens
   * the candy purchase screen with the binding root's context.
   */
  private fun makeCandies(
    context: Context,
    item: MenuItem,
    actionView: View
  ) {
    val horizontal = DisplayUtil.dpToPx(context, 14)
    val vertical = DisplayUtil.dpToPx(context, 4)

    val tv = actionView as TextView
    tv.setTextColor(-0x1000000)
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
    tv.gravity = Gravity.CENTER_VERTICAL
    tv.setPadding(horizontal, vertical, horizontal, vertical)
    tv.setTypeface(Typeface.DEFAULT_BOLD)
    tv.setBackgroundResource(R.drawable.bg_pale_round12)
    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.candy, 0)
    tv.text = AccountManager.getInstance().initEntity.candy.toString()

    tv.setOnClickListener { ActivityNavigator.startPurchaseCandy(context) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Views and the options menu are set up only on the first inflation. Later calls return the
    // kept contentView as is; the broadcast listener is added on every call, as onDestroyView
    // removes it.
    if (contentView == null) {
      setHasOptionsMenu(true)

      binding = FragmentOtherBinding.inflate(inflater, container, false)
      contentView = binding?.root

      setTargetViewId(R.id.fragmentOther_profileContainer)
      updateAllViews()
      showTargetView()
      requestMyProfile()
    }

    BroadcastReceiverHelper.addListener(this)

    return contentView
  }

  /**
   * Timers stop with the view. A re-created view reuses contentView without updateAllViews, so
   * countdowns resume only once an init response or a broadcast calls updateLikeCount or
   * updateBoostView again.
   */
  override fun onDestroyView() {
    BroadcastReceiverHelper.removeListener(this)

    freeLikeTimer?.cancel()
    freeLikeTimer = null

    boostTimer?.cancel()
    boostTimer = null

    super.onDestroyView()
  }

  /**
   * Each id gets this listener from the update method that shows its view, or from updatePhoto for
   * the profile photo.
   */
  override fun onClick(view: View) {
    when (view.id) {
      R.id.fragmentOther_profilePhotoImageView -> openProfilePhoto()
      R.id.fragmentOther_questionTextView -> openQuestion()
      R.id.fragmentOther_questionnaireTextView -> onQuestionnaireClick()
      R.id.fragmentOther_promotionTextView -> openPromotion()
      R.id.fragmentOther_purchaseVipTextView -> openTalleTo()
      R.id.fragmentOther_purchaseLikeLinearLayout -> openLikePurchase()
      R.id.fragmentOther_purchaseMoreBoostTextView -> openMoreBoostPurchase()
      R.id.fragmentOther_purchaseBoostLinearLayout -> handleBoostClick()
      R.id.fragmentOther_freeTextView -> openFreeMission()
      R.id.fragmentOther_columnTextView -> openColumn()
      R.id.fragmentOther_datingExperienceSharingTextView -> openDatingExperience()
      R.id.fragmentOther_photoScoreTextView -> openPhotoScore()
      R.id.fragmentOther_progressTextView -> openProgress()
      R.id.fragmentOther_authTextView -> openAuthPage()
    }
  }

  /**
   * Only action_setting is handled, by opening the settings screen; the return value always comes
   * from super.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_setting) {
      openAuthPage()
    }

    return super.onOptionsItemSelected(item)
  }

  /**
   * While GooglePlayPurchaseManager reports isBusy, each resume triggers a full reload. The
   * profile photo is redrawn on every resume, and this is the only caller of updatePhoto.
   */
  override fun onResume() {
    super.onResume()

    if (GooglePlayPurchaseManager.getInstance().isBusy) {
      onDataListRefreshed()
    }

    updatePhoto()
  }

  /**
   * The full reload shared by the data-refresh, super-like and profile-change broadcasts and by
   * onResume.
   */
  override fun onDataListRefreshed() {
    showLoadingView()
    requestInit()
  }

  override fun onSuperLikeFeatureSucceeded(intent: Intent) {
    onDataListRefreshed()
  }

  /**
   * Dating apply and post only redraw the like counter from the cached entity and send no request,
   * so the numbers change only if initEntity was updated elsewhere.
   */
  override fun onDatingApplySucceeded(intent: Intent) {
    val initEntity = AccountManager.getInstance().initEntity
    updateLikeCount(initEntity.leftYesCount, initEntity.freeLikeWaitTime)
  }

  override fun onPostDatingSucceeded() {
    val initEntity = AccountManager.getInstance().initEntity
    updateLikeCount(initEntity.leftYesCount, initEntity.freeLikeWaitTime)
  }

  /**
   * Android 13 and later read the CountEntity extra with the typed getSerializableExtra; older
   * versions use a cast. A missing extra ends the method. hasActivity is passed as true, so any
   * received count shows the promotion button even if init had showActivity 0.
   */
  override fun onUnreadCountChanged(intent: Intent) {
    val countEntity: CountEntity? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getSerializableExtra(
        "OUTPUT_SERIALIZABLE_COUNT_ENTITY", CountEntity::class.java
      )
    } else {
      intent.getSerializableExtra(
        "OUTPUT_SERIALIZABLE_COUNT_ENTITY"
      ) as CountEntity?
    }

    if (countEntity == null) {
      return
    }

    updateActivityButton(true, countEntity.activityCount > 0)
    updateQuestionnaireButton(countEntity.questionnaireCount > 0)
    updateQuizButton(countEntity.questionCount > 0)
  }

  /**
   * Sets show to 0 in the cached entity itself, so later redraws from initEntity keep the item
   * hidden until an init response replaces the entity.
   */
  override fun onOptimizedPhotoUploaded() {
    val initEntity: InitEntity = AccountManager.getInstance().initEntity

    if (initEntity.photoOptimizationEntity != null) {
      initEntity.photoOptimizationEntity.show = 0
      updatePhotoOptimization()
    }
  }

  override fun onProfileChanged() {
    onDataListRefreshed()
  }

  /**
   * Sends no request; the boost view shows whatever boostEntity the cache holds at this moment.
   */
  override fun onBoostStarted() {
    val initEntity = AccountManager.getInstance().initEntity
    updateBoostView(initEntity.boostEntity)
  }

  private fun openColumn() {
    val initEntity = AccountManager.getInstance().initEntity

    if (initEntity.columnEntity != null) {
      ActivityNavigator.openUrl(
        activity ?: return,
        getString(R.string.selledor_tstring00001597),
        initEntity.columnEntity.columnUrl
      )
    }
  }

  /**
   * Visibility of both views and the click listener all follow photoOptimizationEntity.show == 1,
   * and the listener is removed when the views are hidden.
   */
  private fun updatePhotoOptimization() {
    val initEntity = AccountManager.getInstance().initEntity
    val showPhotoOptimization: Boolean = initEntity.photoOptimizationEntity != null &&
      initEntity.photoOptimizationEntity.show == 1
    val photoScoreTextView = binding?.photoScoreTextView
    val photoScoreIconView = binding?.photoScoreIconView

    photoScoreTextView?.visibility = if (showPhotoOptimization) View.VISIBLE else View.GONE
    photoScoreIconView?.visibility = if (showPhotoOptimization) View.VISIBLE else View.GONE
    photoScoreTextView?.setOnClickListener(if (showPhotoOptimization) this else null)
  }

  /**
   * With a process entity, the percentage is shown in grey and is clickable; progress 80 gives
   * "80%". Without one, the text is "100%" in green, and visibility and listener keep their
   * earlier values.
   */
  private fun updateProfileProgress() {
    val context = binding?.root?.context ?: return

    val prof = binding?.progressTextView
    val profileDataProcess: ProfileDataProcessEntity? = AccountManager.getInstance().initEntity
      .profileDataProcessEntity

    if (profileDataProcess != null) {
      val text = "${profileDataProcess.progress}%"

      prof?.visibility = View.VISIBLE
      prof?.setOnClickListener(this)
      prof?.text = text
      prof?.setTextColor(ContextCompat.getColor(context, R.color.colorNewGrey3))
      return
    }

    prof?.text = "100%"
    prof?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen14))
  }

  /**
   * hasActivity decides all three views, and hasNewActivity only matters when they are shown. Init
   * passes showActivity == 1 with no badge; the unread broadcast passes true with its activity
   * count.
   */
  private fun updateActivityButton(hasActivity: Boolean, hasNewActivity: Boolean) {
    val promotionTextView = binding?.promotionTextView
    val promotionIconView = binding?.promotionIconView
    val promotionNewTextView = binding?.promotionNewTextView

    if (hasActivity) {
      promotionIconView?.visibility = View.VISIBLE
      promotionTextView?.visibility = View.VISIBLE
      promotionTextView?.setOnClickListener(this)
      promotionNewTextView?.visibility = if (hasNewActivity) View.VISIBLE else View.GONE
    } else {
      promotionIconView?.visibility = View.GONE
      promotionTextView?.visibility = View.GONE
      promotionNewTextView?.visibility = View.GONE
    }
  }

  /**
   * Visibility comes from initEntity.quizPortal. hasUnreadCount only drives the badge, which
   * updateAllViews clears by passing false.
   */
  private fun updateQuizButton(hasUnreadCount: Boolean) {
    val initEntity = AccountManager.getInstance().initEntity
    val quizPortal = initEntity.quizPortal

    // 考題按鈕狀態 1:顯示 其他:不顯示
    if (quizPortal == 1) {
      binding?.questionIconView?.visibility = View.VISIBLE
      binding?.questionTextView?.visibility = View.VISIBLE
      binding?.questionTextView?.setOnClickListener(this)
      binding?.questionNewTextView?.visibility =
        if (hasUnreadCount) View.VISIBLE else View.GONE
    } else {
      binding?.questionIconView?.visibility = View.GONE
      binding?.questionTextView?.visibility = View.GONE
      binding?.questionNewTextView?.visibility = View.GONE
    }
  }

  /**
   * Shown when showQuestionnaireType is 1; the badge follows hasNewQuestionnaire, which the unread
   * broadcast derives from questionnaireCount.
   */
  private fun updateQuestionnaireButton(hasNewQuestionnaire: Boolean) {
    val initEntity = AccountManager.getInstance().initEntity

    val questionnaireTextView = binding?.questionnaireTextView
    val questionnaireIconView = binding?.questionnaireIconView
    val questionnaireNewTextView = binding?.questionnaireNewTextView

    if (initEntity.showQuestionnaireType == 1) {
      questionnaireTextView?.setOnClickListener(this)

      questionnaireIconView?.visibility = View.VISIBLE
      questionnaireTextView?.visibility = View.VISIBLE
      questionnaireNewTextView?.visibility = if (hasNewQuestionnaire) View.VISIBLE else View.GONE
    } else {
      questionnaireIconView?.visibility = View.GONE
      questionnaireTextView?.visibility = View.GONE
      questionnaireNewTextView?.visibility = View.GONE
    }
  }

  /**
   * Sets the scroll view's bottom margin to the default action bar height minus 1dp; a 112px bar
   * with 1dp at 2px gives 110px. The params are cast to FrameLayout.LayoutParams, so the scroll
   * view's parent must be a FrameLayout.
   */
  private fun adjustBottomMargin() {
    val activity = this.activity ?: return

    val scrollView = binding?.scrollView
    val layoutParams = scrollView?.layoutParams ?: return
    val showingActionBarHeight = activity.resources.getDimensionPixelOffset(
      lib.image.R.dimen.abc_action_bar_default_height_material
    )
    val shadowHeight = DisplayUtil.dpToPx(activity, 1)
    val layout = layoutParams as FrameLayout.LayoutParams
    layout.bottomMargin = showingActionBarHeight - shadowHeight
  }

  /**
   * Women use srPlusEntity: the banner shows only for showPlusType 1 and is labelled with its
   * dateTime, or a default string when that is empty. Everyone else falls into the VIP, non-VIP or
   * PVIP branch below, each of which shows the banner.
   */
  private fun updateVipBanner() {
    val context = binding?.root?.context ?: return
    val initEntity = AccountManager.getInstance().initEntity
    val isPvipRank = AccountManager.getInstance().isPvipRank
    val isAutoRedeem = StringUtils.isSameIgnoreCase(initEntity.autoRedeem, "1")
    val displayTextBuilder: SpannableString?
    val isShow: Boolean
    val iconRes: Int
    @DrawableRes val bgRes: Int

    if (AccountManager.getInstance().isFemale()) {
      val srPlusEntity = initEntity.srPlusEntity

      if (srPlusEntity != null) {
        isShow = srPlusEntity.showPlusType == 1
        displayTextBuilder = SpannableString(
          if (StringUtils.isEmpty(srPlusEntity.dateTime)) {
            getString(R.string.selledor_tstring00001416)
          } else {
            srPlusEntity.dateTime
          }
        )
      } else {
        isShow = false
        displayTextBuilder = null
      }

      iconRes = R.drawable.icon_sr_plus_small
      bgRes = R.drawable.button_red_transparent_black_gradient_round12
    } else {
      val vipIconRes = if (isPvipRank) R.drawable.icon_pvip_small else R.drawable.icon_vip_small
      @DrawableRes
      val vipBgRes = if (isPvipRank) {
        R.drawable.button_transparent_black_gradient_round12
      } else {
        R.drawable.button_red_transparent_black_gradient_round12
      }

      // trimIndent drops the blank first and last lines and the indentation, leaving a newline
      // plus the label. The text is therefore the expiry date, or "VIP" with auto-redeem, then a
      // newline and the label.
      if (!isPvipRank && AccountManager.getInstance().isVip) {
        val expiredDate = if (isAutoRedeem) "VIP" else initEntity.vipExpiredDate
        @SuppressLint("StringFormatInvalid")
        val displayText = expiredDate + ("\n                    \n                    " +
          getString(R.string.selledor_tstring00002454) + "\n                    ").trimIndent()
        displayTextBuilder = SpannableString(displayText)
        isShow = true
      } else if (!AccountManager.getInstance().isVip) {
        // Not VIP: prefix, newline and a second string. The red span runs from prefixLength to the
        // end, so only the prefix keeps the default colour.
        val prefix = getString(R.string.selledor_tstring00002453)
        val prefixLength = prefix.length
        @SuppressLint("StringFormatInvalid")
        val displayText = prefix + ("\n                    \n                    " +
          getString(R.string.selledor_tstring00000853) + "\n                    ").trimIndent()

        val displayTextBuilder2 = SpannableString(displayText)
        displayTextBuilder2.setSpan(
          ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRed1)),
          prefixLength,
          displayText.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        displayTextBuilder = displayTextBuilder2
        isShow = true
      } else {
        // The remaining case is isVip together with isPvipRank: "PVIP" with auto-redeem, otherwise
        // the expiry date.
        displayTextBuilder = SpannableString(if (isAutoRedeem) {
          "PVIP"
        } else {
          initEntity.vipExpiredDate
        })
        isShow = true
      }

      iconRes = vipIconRes
      bgRes = vipBgRes
    }

    // A PVIP member with auto-redeem gets a non-clickable button; every other state routes taps to
    // openTalleTo through onClick.
    val pvipAutoRedeemEnabled = isAutoRedeem && isPvipRank
    val promotionButton = binding?.purchaseVipTextView
    promotionButton?.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
    promotionButton?.setBackgroundResource(bgRes)
    promotionButton?.setOnClickListener(if (pvipAutoRedeemEnabled) null else this)
    promotionButton?.isClickable = !pvipAutoRedeemEnabled
    promotionButton?.visibility = if (isShow) View.VISIBLE else View.GONE
    // displayTextBuilder is null only when the member is a woman and there is no srPlusEntity.
    // isShow is then false, so the old text stays on a hidden button.
    if (displayTextBuilder == null) return 
    promotionButton?.text = displayTextBuilder
  }

  /**
   * Takes the first non-audit picture's URL, then the first default picture's, then an empty
   * string, and loads it as a circle with a pressed overlay.
   */
  private fun updatePhoto() {
    val initEntity = AccountManager.getInstance().initEntity
    val notOnAuditPictureList = initEntity.photoEntity?.pictureEntities
    val defPicList = initEntity.photoEntity?.defaultPictureEntities
    val imageViewUrl = (ListUtils.getOrNull(notOnAuditPictureList, 0)?.url ?: "")
      .let { if (StringUtils.isEmpty(it)) ListUtils.getOrNull(defPicList, 0)?.url ?: "" else it }

    with(binding?.profilePhotoImageView ?: return) {
      setOnClickListener(this@HomeOtherFragment)
      setSourceUrl(imageViewUrl)
        .setPressedOverlayResource(R.drawable.button_transparent_black_circle)
        .setCircle(true)
        .loadImage()
    }
  }

  /**
   * Matches the city key ignoring case in the cached list for the country and returns its display
   * value; a detached fragment or no match gives an empty string.
   */
  private fun generateCity(country: String, city: String): String {
    val activity = this.activity ?: return ""

    val manager = CountryCityRepository(activity)
    val entities = manager.getCachedCities(country) as List<CountryItemEntity>
    val cityEntity = ListUtils.findFirst(entities) {
      StringUtils.isSameIgnoreCase(it.key, city)
    }

    return cityEntity?.value ?: ""
  }

  /**
   * Maps a stored code to its label by position: the index of the matching number in
   * profession_value_list picks the same index in profession_list, so both arrays must stay in the
   * same order. If "3" sits at index 2, the third label is returned. The input and every array
   * value must be decimal integers, since toInt throws otherwise; no match gives an empty string.
   */
  private fun formatProfession(professionString: String): String {
    if (StringUtils.isNotEmpty(professionString)) {
      val value = professionString.toInt()
      val professionValues = resources.getStringArray(R.array.profession_value_list)

      for (i in professionValues.indices) {
        val v = professionValues[i]

        if (value == v.toInt()) {
          return resources.getStringArray(R.array.profession_list)[i]
        }
      }
    }

    return ""
  }

  /**
   * Formats the remaining time as hh:mm:ss.
   *
   * @param millisUntilFinished Remaining milliseconds.
   *
   * @return String countdown string value.
   */
  private fun formatCountdown(millisUntilFinished: Long): String {
    // Only whole seconds count: 3725999 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds,
    // formatted as "01:02:05". Hours of 100 or more print all their digits.
    val leftTime = millisUntilFinished / 1000

    val hours = leftTime / 3600
    var formattedHours = hours.toString()

    if (hours < 10) {
      formattedHours = "0$hours"
    }

    var remainingSeconds = leftTime - hours * 3600
    val minutes = remainingSeconds / 60
    var formattedMinutes = minutes.toString()

    if (minutes < 10) {
      formattedMinutes = "0$minutes"
    }

    remainingSeconds -= minutes * 60
    var formattedRemainingSeconds = remainingSeconds.toString()

    if (remainingSeconds < 10) {
      formattedRemainingSeconds = "0$remainingSeconds"
    }

    return "$formattedHours:$formattedMinutes:$formattedRemainingSeconds"
  }

  companion object

  /**
   * The checks run in order. A missing or URL-less first non-audit picture goes to the no-photo
   * screen, and default pictures are not considered. Then an active boost opens the boost page, no
   * boosts left opens the purchase, and nextUseTime 0 leads to showProfileHidePrompt. Any other
   * case opens the cool-down screen. A null boostEntity ends the click after the photo check.
   */
  private fun handleBoostClick() {
    val initEntity = AccountManager.getInstance().initEntity ?: return
    val notOnAuditPictureList = initEntity.photoEntity?.pictureEntities
    val hasPhoto = notOnAuditPictureList != null && notOnAuditPictureList.isNotEmpty() &&
      notOnAuditPictureList.getOrNull(0) != null &&
      !StringUtils.isEmpty(notOnAuditPictureList.getOrNull(0)?.url)

    if (!hasPhoto) {
      openWallet()
      return
    }

    val boostEntity = initEntity.boostEntity ?: return
    val boostCount = boostEntity.boostCount
    val nextUseTime = boostEntity.nextUseTime

    when {
      boostEntity.useTime > 0 -> openBoostPage()
      boostCount <= 0 -> openMoreBoostPurchase()
      nextUseTime == 0L -> showProfileHidePrompt()
      else -> openTutorial()
    }
  }

  /**
   * Lets the host move the scroll view back to its top; it does nothing before the view is
   * inflated.
   */
  fun scrollToTop() {
    binding?.scrollView?.fullScroll(ScrollView.FOCUS_UP)
  }
}
