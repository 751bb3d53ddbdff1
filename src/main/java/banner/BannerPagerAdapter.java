/*
 * Turns a list of banner entities into one page fragment each, built up front in the constructor
 * and held in order. The pager then asks for the page count and for the fragment at a given
 * position from that same list.
 */
package banner;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selledor.android.activity.other.AdBannerFragment;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for banner viewpager
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds one fragment per banner, in the input order, so a page's position matches its banner's
     * index.
     */
    private final List fragments = new ArrayList();

    public BannerPagerAdapter(FragmentManager fragmentManager, List banners) {
        super(fragmentManager);

        // Each element is cast to AdBannerEntity, so any other element type fails at this point;
        // an empty list yields zero pages.
        for (AdBannerEntity banner: (List<AdBannerEntity>) banners) {
            final Fragment fragment = new AdBannerFragment();
            Bundle args = new Bundle();
            // The receiving fragment reads the banner back under this exact key, so the key must
            // stay the same on both sides.
            args.putSerializable("INPUT_SERIALIZABLE_BANNER_URL", banner);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
