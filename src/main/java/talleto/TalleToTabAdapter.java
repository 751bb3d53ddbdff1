/*
 * Renders a single list row that holds a tab strip and a view pager of payment fragments taken
 * from the items list. All setup happens when the view holder is created: setupTabs adds one tab
 * for each recognized fragment type, then setupViewPager attaches the fragments through a pager
 * adapter and links page changes back to the tabs. Selecting a tab moves the pager to the same
 * index and then either updates the activity notice or tells the Google Play fragment that its
 * page was selected.
 */
package talleto;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import adapter.ContactUsPagerAdapter;
import app.base.BaseFragment;
import app.purchase.fragment.CodaPayPurchaseFragment;
import app.purchase.fragment.CreditCardPurchaseFragment;
import app.purchase.fragment.PurchaseGooglePlayFragment;
import app.purchase.fragment.PurchaseMolFragment;
import app.purchase.fragment.PurchasePayPalFragment;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class TalleToTabAdapter implements MultiTypeAdapter.ItemDelegate {

    private final Activity activity;
    private final FragmentManager fragmentManager;
    /**
     * Expected to contain BaseFragment objects, as both setupTabs and onTabSelected treat it; its
     * order fixes the order of tabs and pages.
     */
    private final List items;

    public TalleToTabAdapter(Activity activity, FragmentManager fragmentManager, List items) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.items = items;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_vip_purchase_view;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new TabViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The whole list collapses to at most one row: zero when there are no fragments, otherwise
        // one.
        return items == null || items.isEmpty() ? 0 : 1;
    }

    private class TabViewHolder extends RecyclerView.ViewHolder implements TabLayout.OnTabSelectedListener {
        private TabLayout tabLayout;
        private CustomViewPager viewPager;

        public TabViewHolder(View itemView) {
            super(itemView);

            setupTabs(itemView);
            // The tabs must be set up first, because setupViewPager passes tabLayout to the page
            // listener and reads its visibility.
            setupViewPager(itemView);
        }

        private void setupTabs(View view) {
            tabLayout = view.findViewById(R.id.adapterTalleToView_tabLayout);

            List<BaseFragment> baseFragments = items;

            // A tab is added only for the five listed fragment types, so tab positions match item
            // indexes only while every item is one of them.
            for (BaseFragment fragment : baseFragments) {
                if (fragment instanceof PurchaseGooglePlayFragment) {
                    addTab("Google Play", R.drawable.button_google_play_tab);
                } else if (fragment instanceof PurchasePayPalFragment) {
                    addTab("PayPal", R.drawable.button_pay_pal_tab);
                } else if (fragment instanceof CodaPayPurchaseFragment) {
                    addTab("Codapay", R.drawable.button_coda_pay_tab);
                } else if (fragment instanceof PurchaseMolFragment) {
                    addTab("Mol", R.drawable.button_mol_tab);
                } else if (fragment instanceof CreditCardPurchaseFragment) {
                    addTab("Credit Card", R.drawable.button_credit_card_tab);
                }
            }

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addOnTabSelectedListener(this);
            // The tab strip is shown only with two or more fragments, so a single payment method
            // gets no tabs.
            tabLayout.setVisibility((items.size() > 1) ? View.VISIBLE : View.GONE);
        }

        private void setupViewPager(View view) {
            viewPager = view.findViewById(R.id.adapterTalleToView_viewPager);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            ContactUsPagerAdapter pagerAdapter = new ContactUsPagerAdapter(fragmentManager, items);
            viewPager.setAdapter(pagerAdapter);
            // A limit of size minus one asks the pager to keep every fragment page alive; with
            // three fragments that limit is 2.
            viewPager.setOffscreenPageLimit(items.size() - 1);
            viewPager.setCanMeasure(true);
            viewPager.setCanTouch(false);

            // When the tabs are hidden, the pager gets a 12dp top margin instead; the cast
            // requires its parent to be a LinearLayout.
            if (tabLayout.getVisibility() == View.GONE) {
                ((LinearLayout.LayoutParams) viewPager.getLayoutParams()).topMargin = DisplayUtil.dpToPx(view.getContext(), 12);
            }
        }

        private void addTab(String text, int iconResId) {
            // The custom view is inflated with the activity as context and no parent, and the text
            // and icon are then set on the tab.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(View.inflate(activity, R.layout.view_tab, null))
                    .setText(text).setIcon(iconResId);

            tabLayout.addTab(tab);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            final int position = tab.getPosition();

            viewPager.setCurrentItem(position);

            // The tab position is used directly as the item index, which relies on tabs and items
            // being in the same order.
            final BaseFragment baseFragment = (BaseFragment) items.get(position);

            // Any tab other than Google Play updates the activity notice with "1". That cast
            // requires the activity to be a TalleToActivity.
            if (!(baseFragment instanceof PurchaseGooglePlayFragment)) {
                ((TalleToActivity) activity).updateNotice("1");
            } else {
                ((PurchaseGooglePlayFragment) baseFragment).onPageSelected(0);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
