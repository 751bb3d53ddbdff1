/*
 * Shows a single-choice list whose title, items, footer, preselected position and numeric tag all
 * come from intent extras, and closes at once when the list is missing or empty. Picking a row, or
 * the clear action for tag 13, broadcasts the position with the tag and finishes 150 ms later. The
 * tag also picks the menu: 13 gets a clear action, while 1010, and 1003 for female accounts, get
 * an edit action that opens the like-message settings. While open, the activity listens for
 * like-message changes, closing for tag 1003 and rebuilding the list from CustomMessageManager for
 * tag 1010.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.setting.SettingLikeMessageActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;
import com.sweetringplus.android.R;

import app.list.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

/**
 * Single-choice list built from intent extras. The picked position is sent with listTag through
 * BroadcastSender, after which the screen closes.
 */
public class EditSingleItemActivity extends BaseActivity2
        implements SingleChoiceAdapter.ItemSelectedListener, BroadcastReceiverHelper.LikeMessageChangeListener {

    private String listTitle;
    private String footerDescription;
    /**
     * Preselected row, -1 when the extra is absent; the list is scrolled to it only when it lies
     * inside the list bounds.
     */
    private int selectionIndex;
    /**
     * Caller-supplied tag echoed back in the selection broadcast. The values 13, 1003 and 1010
     * change the menu and the reaction to like-message changes.
     */
    private int listTag;
    /**
     * Replaced by the list from the intent, then refilled in place by reloadCustomMessages.
     */
    private List itemList = new ArrayList();

    /**
     * Builds a fresh adapter on every call, which is how reloadCustomMessages shows new items. For
     * example, selectionIndex 5 with 3 items skips the scroll.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.activityEditSingleItem_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(itemList, selectionIndex, this);
        adapter.setFooterText(footerDescription);
        recyclerView.setAdapter(adapter);
        if (selectionIndex >= 0 && selectionIndex < itemList.size()) {
            recyclerView.scrollToPosition(selectionIndex);
        }
    }

    /**
     * A missing intent or an empty list finishes the activity; onCreate then checks isFinishing to
     * skip listener registration and binding.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        this.selectionIndex = intent.getIntExtra("INPUT_INTENT_INT_SELECTION_INDEX", -1);
        this.listTag = intent.getIntExtra("INPUT_INTENT_INT_TAG", 0);
        this.listTitle = intent.getStringExtra("INPUT_INTENT_STRING_TITLE");
        this.footerDescription = intent.getStringExtra("INPUT_INTENT_STRING_FOOTER_DESCRIPTION");
        this.itemList = (List) intent.getSerializableExtra("INPUT_INTENT_SERIALIZABLE_LIST_DATA_STRING");
        if (this.itemList == null || this.itemList.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onLikeMessageChanged(Intent intent) {
        // An intent whose flag is false or absent is ignored, while a null intent still goes on to
        // the tag handling.
        if (intent != null && !intent.getBooleanExtra("OUTPUT_INTENT_BOOLEAN_HAS_CHANGE_LIKE_MESSAGE_ITEM", false)) {
            return;
        }
        switch (this.listTag) {
            case 1003: {
                  finish();
                  break;
              } case 1010: {
                  reloadCustomMessages();
                  break;
              }
        }
    }

    /**
     * Tag 1003 opens the settings only for female accounts, matching when the menu shows the edit
     * item.
     */
    private  void onEditQuestionClicked() {
        switch (this.listTag) {
            case 1010:
                openLikeMessageSetting();
                break;
            case 1003:
                InitEntity initEntity = AccountManager.getInstance().getInitEntity();
                if (initEntity != null && StringUtils.isFemale(initEntity.getGender())) {
                    openLikeMessageSetting();
                }
                break;
        }
    }

    /**
     * The count is read before clearing so a size change can be detected: going from 4 to 3
     * messages resets the selection to row 0, while an unchanged count keeps the old index. No
     * active messages closes the screen.
     */
    private void reloadCustomMessages() {
        int itemCount = this.itemList.size();
        this.itemList.clear();
        List<CustomMessageEntity> customMessageEntityList = CustomMessageManager.getInstance().getActiveMessages();
        if (customMessageEntityList == null || customMessageEntityList.isEmpty()) {
            finish();
        } else {
            for (CustomMessageEntity entity : customMessageEntityList) {
                this.itemList.add(entity.getMessage());
            }
            if (this.itemList.isEmpty()) {
                finish();
            } else {
                if (this.itemList.size() != itemCount) {
                    this.selectionIndex = 0;
                }
                setupRecyclerView();
            }
        }
    }

    private void openLikeMessageSetting() {
        startActivity(new Intent(EditSingleItemActivity.this, SettingLikeMessageActivity.class));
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
        this.setContentView(R.layout.activity_edit_single_item);
        readIntentExtras();
        if (isFinishing()) {
            return;
        }
        BroadcastReceiverHelper.addListener(this);
        this.bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Tag 13 reuses the multiple-item menu with only the clear action visible.
        if (this.listTag == 13) {
            menuInflater.inflate(R.menu.menu_edit_multiple_item, menu);
            MenuItem clearItem = menu.findItem(R.id.menuEditMultipleItem_actionClear);
            clearItem.setVisible(true);
            MenuItem okItem = menu.findItem(R.id.menuEditMultipleItem_actionOk);
            okItem.setVisible(false);
        } else {
            menuInflater.inflate(R.menu.menu_question_setting, menu);
            boolean isFemale = false;
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            if (initEntity != null && StringUtils.isFemale(initEntity.getGender())) {
                isFemale = true;
            }
            MenuItem actionEdit = menu.findItem(R.id.action_question_edit);
            // The edit action appears for tag 1010 always, and for tag 1003 only on female
            // accounts.
            boolean visible = (this.listTag == 1003 && isFemale) || this.listTag == 1010;
            actionEdit.setVisible(visible);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration in onCreate.
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still fall through to the superclass handler, and its return value is what
        // the caller gets.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_question_edit:
                this.onEditQuestionClicked();
                break;
            case R.id.menuEditMultipleItem_actionClear:
                // Clearing sends position -1 through the normal selection path, so it also
                // broadcasts and closes the screen.
                this.onItemSelected(-1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindContentView() {
        this.bindToolbar();
        this.setupRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEditSingleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        // The title comes straight from the intent extra and may be null.
        toolbar.setTitle(this.listTitle);
        this.setSupportActionBar(toolbar);
    }

    @Override
    public void onItemSelected(int selectionPosition) {
        // The broadcast goes out immediately, while finish is posted to run 150 ms later on the
        // current thread's looper.
        BroadcastSender.sendEditSingleItem(this, selectionPosition, this.listTag);
        new Handler().postDelayed(this::finish, 150L);
    }
}
