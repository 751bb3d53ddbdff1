/*
 * Gives a ViewPager2 the fragments from a list supplied by the caller, returning the instance at
 * each position and the list size as the page count.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    /**
     * The list is kept as passed, not copied, so changes the caller makes show up in later calls.
     */
    private final List fragments;

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentListAdapter(@NonNull Fragment fragment, List fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each element must be a Fragment, because of the cast; a position outside the list throws
        // from get.
        Fragment fragment = (Fragment) fragments.get(position);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
