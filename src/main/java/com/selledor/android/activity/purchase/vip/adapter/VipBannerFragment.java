/*
 * Shows one banner image taken from a serialized BannerEntity argument and, when the banner
 * carries a link, opens that link on tap. onCreateView inflates the layout, reads the argument,
 * then sets up the image; the click listener is attached only when a link exists, so onClick runs
 * only for a banner with a URL.
 */
package com.selledor.android.activity.purchase.vip.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;
import com.sweetringplus.android.R;

public class VipBannerFragment extends BaseSelleDorFragment implements View.OnClickListener {
    // Input
    private BannerEntity banner;

    /*
     *************************************************************************
     * Private Methods
     *************************************************************************
     */
    private void setupBanner() {
        // Without a banner or an image address nothing is loaded and no click listener is
        // attached.
        if (banner == null || StringUtils.isEmpty(banner.getImage())) return;
        FrescoImageView bannerImageView = contentView.findViewById(R.id.fragmentVipBanner_bannerImageView);
        // Only linked banners become clickable and get the pressed-state placeholder.
        if (!StringUtils.isEmpty(banner.getUrl())) {
            bannerImageView.setOnClickListener(this);
            bannerImageView.setPlaceholder(R.drawable.button_transparent_black);
        }

        bannerImageView.setImageUrl(banner.getImage());
        bannerImageView.loadImage();
    }

    /*
     *************************************************************************
     * Read input arguments
     *************************************************************************
     */
    private void readBannerArgument() {
        if (getArguments() == null) return;
        // Reads the banner under its argument key; a missing key leaves banner null and
        // setupBanner skips it.
        banner = (BannerEntity) getArguments().getSerializable("INPUT_SERIALIZABLE_BANNER_URL");
    }

    /*
     *************************************************************************
     * Interface methods
     *************************************************************************
     */
    // View on click, to open banner link
    @Override
    public void onClick(View view) {
        // Reached only through the listener set in setupBanner, which already required a non-null
        // banner with a URL; this check repeats the URL test.
        if (StringUtils.isEmpty(banner.getUrl())) return;
        ActivityNavigator.openUrl(getActivity(), "", banner.getUrl());
    }

    /*
     *************************************************************************
     * Override Methods
     *************************************************************************
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated on every call, so the argument is read and the banner set up again each time
        // the view is created.
        contentView = inflater.inflate(R.layout.fragment_vip_banner, container, false);
        readBannerArgument();
        setupBanner();
        return contentView;
    }
}
