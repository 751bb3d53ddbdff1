/*
 * Lets the user check one or more languages and saves the checked set to the profile. The language
 * list comes from RegisterSettings when cached there; otherwise a LanguageTask fetches it and the
 * result is cached. Either way, loadSelectionState builds parallel code and name lists plus one
 * checked flag per row, marking languages the profile already has. The SelectAdapter reads the
 * names and the shared checkedStates list, and onSelectionChanged writes back into that same list.
 * Confirming sends the checked codes through UpdateProfileTask, and the list success callback
 * rebuilds the profile's languages before closing with RESULT_OK.
 */
package com.selledor.android.activity.profile.edit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.list.SelectAdapter;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.language.LanguageTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditLanguageActivity extends BaseActivity2 implements SelectAdapter.SelectionListener, LanguageTask.LanguageTaskResponseListener, UpdateProfileTask.UpdateProfileTaskResponseListener {

    /**
     * Entries in the order received; row i, languageCodes entry i, languageNames entry i and
     * checkedStates entry i all describe the same language.
     */
    private List<LanguageEntity> languages;
    private List<String> languageCodes;
    private List<String> languageNames;
    /**
     * One flag per row, shared with the adapter, so the list shows a change here only after a
     * notify call.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private SelectAdapter adapter;

    private void setupRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.activityEditLanguage_recyclerView);

        rv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the live lists, so loadSelectionState must have filled them before
        // this runs.
        adapter = new SelectAdapter(languageNames, checkedStates, this);
        rv.setAdapter(adapter);
    }

    private void loadSelectionState() {
        languageCodes = new ArrayList<>();
        languageNames = new ArrayList<>();
        for(LanguageEntity lang : languages) {
            languageCodes.add(lang.getKey());
            languageNames.add(lang.getValue());
        }

        MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();

        // All rows start unchecked, then each profile language found by code in languageCodes is
        // checked; profile languages missing from the list get no row and are ignored.
        Boolean[] boolStates = new Boolean[languages.size()];
        Arrays.fill(boolStates, Boolean.FALSE);
        checkedStates.addAll(Arrays.asList(boolStates));

        List<LanguageEntity> profileLangs = profile.getLanguage();
        if(profileLangs!=null && !profileLangs.isEmpty()) {
            for(LanguageEntity lang:profileLangs) {
                int index = languageCodes.indexOf(lang.getKey());
                if(index>-1) {
                    checkedStates.set(index, Boolean.TRUE);
                }
            }
        }
    }

    private void clearSelection() {
        Collections.fill(checkedStates, Boolean.FALSE);
        // Before the languages load the adapter is null and checkedStates is empty, so clearing
        // does nothing then.
        if(adapter!=null) adapter.notifyItemRangeChanged(0, checkedStates.size());
    }

    private void loadLanguages() {
        LanguageTask task = new LanguageTask(this);
        this.startTask(task);
    }

    private void saveLanguages(List<String> langCodes) {
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.LANGUAGE, langCodes);
        this.startTask(task);
    }

    private void bindContentView() {
        setupRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityEditLanguage_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

        setSupportActionBar(toolbar);
    }

    private void onActionOkItemSelected() {
        // With nothing checked a toast is shown and no request is sent.
        int checkedCount = Collections.frequency(checkedStates, Boolean.TRUE);
        if(checkedCount==0) {
            Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog(null, getString(R.string.selledor_tstring00000398));

            // Codes are collected in list order: flags false, true, true over codes a, b, c give
            // [b, c].
            List<String> checkedLangs = new ArrayList<>();
            if(checkedStates!=null) {
                int size = checkedStates.size();
                for(int i=0; i<size; i++) {
                    if(checkedStates.get(i)) {
                        checkedLangs.add(languageCodes.get(i));
                    }
                }
            }

            saveLanguages(checkedLangs);
        }
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType type, int code, String message) {
        this.hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLanguageNetworkError(ErrorType errorType) {
        // A failed language load hides the loading view shown during the fetch, not the progress
        // dialog.
        this.hideLoadingView();
        this.showServiceError(errorType, true);
    }

    @Override
    public void onLanguageResponseError(int code, String message) {
        this.hideLoadingView();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        // Only the flag at this position changes, and only that row is redrawn.
        checkedStates.set(position, isChecked);
        if(adapter==null) adapter = (SelectAdapter) ((RecyclerView) findViewById(R.id.activityEditPersonality_recyclerView)).getAdapter();
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLanguageResponseSuccess(List<LanguageEntity> langs) {
        showContent();
        // Caches the list in the stored settings, so the next open skips the request.
        RegisterSettings.getInstance().setLanguageEntityList(langs);

        // On this path onCreate set languages to an empty list, so clearing it and adding the
        // results fills that same list.
        languages.clear();
        languages.addAll(langs);
        loadSelectionState();

        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_language);
        setContainerView(R.id.activityEditLanguage_recyclerView);
        // The toolbar is bound before the profile check and before any load; the list waits for
        // the language data.
        bindToolbar();

        if(MyProfileManager.getInstance().getDetailData() == null) {
            this.finish();
            return;
        }

        // A non-empty cached list is bound at once. A missing or empty one shows the loading view
        // and starts a fetch, and onLanguageResponseSuccess finishes the setup.
        List<LanguageEntity> profileLangs = RegisterSettings.getInstance().getLanguageEntityList();
        if(profileLangs!=null && !profileLangs.isEmpty()) {
            languages = new ArrayList<>(profileLangs);
            loadSelectionState();
            bindContentView();
        } else {
            languages = new ArrayList<>();
            showLoadingView();
            loadLanguages();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_edit_multiple_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            // Clear unchecks every row but saves nothing; only OK sends a request.
            case R.id.menuEditMultipleItem_actionClear:
                clearSelection();
                return true;
            case R.id.menuEditMultipleItem_actionOk:
                onActionOkItemSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType type) {
        this.hideLoadingDialog();
        this.showServiceError(errorType, true);
    }

    /**
     * Languages come back through the list overload; the other success overloads do nothing here.
     */
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String value) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String s1, String s2, String s3) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, int value) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String... strings) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String s1, String s2) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, List<String> list) {
        this.hideLoadingDialog();

        if(type == UpdateProfileTask.ProfileType.LANGUAGE) {
            MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();

            List<LanguageEntity> selectedLanguages = new ArrayList<>();
            // Each returned code becomes an entry whose name comes from languageNames. A code
            // missing from languageCodes gives index -1, and get(-1) throws.
            for(String code:list) {
                LanguageEntity lang = new LanguageEntity();
                lang.setKey(code);
                int position = languageCodes.indexOf(code);
                lang.setValue(languageNames.get(position));
                selectedLanguages.add(lang);
            }

            profile.setLanguage(selectedLanguages);
            MyProfileManager.getInstance().setDetailData(profile);

            setResult(RESULT_OK);

            this.finish();
        }
    }
}
