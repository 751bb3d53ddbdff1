/*
 * Lets the user pick a dating type from a two-column grid loaded from the server, then posts a
 * dating with that type. onCreate shows the loading view and requests the fast-create data. On
 * success the response is kept in fastCreateData and the grid is bound. A tap on a type stores its
 * key and compares the price with the remaining count in AccountManager: if the price is higher,
 * the user goes to a VIP or purchase screen; if it is positive, a confirmation dialog appears
 * first; otherwise the dating is posted straight away. A successful post updates the cached count,
 * broadcasts the result and closes the screen.
 */
package com.selledor.android.activity.dating;

import listadapter.MultiTypeAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity2;
import app.dating.ui.DatingTypeAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.FastCreateDatingDataTask;
import com.selledor.android.webservice.task.dating.PostDatingTask;
import com.selledor.android.webservice.task.dating.entity.DatingResponseEntity;
import com.selledor.android.webservice.task.dating.entity.FastCreateDatingDataResponseEntity;
import com.selledor.android.webservice.task.dating.entity.FastCreateDatingTypeEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class FastCreateDatingActivity extends BaseActivity2 implements
    FastCreateDatingDataTask.FastCreateDatingDataResponseListener,
    DatingTypeAdapter.TypeClickListener, PostDatingTask.PostDatingTaskListener {

  /**
   * Built on the first bind only; later binds just notify it, so the DatingTypeAdapter keeps the
   * list it was given then.
   */
  private MultiTypeAdapter adapter;
  /**
   * Both start at -1 and are set together in selectDatingType, so they are always valid by the
   * time postDating reads them.
   */
  private int selectedTypeKey = -1;
  private int selectedPayType = -1;
  /**
   * Null until the data request succeeds; every post reads pay code, country, city and price from
   * it.
   */
  private FastCreateDatingDataResponseEntity fastCreateData;

  private void bindCloseView() {
    findViewById(R.id.activityFastCreateDating_closeView)
        .setOnClickListener(this::onCloseClicked);
  }

  private void bindDatingTypeList() {
    final CustomRecyclerView list = findViewById(
        R.id.activityFastCreateDating_datingTypeRecyclerView);

    // The DatingTypeAdapter is the only sub-adapter wrapped by the MultiTypeAdapter.
    if (adapter == null) {
      final List adapterList = new ArrayList();
      final DatingTypeAdapter typeAdapter = new DatingTypeAdapter(this, this,
          fastCreateData.getFastCreateDatingTypeEntityList());
      adapterList.add(typeAdapter);
      adapter = new MultiTypeAdapter(this, adapterList);
      list.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Two columns; bindContentView sets this before the adapter is attached.
   */
  private void setGridLayoutManager() {
    final CustomRecyclerView customRecyclerView = findViewById(
        R.id.activityFastCreateDating_datingTypeRecyclerView);
    customRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
  }

  private void onCloseClicked(View v) {
    finish();
  }

  private void onPriceConfirmClicked(Dialog dialog, View v) {
    // The price dialog is dismissed before the progress dialog opens, so the two never show at
    // once.
    dialog.dismiss();
    showProgressDialog("", getString(R.string.selledor_tstring00000444));
    postDating(fastCreateData.getPayCode(), fastCreateData.getCountry(), fastCreateData.getCity(),
        selectedTypeKey, selectedPayType);
  }

  @Override
  public void onTypeClick(int position) {
    List<FastCreateDatingTypeEntity> items = fastCreateData.getFastCreateDatingTypeEntityList();
    // Ignores positions outside the current list, such as a stale tap after the data changed.
    if (position < 0 || position >= items.size()) {
      return;
    }

    selectDatingType(items.get(position));
  }

  private void selectDatingType(FastCreateDatingTypeEntity datingTypeEntity) {
    if (fastCreateData == null) {
      return;
    }

    selectedTypeKey = datingTypeEntity.getKey();
    // The pay type is fixed at 2 for every selection.
    selectedPayType = 2;
    // The price may equal the remaining count. Example: price 3 with 2 left shows the toast and
    // redirects without posting; price 2 with 2 left continues.
    if (fastCreateData.getPayPrice() > AccountManager.getInstance().getInitEntity()
        .getLeftYesCount()) {
      Toast.makeText(this, R.string.selledor_tstring00001987, Toast.LENGTH_LONG).show();
      if (AccountManager.getInstance().isVip()) {
        ActivityNavigator.startLikeWaitTimeVip(this, "");
      } else {
        ActivityNavigator.startPurchaseLike(this, true);
      }

      return;
    }

    // A zero price skips the confirmation dialog and posts at once.
    if (fastCreateData.getPayPrice() > 0) {
      showPricePrompt();
    } else {
      showProgressDialog("", getString(R.string.selledor_tstring00000444));
      postDating(fastCreateData.getPayCode(), fastCreateData.getCountry(), fastCreateData.getCity(),
          selectedTypeKey, selectedPayType);
    }
  }

  private void requestFastCreateData() {
    startTask(new FastCreateDatingDataTask(this));
  }

  private void postDating(String payCode, String country, String city, int datingType,
      int payType) {
    startTask(new PostDatingTask(this, payCode, country, city, datingType, payType, ""));
  }

  private void showPricePrompt() {
    final Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);

    View view = View.inflate(this, R.layout.activity_create_dating_price, null);
    final TextView infoView = view
        .findViewById(R.id.activityCreateDatingPrice_infoTextView);
    // Each placeholder is replaced once: #1# with the total dating count and #2# with the price.
    String info = getString(R.string.selledor_tstring00001742)
        .replaceFirst("#1#", String.valueOf(fastCreateData.getAllDatingCount()))
        .replaceFirst("#2#", String.valueOf(fastCreateData.getPayPrice()));
    infoView.setText(info);
    view.findViewById(R.id.activityCreateDatingPrice_createTextView)
        .setOnClickListener(v -> onPriceConfirmClicked(dialog, v));
    dialog.setContentView(view);
    dialog.show();
  }

  private void bindContentView() {
    setGridLayoutManager();
    bindDatingTypeList();
  }

  /**
   * Every exit, including the one after a successful post, uses the fade animation.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_alpha_in_duration_300,
        R.anim.activity_alpha_out_duration_300);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the same fade on entry as finish uses on exit.
    overridePendingTransition(R.anim.activity_alpha_in_duration_300,
        R.anim.activity_alpha_out_duration_300);
    setContentView(R.layout.activity_fast_create_dating);
    setContainerView(R.id.activityFastCreateDating_datingTypeRecyclerView);
    bindCloseView();
    showLoadingView();
    requestFastCreateData();
  }

  @Override
  protected void onRetryAction() {
    showLoadingView();
    requestFastCreateData();
  }

  @Override
  public void onFastCreateDatingDataResponseError(int errorCode, String requestMessage) {
    hideLoadingDialog();
    // fastCreateData stays null here and the grid is never bound, so no type can be picked.
    showEmptyMessage(requestMessage);
  }

  @Override
  public void onFastCreateDatingDataResponseNetworkError(ErrorType type) {
    hideLoadingDialog();
    showServiceError(type, false);
  }

  @Override
  public void onFastCreateDatingDataResponseSuccess(FastCreateDatingDataResponseEntity entity) {
    // Must be stored before bindContentView, which reads the type list from it.
    fastCreateData = entity;
    showContent();
    bindContentView();
  }

  @Override
  public void onPostDatingTaskNetworkError(ErrorType errorType) {
    hideLoadingDialog();
    showServiceError(errorType, true);
  }

  @Override
  public void onPostDatingTaskResponseFailed(int statusCode, String errorMessage) {
    hideLoadingDialog();
    // Status -15 gets the same VIP-or-purchase routing as the local price check. The error toast
    // is shown for every failure.
    if(statusCode == -15) {
      if(AccountManager.getInstance().isVip()) {
        ActivityNavigator.startLikeWaitTimeVip(this, "");
      } else {
        ActivityNavigator.startPurchaseLike(this, true);
      }
    }
    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onPostDatingTaskResponseSuccess(DatingResponseEntity datingResponseEntity) {
    // The server's remaining quota replaces the cached count, so the next price check uses it.
    AccountManager.getInstance().getInitEntity().setLeftYesCount(datingResponseEntity.getQuotaLeft());
    AccountManager.getInstance().getInitEntity().setDatingType(1);
    hideLoadingDialog();
    Toast.makeText(this, R.string.selledor_tstring00001257, Toast.LENGTH_SHORT).show();
    FirebaseAnalytics
        .getInstance(this)
        .logEvent("SR_Dating", FirebaseAnalyticsHelper.createUserBundle(true));
    // Listeners are notified before the screen closes.
    BroadcastSender.sendPostDatingSuccess(this);
    finish();
  }
}
