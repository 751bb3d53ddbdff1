/*
 * Shows an explanatory screen before real-person authentication. Its start button launches the
 * authentication flow through ActivityNavigator and closes this screen, and the toolbar's up
 * button simply closes it.
 */
package com.selledor.android.activity.auth.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.helper.ActivityNavigator;
import com.sweetringplus.android.R;

public class RealPersonAuthTipActivity extends BaseActivity2 implements View.OnClickListener{
    /*==============================  Variable Declaration  =============================*/
    // intent
    private String inputString = "";

    /*===============================  Private Methods  =============================*/

    /*============================  UI  =========================*/
    public static void start(Context context, String inputString){
        // Stores the string under the key that init reads back.
        Intent starter = new Intent(context, RealPersonAuthTipActivity.class);
        starter.putExtra("INPUT_STRING_TAG", inputString);
        context.startActivity(starter);
    }

    private void bindContentView(){
        setSupportActionBar((Toolbar) findViewById(R.id.activityRealPersonAuthTip_toolbar));
        findViewById(R.id.activityRealPersonAuthTip_startAuthTextView).setOnClickListener(this);
    }

    /*============================  Action  =========================*/
    private void init(){
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, which replaces the
            // empty-string default.
            inputString = intent.getStringExtra("INPUT_STRING_TAG");
        }
    }

    /*==============================  ScreenListener Methods  ==============================*/
    @Override
    public void onClick (View v){
        switch (v.getId()){
            case R.id.activityRealPersonAuthTip_startAuthTextView:
                // Finishing after the launch removes this tip screen from the back stack, so
                // pressing back from authentication skips it.
                ActivityNavigator.startRealPersonAuth(this);
                finish();
                break;

            default:
                break;
        }
    }

    /*==============================  Activity LifeCycle  ==============================*/
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // bindContentView must run after setContentView, because findViewById returns null until
        // the layout is inflated and the toolbar cast or listener call would then fail.
        init();
        setContentView(R.layout.activity_real_person_auth_tip);
        bindContentView();
    }

    /*==============================  Callback Methods  ==============================*/
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            // Only the toolbar's home or up item is handled here; every other item goes to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
