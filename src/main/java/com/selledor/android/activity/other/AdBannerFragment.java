/*
 * Reads the AdBannerEntity from the fragment arguments when the view is created, loads its image
 * and wires a tap that passes the banner type and web url to ActivityActionHandler.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selledor.android.util.ActivityActionHandler;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;

import app.binding.FragmentAdBannerBinding;

/**
 * One page of the ad banner pager: the banner picture from the INPUT_SERIALIZABLE_BANNER_URL
 * argument; a tap performs the banner's action with its web url.
 */
public class AdBannerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAdBannerBinding binding = FragmentAdBannerBinding.inflate(inflater, container, false);
        // Missing arguments or a missing entry leave banner null, and the page is then an empty
        // view that does nothing on a tap.
        final AdBannerEntity banner = getArguments() == null ? null
                : (AdBannerEntity) getArguments().getSerializable("INPUT_SERIALIZABLE_BANNER_URL");
        if (banner != null) {
            binding.bannerImageView.setSourceUrl(banner.getAdBannerImageUrl()).loadImage();
            binding.bannerImageView.setOnClickListener(v -> {
                // The tap can arrive after the fragment is detached; with no activity, the action
                // is skipped.
                if (getActivity() != null) {
                    ActivityActionHandler.performAction(getActivity(), banner.getAdBannerType(), banner.getAdBannerWebUrl());
                }
            });
        }
        return binding.getRoot();
    }
}
