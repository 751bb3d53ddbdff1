/*
 * Fragment that builds a custom empty-state view with an icon, up to two description lines and an
 * optional action button. It then passes that view to showCustomView, which places it in the empty
 * container and hides the other state views.
 */
package app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sweetringplus.android.R;

public class EmptyViewFragment extends BaseFragment {

    protected void showEmptyStateView(int icon, int descriptionTextId1, int descriptionTextId2, int actionTextId, View.OnClickListener actionListener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // This uses contentView directly, so it must already be set through setContentView.
        View emptyContainer = contentView.findViewById(R.id.viewCustomEmptyView_contentView);
        if (emptyContainer == null) {
            emptyContainer = View.inflate(getActivity(), R.layout.view_custom_empty_view, null);
        }

        ImageView iconImageView = emptyContainer.findViewById(R.id.viewCustomEmptyView_iconImageView);
        iconImageView.setImageResource(icon);

        // -1 skips a description, leaving whatever text the layout already has.
        if (descriptionTextId1 != -1) {
            TextView descriptionTextView1 = emptyContainer.findViewById(R.id.viewCustomEmptyView_description1TextView);
            descriptionTextView1.setText(descriptionTextId1);
        }

        if (descriptionTextId2 != -1) {
            TextView descriptionTextView2 = emptyContainer.findViewById(R.id.viewCustomEmptyView_description2TextView);
            descriptionTextView2.setText(descriptionTextId2);
        }

        TextView settingButtonTextView = emptyContainer.findViewById(R.id.viewCustomEmptyView_settingButton);

        // The button is shown only when both a text id and a listener are given; otherwise it is
        // GONE.
        if(actionTextId != -1 && actionListener != null){
            settingButtonTextView.setVisibility(View.VISIBLE);
            settingButtonTextView.setText(actionTextId);
            settingButtonTextView.setOnClickListener(actionListener);
        }else{
            settingButtonTextView.setVisibility(View.GONE);
        }

        showCustomView(emptyContainer);
    }
}
