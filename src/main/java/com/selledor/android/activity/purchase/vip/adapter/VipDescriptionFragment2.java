/*
 * Shows one fixed VIP description page by inflating fragment_vip_description2 into the given
 * container without attaching it; it reads no arguments and keeps no state.
 */
package com.selledor.android.activity.purchase.vip.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sweetringplus.android.R;

public class VipDescriptionFragment2 extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_description2, container, false);
    }

}
