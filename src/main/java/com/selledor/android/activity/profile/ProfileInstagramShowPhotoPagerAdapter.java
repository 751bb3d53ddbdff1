/*
 * Shows profile photos in a pager, one page per photo URL, and shows a loading view for any photo
 * still not loaded one second after its page is set up. The adapter builds every page fragment in
 * its constructor. It then hands back those same instances, in the same order as the URL list.
 * Each ProfilePhotoFragment reads its URL from its arguments in onCreate and sizes the image view
 * in onActivityCreated. It then starts a Glide request whose listener sets imageLoaded and hides
 * the loading view once the image arrives.
 */
package com.selledor.android.activity.profile;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.selledor.android.activity.base.BaseFragment;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileInstagramShowPhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * One fragment per photo, at the same index as its URL in photoList; it is filled only in the
     * constructor.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public ProfileInstagramShowPhotoPagerAdapter(FragmentManager fragmentManager, List<String> photoList) {
        super(fragmentManager);

        for (int i = 0; i < photoList.size(); i++) {
            // Position i goes into each fragment's arguments next to its URL; an empty photoList
            // gives an adapter with zero pages.
            fragments.add(ProfilePhotoFragment.newInstance(photoList.get(i), i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than creating one, so position must lie in
        // 0..getCount()-1 or the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * imageLoaded is set only by the Glide listener on success. The one-second check in
     * onActivityCreated reads it to decide whether the loading view appears.
     */
    public static class ProfilePhotoFragment extends BaseFragment {
        private boolean imageLoaded;
        private String photoUrl;

        public static Fragment newInstance(String photoUrl, int position) {
            Bundle bundle = new Bundle();
            // Arguments survive fragment re-creation, which is why onCreate reads the URL back
            // from here instead of keeping it in a field set at construction.
            bundle.putString("PHOTO_URL", photoUrl);
            bundle.putInt("PHOTO_POSITION", position);

            Fragment fragment = new ProfilePhotoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            photoUrl = getArguments().getString("PHOTO_URL");
            getArguments().getInt("PHOTO_POSITION");
        }

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_profile_instagram_show_photo, container, false);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // With no view there is nothing to bind, so the delayed loading check and the Glide
            // request are skipped as well.
            if (getView() == null) {
                return;
            }

            // Show the loading view only if the photo is still not loaded after a second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!imageLoaded) {
                        showLoadingView();
                    }
                }
            }, 1000);

            ImageView photoImageView = (ImageView)getView().findViewById(R.id.fragmentProfileInstagramShowPhoto_photoImageView);

            ViewGroup.LayoutParams photoImageViewLayoutParams = photoImageView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Height is the shorter screen side, e.g. 1080 on a 1080x1920 portrait display, and it
            // stays the same in landscape because min ignores orientation.
            photoImageViewLayoutParams.height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels );
            photoImageView.setLayoutParams(photoImageViewLayoutParams);

            // Glide.with(this) ties the request to this fragment's lifecycle. The listener runs
            // before the target: it records success and hides the loading view, then the target
            // shows the drawable.
            Glide.with(this)
                    .load(photoUrl)
                    .fitCenter()
                    .listener(glideListener)
                    .into(new ImageViewTarget<Drawable>(photoImageView) {
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            view.setImageDrawable(resource);
                            // The white background is applied only once a drawable arrives, so a
                            // slot with no image keeps the layout's own background.
                            view.setBackgroundColor(Color.WHITE);
                        }
                    });
        }


        private RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling.
                // imageLoaded stays false, so the one-second check still shows the loading view,
                // and nothing in this class hides it afterwards.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageLoaded = true;
                hideLoadingView();
                // Returning false lets Glide still call the target's setResource, which is what
                // actually puts the drawable on screen.
                return false;
            }
        };

    }
}
