/*
 * Hosts the contact screen, plus a customer-service reply page for logged-in users. onCreate reads
 * the unread flag from the intent, then builds the toolbar, tabs and pager in that order. When
 * logged out, the tab strip is hidden and the pager holds only the contact fragment. When logged
 * in, two tabs and two pages are kept in step both ways: the tab listener moves the pager and a
 * TabLayoutOnPageChangeListener moves the tabs. An unread flag opens the reply page.
 */
package com.selledor.android.activity.other;

import adapter.ContactUsPagerAdapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

public class ContactUsActivity extends BaseActivity2 implements TabLayout.OnTabSelectedListener {

    /**
     * Created lazily by getFirstFragment, so it is built once and receives the launch extras.
     */
    private ContactUsFragment            firstFragment;
    private CustomerServiceResponseFragment      secondFragment;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Read before the pager is set up; it only takes effect when logged in.
     */
    private boolean hasUnreadCustomerService;

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        hideKeyboard();

        // setupTabs selects the first tab before setupViewPager assigns the pager, so the pager
        // can still be null here.
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        // The selected tab's text grows to 20dp and onTabUnselected shrinks it back to 16dp; the
        // text view is android.R.id.text1 inside view_text_tab.
        if (tab.getCustomView() != null) {
            ((TextView)tab.getCustomView().findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        if (tab.getCustomView() != null) {
            ((TextView)tab.getCustomView().findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // data

    public ContactUsFragment getFirstFragment() {

        if (firstFragment == null) {
            firstFragment = new ContactUsFragment();

            // Passes the whole launch extras bundle on, so the contact fragment sees the same keys
            // the activity was started with.
            if(getIntent() != null && getIntent().getExtras() != null) {
                firstFragment.setArguments(getIntent().getExtras());
            }
        }
        return firstFragment;
    }

    public CustomerServiceResponseFragment getSecondFragment() {
        if (secondFragment == null) {
            secondFragment = new CustomerServiceResponseFragment();
        }
        return secondFragment;
    }

    private void readUnreadExtra(){

        if (getIntent() == null) {
            return;
        }

        // Defaults to false when the extra is absent.
        hasUnreadCustomerService = getIntent().getBooleanExtra("INPUT_BOOLEAN_HAS_UNREAD_CUSTOMER_SERVICE", false);
    }

    // ui

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.activityContactUs_tabLayout);

        // Logged-out users get a plain title instead of tabs, and the method returns before any
        // listener is added.
        if(!AccountManager.getInstance().isLoggedIn()) {

            if(getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.selledor_tstring00000191);
            }
            tabLayout.setVisibility(View.GONE);
            return;
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        tabLayout.setTabMode(TabLayout.MODE_AUTO);

        tabLayout.addOnTabSelectedListener(this);

        tabLayout.addTab(tabLayout.newTab().setCustomView(View.inflate(this ,R.layout.view_text_tab,null)).setText(R.string.selledor_tstring00000191));

        tabLayout.addTab(tabLayout.newTab().setCustomView(View.inflate(this ,R.layout.view_text_tab,null)).setText(R.string.selledor_tstring00000188));

        // Starts with the contact tab selected so its text is shown enlarged.
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    private void setupViewPager() {

        viewPager = (ViewPager)findViewById(R.id.activityContactUs_viewPager);

        List fragments = new ArrayList();

        fragments.add(getFirstFragment());

        if (AccountManager.getInstance().isLoggedIn()) {
            // Page swipes select the matching tab; tab taps move the pager through onTabSelected.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            fragments.add(getSecondFragment());
        }

        viewPager.setAdapter(new ContactUsPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps every page alive: with two pages the limit is 2, so neither fragment is torn down
        // when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());

        if(AccountManager.getInstance().isLoggedIn() && hasUnreadCustomerService) {
            // Page 1 is the reply fragment, which is added only in this logged-in case.
            viewPager.setCurrentItem(1);
        }
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_contact_us);

        readUnreadExtra();

        bindContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(tabLayout != null) {
            // Removes the listener added in setupTabs; tabLayout is still null if onCreate never
            // reached setupTabs.
            tabLayout.removeOnTabSelectedListener(this);
        }
    }

    private void bindToolbar() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.activityContactUs_toolbar);

        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));

        setSupportActionBar(toolbar);
    }

    private void bindContentView() {
        // The toolbar must be the support action bar before setupTabs changes its title. setupTabs
        // must also run before setupViewPager, which needs tabLayout for the page listener.
        bindToolbar();
        setupTabs();
        setupViewPager();
    }
}
