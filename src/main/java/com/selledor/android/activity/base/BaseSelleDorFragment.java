/*
 * Adds a helper that fills a custom empty-state layout with an icon, two optional descriptions and
 * an optional action button, then passes it to the inherited showEmptyView, which places it in the
 * empty overlay.
 */
package com.selledor.android.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sweetringplus.android.R;

public class BaseSelleDorFragment
        extends BaseFragment {

    protected void showCustomEmptyView(int iconResId, int description1ResId, int description2ResId, int settingButtonResId, View.OnClickListener settingButtonOnClickListener) {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }

        // Looks in the fragment root for the view placed by an earlier call and reuses it;
        // otherwise it inflates a new, parentless one, which showEmptyView will then attach.
        View contentView = this.contentView.findViewById(R.id.viewCustomEmptyView_contentView);

        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.view_custom_empty_view, null);
        }

        ImageView iconImageView = (ImageView) contentView.findViewById(R.id.viewCustomEmptyView_iconImageView);
        iconImageView.setImageResource(iconResId);

        // -1 skips a description, leaving the text from an earlier call or the layout default.
        if (description1ResId != -1) {
            TextView description1TextView = (TextView) contentView.findViewById(R.id.viewCustomEmptyView_description1TextView);
            description1TextView.setText(description1ResId);
        }

        if (description2ResId != -1) {
            TextView description2TextView = (TextView) contentView.findViewById(R.id.viewCustomEmptyView_description2TextView);
            description2TextView.setText(description2ResId);
        }

        TextView settingTextView = (TextView) contentView.findViewById(R.id.viewCustomEmptyView_settingButton);
        // The button is shown only when both a text resource and a listener are given; otherwise
        // it is hidden, even if an earlier call showed it.
        if (settingButtonResId != -1 && settingButtonOnClickListener != null) {
            settingTextView.setVisibility(View.VISIBLE);
            settingTextView.setText(settingButtonResId);
            settingTextView.setOnClickListener(settingButtonOnClickListener);
        } else {
            settingTextView.setVisibility(View.GONE);
        }

        // Hands over the reused or new view; showEmptyView attaches it only if it has no parent
        // yet, then hides the other overlays.
        showEmptyView(contentView);
    }
}
