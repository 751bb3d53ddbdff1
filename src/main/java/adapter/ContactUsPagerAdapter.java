/*
 * Serves a caller-supplied list of fragments to a ViewPager, so the list alone decides the order
 * and the number of pages.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A ViewPager adapter over a fixed list of fragments, one page each in list order. Only the
 * current page is resumed.
 */
public class ContactUsPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public ContactUsPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..size-1, or List.get throws; the list is read on every call,
        // not copied.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
