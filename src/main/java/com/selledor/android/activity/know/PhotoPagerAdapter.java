/*
 * Supplies ViewPager pages, each showing one photo from a list of PhotoItemEntity objects; a null
 * list gives zero pages. Each page is inflated from a view binding, added to the container and
 * returned as its own key. That is why isViewFromObject compares by identity and destroyItem
 * removes the key as a view.
 */
package com.selledor.android.activity.know;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;

import java.util.List;

import app.binding.AdapterSwipeCardPhotoBinding;

public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List photos;

    /**
     * Overwritten on every instantiateItem call, so it refers only to the page created most
     * recently.
     */
    private AdapterSwipeCardPhotoBinding binding;

    public PhotoPagerAdapter(Context context, List photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return (photos != null) ? photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        binding = AdapterSwipeCardPhotoBinding.inflate(LayoutInflater.from(context), container, false);

        PhotoItemEntity photoEntity = (PhotoItemEntity) photos.get(position);
        // Entries with a loop URL show the player view with its controller kept hidden on touch.
        // The picture URL is loaded in either case.
        if (StringUtils.isEmpty(photoEntity.getLoopUrl())) {
            binding.playerView.setVisibility(View.GONE);
        } else {
            binding.playerView.setVisibility(View.VISIBLE);
            binding.playerView.setControllerAutoShow(false);
            binding.playerView.setControllerHideOnTouch(false);
            binding.playerView.setResizeMode(4);
        }

        binding.photoFrescoImageView.setSourceUrl(photoEntity.getPictureUrl()).loadImage();

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View mainView, Object object) {
        return mainView == object;
    }
}
