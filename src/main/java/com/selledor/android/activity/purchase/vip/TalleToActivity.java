/*
 * Lets the user buy VIP. It requests purchase items, sorts the response into one list per payment
 * channel, and shows a RecyclerView with these rows: an optional banner carousel, a tab row of
 * channel fragments, a notice row and a footer. onCreate reads the auto-redeem flag and the intent
 * extras and sets the toolbar. It then either shows the benefits list at once or starts
 * PurchaseItemsTask, whose success callback refills the lists and builds or refreshes the adapter.
 * Selecting a banner page restarts a one-second countdown for that banner. onVipPurchased logs a
 * done event, then either shows the benefits or closes.
 */
package com.selledor.android.activity.purchase.vip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import app.purchase.fragment.CodaPayPurchaseFragment;
import app.purchase.fragment.CreditCardPurchaseFragment;
import app.purchase.fragment.PurchaseGooglePlayFragment;
import app.purchase.fragment.PurchaseMolFragment;
import app.purchase.fragment.PurchasePayPalFragment;

import talleto.BannerAdapter;
import talleto.PurchaseFooterFragment;
import talleto.PurchaseNoticeFragment;
import talleto.TalleToTabAdapter;

import app.base.BaseActivity2;

import listadapter.MultiTypeAdapter;

/**
 * The activity is its own listener for three callbacks: the purchase-items task response, the
 * purchase broadcast (onVipPurchased) and banner page changes (onBannerPageSelected).
 */
public class TalleToActivity extends BaseActivity2 implements PurchaseItemsTask.PurchaseItemTaskResponseListener, BroadcastReceiverHelper.TalleToListener, BannerAdapter.BannerListener {

    /**
     * Created once by the first refreshAdapter call, after which it is only notified; it stays
     * null until a success response arrives.
     */
    private MultiTypeAdapter adapter;
    private PurchaseGooglePlayFragment googlePlayFragment;
    private PurchasePayPalFragment payPalFragment;
    private CodaPayPurchaseFragment codaPayFragment;
    private PurchaseMolFragment molFragment;
    private CreditCardPurchaseFragment creditCardFragment;
    /**
     * The item lists are final and refilled in place by onPurchaseItemResponseSuccess, so any
     * reference taken through the public getters sees the newest items.
     */
    private final List payPalItems = new ArrayList();
    private final List codaPayItems = new ArrayList();
    private final List molItems = new ArrayList();
    private final List creditCardItems = new ArrayList();
    private final List googlePlayItems = new ArrayList();

    /**
     * Set only when the adapter is built; updateNotice does nothing while it is still null.
     */
    private PurchaseNoticeFragment noticeFragment;
    /**
     * Non-null only when the first successful response had banners; updateNotice uses this to find
     * the notice row's position.
     */
    private BannerAdapter bannerAdapter;
    private final List banners = new ArrayList();

    /**
     * At most one timer runs at a time, because startCountDown cancels the previous one; onDestroy
     * cancels the last one.
     */
    private CountDownTimer countDownTimer6;
    /**
     * Tab index from the intent, passed to the Google Play fragment when it is created; it stays 0
     * in auto-redeem mode because the extra is not read then.
     */
    private int pageIndex;
    private boolean autoRedeem;
    /**
     * Holds the entry (click) event from the intent until logPurchaseDoneEvent replaces it with
     * the matching done event.
     */
    protected FirebaseAnalyticsHelper.LogEventType eventType;

    /**
     * Builds the row list on the first call: banner (only if banners exist), tabs, notice, footer.
     * On every call it then notifies the adapter so the fragments can redraw from the refilled
     * lists.
     */
    private void refreshAdapter() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityPurchase_purchaseRecyclerView);

        // The layout manager is set once, so repeated refreshes do not replace it.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        // The row list is built only once. Later responses, such as one from onRetryAction, refill
        // the item lists and only notify, so the set of tabs and whether a banner row exists are
        // fixed by the first successful response.
        if (adapter == null) {
            List baseFragments = new ArrayList();

            // Row positions depend on this branch: with a banner the rows are banner 0, tabs 1,
            // notice 2, footer 3; without one they shift down by one.
            if (!banners.isEmpty()) {
                bannerAdapter = new BannerAdapter(
                        this,
                        getSupportFragmentManager(),
                        banners,
                        DisplayUtil.getScreenWidth(this),
                        1.0F);
                baseFragments.add(bannerAdapter);
            }

            List fragments = new ArrayList();

            // The Google Play tab is added even when its filtered list is empty. The other
            // channels get a tab only when they have items, in the order credit card, PayPal,
            // CodaPay, MOL.
            fragments.add(getGooglePlayFragment());

            if (creditCardItems != null && !creditCardItems.isEmpty())
                fragments.add(getCreditCardFragment());

            if (payPalItems != null && !payPalItems.isEmpty()) {
                fragments.add(getPayPalFragment());
            }

            if (codaPayItems != null && !codaPayItems.isEmpty()) {
                fragments.add(getCodaPayFragment());
            }

            if (molItems != null && !molItems.isEmpty()) {
                fragments.add(getMolFragment());
            }

            // Each getter returns a cached fragment, so a later rebuild would reuse the same
            // fragment instances.
            baseFragments.add(new TalleToTabAdapter(this, getSupportFragmentManager(), fragments));
            noticeFragment = new PurchaseNoticeFragment();
            baseFragments.add(noticeFragment);
            baseFragments.add(new PurchaseFooterFragment());

            adapter = new MultiTypeAdapter(this, baseFragments);
            recyclerView.setAdapter(adapter);
        }

        // Also runs right after construction; it is needed on later calls, when only the list
        // contents changed.
        adapter.notifyDataSetChanged();
    }

    // Formats a remaining time in milliseconds as two-digit hours, minutes and seconds
    private String formatTime(long v) {
        // Worked example: v = 3,725,000 gives h = 1 ("01"), leaving 125,000; m = 2 ("02"), leaving
        // 5,000; s = 5 ("05"). Hours of 100 or more are written with all their digits.
        long h = v / 1000 / 3600;
        String hourText = "";
        if (h < 10)
            hourText = "0" + h;
        else
            hourText = String.valueOf(h);

        // The long literals keep the multiplication in long arithmetic, so large hour counts do
        // not overflow int.
        v = v - h * 3600l * 1000;

        long m = v / 1000 / 60;
        String minuteText = "";
        if (m < 10)
            minuteText = "0" + m;
        else
            minuteText = String.valueOf(m);

        v = v - m * 60l * 1000;
        long s = v / 1000;

        String secondText = "";
        if (s < 10)
            secondText = "0" + s;
        else
            secondText = String.valueOf(s);

        // The localized template carries the placeholders #1#, #2# and #3#, which take the hour,
        // minute and second texts.
        return getString(R.string.selledor_tstring00001424)
                .replace("#1#", hourText)
                .replace("#2#", minuteText)
                .replace("#3#", secondText);
    }

    /**
     * Despite the name, it first reads the auto-redeem flag from the cached init data and only
     * reads intent extras when that flag is off.
     */
    private void readIntentExtras() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        // Auto-redeem is on only when the init value equals "1" ignoring case; a missing init
        // entity or an empty value leaves it false.
        if (initEntity != null && !StringUtils.isEmpty(initEntity.getAutoRedeem())) {
            autoRedeem = StringUtils.isSameIgnoreCase(initEntity.getAutoRedeem(), "1");
        }

        // In auto-redeem mode no entry event is logged and eventType stays null, so a later
        // purchase logs the default done event.
        if (!autoRedeem) {
            pageIndex = getIntent().getIntExtra("INPUT_INT_PAGE_INDEX", 0);
            eventType = (FirebaseAnalyticsHelper.LogEventType) getIntent().getSerializableExtra("INPUT_INTENT_ENUM_STRING_EVENT");

            if (eventType != null && !StringUtils.isEmpty(eventType.getEventString()))
                FirebaseAnalytics.getInstance(this).logEvent(eventType.getEventString(), FirebaseAnalyticsHelper.createUserBundle(true));
        }
    }

    private void requestPurchaseItems() {
        startTask(new PurchaseItemsTask(this));
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPurchase_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        // bindToolbar must run after readIntentExtras, because the title is chosen by autoRedeem.
        toolbar.setTitle(autoRedeem ? R.string.selledor_tstring00001416 : R.string.selledor_tstring00000359);
        setSupportActionBar(toolbar);
    }

    /**
     * Maps the entry click event to its done event and logs it with the user bundle. A null or
     * empty entry event, or any event not listed, logs
     * SR_VIP_DIALOG_OTHER_UPGRADE_VIP_PURCHASE_DONE.
     */
    private void logPurchaseDoneEvent() {
        if (eventType == null || StringUtils.isEmpty(eventType.getEventString())) {
            eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_UPGRADE_VIP_PURCHASE_DONE;
        }

        // eventType is overwritten here, so a second call starts from a done value, falls to the
        // default case and logs the generic done event.
        switch (eventType) {
            case SR_VIP_DIALOG_CHAT_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CHAT_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_QUESTION_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_QUESTION_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_VISIT_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_VISIT_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_LIKE_YOU_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_YOU_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_UNDO_CARD_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_UNDO_CARD_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_PURCHASE_VIP_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_PURCHASE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_PURCHASE_DONE;
                break;

            case SR_VIP_DIALOG_UNREAD_MESSAGE_PURCHASE_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_UNREAD_MESSAGE_PURCHASE_DONE;
                break;

            case SR_VIP_DIALOG_PROFILE_COMPETITORS_CLICK:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_COMPETITORS_DONE;
                break;

            default:
                eventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_UPGRADE_VIP_PURCHASE_DONE;
                break;
        }

        Bundle params = FirebaseAnalyticsHelper.createUserBundle(true);
        FirebaseAnalytics.getInstance(this).logEvent(eventType.getEventString(), params);
    }

    /**
     * endTime is a duration in milliseconds, not a clock time. The timer gets it as millisInFuture
     * and ticks once a second with the time still remaining.
     */
    private void startCountDown(long endTime) {
        // Cancelling first keeps two timers from writing into the same countdown view when the
        // banner page changes.
        if (countDownTimer6 != null) {
            countDownTimer6.cancel();
            countDownTimer6 = null;
        }

        countDownTimer6 = new CountDownTimer(endTime, 1000) {
            @Override
            public void onTick(long l) {
                // The view is looked up again on each tick because the banner adapter can return
                // null for it, for example when no page view is bound.
                if (bannerAdapter.getCountDownView() != null) {
                    bannerAdapter.getCountDownView().setText(formatTime(l));
                }
            }

            @Override
            public void onFinish() {
                if (bannerAdapter.getCountDownView() != null) {
                    bannerAdapter.getCountDownView().setVisibility(View.GONE);
                }
            }
        };

        countDownTimer6.start();
    }

    /**
     * Called by BannerAdapter when the carousel page changes, so the countdown switches to the new
     * banner's deadline.
     */
    @Override
    public void onBannerPageSelected(int position) {
        updateBannerCountDown();
    }

    /**
     * Reads the current carousel page's banner and treats its activityCountDownTime as an end time
     * in epoch seconds. It shows the remaining time at once, then starts a timer to keep it
     * updated.
     */
    public void updateBannerCountDown() {
        int size = banners.size();

        if (size <= 0)
            return;

        if (bannerAdapter != null && bannerAdapter.getCountDownView() != null && bannerAdapter.getViewPager() != null) {
            int index = bannerAdapter.getViewPager().getCurrentItem();

            // Guards against a pager position outside the banner list, for example after the list
            // was refilled with fewer banners.
            if (index < 0 || index >= size)
                return;

            long activityCountDownTime = ((BannerEntity) banners.get(index)).getActivityCountDownTime();
            // Converts seconds to milliseconds and subtracts now; for an end 100 s away this gives
            // 100,000 ms, shown as hours "00", minutes "01", seconds "40".
            long endTime = (activityCountDownTime * 1000) - System.currentTimeMillis();
            bannerAdapter.getCountDownView().setText(formatTime(endTime));
            bannerAdapter.getCountDownView().setVisibility(View.VISIBLE);
            startCountDown(endTime);
        }
    }

    /**
     * Each of these getters returns the live list that is refilled in place by
     * onPurchaseItemResponseSuccess.
     */
    public List getCodaPayItems() {
        return codaPayItems;
    }

    public List getCreditCardItems() {
        return creditCardItems;
    }

    public List getGooglePlayItems() {
        return googlePlayItems;
    }

    public List getMolItems() {
        return molItems;
    }

    public List getPayPalItems() {
        return payPalItems;
    }

    public CodaPayPurchaseFragment getCodaPayFragment() {
        if (codaPayFragment == null) {
            codaPayFragment = new CodaPayPurchaseFragment();
        }

        return codaPayFragment;
    }

    public CreditCardPurchaseFragment getCreditCardFragment() {
        if (creditCardFragment == null) {
            creditCardFragment = new CreditCardPurchaseFragment();
        }

        return creditCardFragment;
    }

    /**
     * Created lazily, with pageIndex put into its arguments. It reads pageIndex only once, at
     * creation, which happens in the first refreshAdapter after onCreate has read the extras.
     */
    public PurchaseGooglePlayFragment getGooglePlayFragment() {
        if (googlePlayFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("INPUT_INT_PAGE_INDEX", pageIndex);
            googlePlayFragment = new PurchaseGooglePlayFragment();
            googlePlayFragment.setArguments(bundle);
        }

        return googlePlayFragment;
    }

    public PurchaseMolFragment getMolFragment() {
        if (molFragment == null) {
            molFragment = new PurchaseMolFragment();
        }

        return molFragment;
    }

    public PurchasePayPalFragment getPayPalFragment() {
        if (payPalFragment == null) {
            payPalFragment = new PurchasePayPalFragment();
        }

        return payPalFragment;
    }

    /**
     * Replaces the notice text and redraws only the notice row instead of the whole list.
     */
    public void updateNotice(String notice) {
        if (noticeFragment != null) {
            noticeFragment.setNotice(notice);
            // The notice row follows the banner row when a banner is shown
            adapter.notifyItemChanged(bannerAdapter != null ? 2 : 1);
        }
    }

    /**
     * Switches from the purchase list to a static list of eight benefits. Each benefit is one
     * TextView with its icon on the left and its title and description on two lines.
     */
    public void showVipBenefits() {
        showContent();

        TextView titleTextView = (TextView) findViewById(R.id.activityPurchase_descriptionTitleTextView);
        List<Integer> imageList = new ArrayList<>();
        List<Integer> titleList = new ArrayList<>();
        List<Integer> descriptionList = new ArrayList<>();

        imageList.add(R.drawable.icon_vip_chat);
        titleList.add(R.string.selledor_tstring00000752);
        descriptionList.add(R.string.selledor_tstring00000697);

        imageList.add(R.drawable.icon_vip_like);
        titleList.add(R.string.selledor_tstring00002004);
        descriptionList.add(R.string.selledor_tstring00002005);

        imageList.add(R.drawable.icon_vip_back);
        titleList.add(R.string.selledor_tstring00002006);
        descriptionList.add(R.string.selledor_tstring00001012);

        imageList.add(R.drawable.icon_vip_noad);
        titleList.add(R.string.selledor_tstring00001364);
        descriptionList.add(R.string.selledor_tstring00001365);

        imageList.add(R.drawable.icon_vip_boost);
        titleList.add(R.string.selledor_tstring00001684);
        descriptionList.add(R.string.selledor_tstring00002007);

        titleTextView.setText(R.string.selledor_tstring00002031);

        imageList.add(R.drawable.icon_vip_superlike);
        titleList.add(R.string.selledor_tstring00002043);
        descriptionList.add(R.string.selledor_tstring00002044);

        imageList.add(R.drawable.icon_vip_hidden);
        titleList.add(R.string.selledor_tstring00002027);
        descriptionList.add(R.string.selledor_tstring00002045);

        imageList.add(R.drawable.icon_vip_sreach);
        titleList.add(R.string.selledor_tstring00001999);
        descriptionList.add(R.string.selledor_tstring00002046);

        // The three lists are filled in step, so index i gives a matching icon, title and
        // description.
        for (int i = 0; i < imageList.size(); i++) {
            int padding = DisplayUtil.dpToPx(this, 12);
            // The line break is the split point the title span relies on below.
            String text = getString((int) titleList.get(i)) + "\n" + getString((int) descriptionList.get(i));
            TextView textView = new TextView(this);
            textView.setCompoundDrawablePadding(padding);
            textView.setCompoundDrawablesWithIntrinsicBounds((int) imageList.get(i), 0, 0, 0);
            textView.setTextColor(getResources().getColor(R.color.colorNewGrey1));
            textView.setPadding(0, padding, 0, 0);

            ((LinearLayout) findViewById(R.id.activityPurchase_descriptionLinearLayout)).addView(textView);

            // Style the title line (before the line break) bold, black and larger
            int start = 0;
            // indexOf finds the first break, which is the one added between title and description
            // as long as the title text itself has no break.
            int end = text.indexOf("\n");

            Spannable span = new SpannableString(text);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this, 16)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(span);
        }

        findViewById(R.id.activityPurchase_descriptionView).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the closing animation, the reverse of the one set in onCreate; this covers every close
     * path, including the home button and onVipPurchased.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
        super.finish();
    }

    /**
     * Called through the purchase broadcast. It logs the done event first, then shows the benefits
     * if the account is now in the pvip rank; otherwise it closes the screen.
     */
    @Override
    public void onVipPurchased() {
        logPurchaseDoneEvent();

        if (AccountManager.getInstance().isPvipRank()) {
            showVipBenefits();
        } else {
            finish();
        }
    }

    /**
     * setContentView must come before findViewById and setContainerView, which look up views in
     * this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_purchase);
        setContainerView(R.id.activityPurchase_purchaseRecyclerView);

        readIntentExtras();
        bindToolbar();

        // An auto-redeem user already in the pvip rank sees the benefits without any item request;
        // everyone else gets a loading view while PurchaseItemsTask runs.
        if (autoRedeem && AccountManager.getInstance().isPvipRank()) {
            showVipBenefits();
        } else {
            showLoadingView();
            requestPurchaseItems();
        }
    }

    /**
     * Cancels the countdown so its callbacks no longer touch banner views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer6 != null) {
            countDownTimer6.cancel();
            countDownTimer6 = null;
        }

        super.onDestroy();
    }

    /**
     * The toolbar's home button closes the screen; the base handler is still called for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A server-side error replaces the loading state with the server's message as an empty-state
     * text.
     */
    @Override
    public void onPurchaseItemResponseError(int errorCode, String message) {
        hideLoadingDialog();
        showEmptyMessage(message);
    }

    /**
     * Network failures go to the base error view; the false flag is passed as-is to
     * showServiceError.
     */
    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, false);
    }

    /**
     * Refills every channel list and the banner list from the response, then builds or refreshes
     * the rows and shows the content.
     */
    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity entity) {
        List<PurchaseItemEntity> googlePlay = entity.getGooglePlayPurchaseItemEntityList();
        List<PurchaseItemEntity> filteredPay = new ArrayList<>();

        // Keep only Google Play items of type "1" or "7"
        for (PurchaseItemEntity purchaseItemEntity : googlePlay) {
            if (!StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "1")
                    && !StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "7"))
                continue;

            filteredPay.add(purchaseItemEntity);
        }

        // Clearing before adding makes repeated responses, such as a retry, replace the items
        // rather than append to them.
        googlePlayItems.clear();
        googlePlayItems.addAll(filteredPay);

        payPalItems.clear();
        if (entity.getPayPalPurchaseItemEntityList() != null) {
            payPalItems.addAll(entity.getPayPalPurchaseItemEntityList());
        }

        codaPayItems.clear();
        if (entity.getCodaPayPurchaseItemEntityList() != null) {
            codaPayItems.addAll(entity.getCodaPayPurchaseItemEntityList());
        }

        molItems.clear();
        if (entity.getMolPurchaseItemEntityList() != null) {
            molItems.addAll(entity.getMolPurchaseItemEntityList());
        }

        creditCardItems.clear();
        if (entity.getCreditCardPurchaseItemEntityList() != null) {
            creditCardItems.addAll(entity.getCreditCardPurchaseItemEntityList());
        }

        // Banners are refilled too, but a banner row appears only if banners existed when the
        // adapter was first built.
        List<BannerEntity> bannerEntities = entity.getBannerList();
        banners.clear();

        if (bannerEntities != null) {
            banners.addAll(bannerEntities);
        }

        refreshAdapter();
        showContent();
    }

    /**
     * Called from the base error view: shows loading again and repeats the same request, whose
     * success path refills the lists in place.
     */
    @Override
    protected void onRetryAction() {
        showLoadingView();
        requestPurchaseItems();
    }
}
