/*
 * Lists promotions fetched from the server and opens one when tapped. onCreate binds the toolbar
 * and list layout, shows a loading view and starts PromotionTask. The success callback refills
 * promotionItems and creates the adapter on the first non-empty result; the no-promotion and
 * network-error callbacks show an empty message or a service error. A tap marks the item read
 * locally, reports it with ReadPromotionTask and HeartBeatTask, and opens its URL in-app or
 * externally depending on its "opentype" query parameter.
 */
package com.selledor.android.activity.other;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity2;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.other.PromotionTask;
import com.selledor.android.webservice.task.other.ReadPromotionTask;
import com.selledor.android.webservice.task.other.entity.PromotionItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends BaseActivity2 implements PromotionTask.PromotionResponseListener, PromotionListAdapter.PromotionClickListener {

    /**
     * The same list object is given to the adapter and later cleared and refilled in place, so the
     * adapter reads the current items.
     */
    private List<PromotionItemEntity> promotionItems = new ArrayList<>();
    private PromotionListAdapter adapter;

    /**
     * An empty result hides the list and shows the empty message. The adapter is created only
     * once, on the first non-empty bind.
     */
    private void bindPromotionList() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) this.findViewById(R.id.activityPromotion_customRecyclerView);

        if (this.promotionItems.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            this.showEmptyMessage(this.getString(R.string.selledor_tstring00000492));
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            if (this.adapter == null) {
                this.adapter = new PromotionListAdapter(this.promotionItems, this);

                recyclerView.setAdapter(this.adapter);
            }
        }
    }

    private void bindLayoutManager() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) this.findViewById(R.id.activityPromotion_customRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The promotion id is sent in the member id field of an "activity" heartbeat. No listener is
     * passed, so the response is not handled here.
     */
    private void sendHeartBeat(String promotionId) {
        HeartBeatTask heartBeatTask = new HeartBeatTask(null, "activity");
        heartBeatTask.setMemberId(promotionId);

        this.startTask(heartBeatTask);
    }

    private void requestPromotions() {
        PromotionTask promotionTask = new PromotionTask(this);

        this.startTask(promotionTask);
    }

    private void requestReadPromotion(int promotionId) {
        ReadPromotionTask readPromotionTask = new ReadPromotionTask(promotionId);

        this.startTask(readPromotionTask);
    }

    private void bindContentView() {
        this.bindToolbar();
        this.bindLayoutManager();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activityPromotion_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));

        this.setSupportActionBar(toolbar);
    }

    @Override
    public void onPromotionClicked(int position) {

        // Ignores positions outside the list, such as a tap arriving while the list is empty. A
        // null adapter means nothing has been bound yet.
        if (position < 0 || this.promotionItems.isEmpty() || position >= this.promotionItems.size() || this.adapter == null) {
            return;
        }

        int promotionId = this.promotionItems.get(position).getPromotionId();
        // The local flags switch to viewed and not new before the row is refreshed, so the read
        // state shows at once without waiting for ReadPromotionTask.
        this.promotionItems.get(position).setHasViewed(1);
        this.promotionItems.get(position).setNewType(0);

        this.requestReadPromotion(promotionId);
        this.sendHeartBeat(String.valueOf(promotionId));
        this.adapter.notifyItemChanged(position);

        String promotionUrl = this.promotionItems.get(position).getPromotionUrl();

        // A URL ending in "?opentype=out" opens externally; "in", any other value or no parameter
        // at all opens the in-app web screen.
        String openType = Uri.parse(promotionUrl).getQueryParameter("opentype");

        if (!StringUtils.isEmpty(openType)) {
            switch (openType) {
                case "in":
                    ActivityNavigator.startPromotionWeb(this, promotionUrl);
                    break;
                case "out":
                    ActivityNavigator.openExternalUrl(this, promotionUrl);
                    break;
                default:
                    ActivityNavigator.startPromotionWeb(this, promotionUrl);
                    break;
            }
        } else {
            ActivityNavigator.startPromotionWeb(this, promotionUrl);
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_promotion);

        this.setContainerView(R.id.activityPromotion_customRecyclerView);

        this.bindContentView();

        this.showLoadingView();
        this.requestPromotions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                this.finish();

               return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPromotionResponseNetworkError(ErrorType errorType) {
        this.showServiceError(errorType, false);
    }

    @Override
    public void onPromotionResponseNoPromotion() {
        this.showEmptyMessage(this.getString(R.string.selledor_tstring00000492));
    }

    @Override
    public void onPromotionResponseSuccess(List promotionItems) {
        // Content is shown before binding, but bindPromotionList still switches to the empty
        // message if the received list is empty.
        this.showContent();
        this.promotionItems.clear();
        this.promotionItems.addAll(promotionItems);

        this.bindPromotionList();
    }

    @Override
    protected void onRetryAction() {
        // Retry repeats the initial load: the loading view, then a fresh PromotionTask.
        this.showLoadingView();
        this.requestPromotions();
    }
}
