/*
 * Renders a single advertisement card for a multi-type recycler adapter. It contributes one row
 * while an ad entity is held and none when the entity is null. The card shows a circular photo,
 * title, venue and description, plus a nested RecyclerView of tags laid out by a wrapping flexbox.
 * The nested MultiTypeAdapter is built on the first bind from the ad's tag list with an
 * IbtTagDelegate and is then reused. It is attached to a holder's tag list only when not already
 * attached, and refreshed on every bind. A tap on the content view calls the listener.
 */
package app.dating.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.dating.entity.IbtAdsEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.MultiTypeAdapter;

public class IbtAdsDelegate implements MultiTypeAdapter.ItemDelegate {

    public interface AdsClickListener {

        void onAdsClick();
    }

    private AdsClickListener listener;

    /**
     * A null value makes getItemCount return 0, so no card row is created.
     */
    private IbtAdsEntity ads;

    /**
     * Created on the first bind and kept for the life of this delegate.
     */
    private MultiTypeAdapter adapter;

    public IbtAdsDelegate(AdsClickListener listener, IbtAdsEntity ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dating_ibt_ads;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IbtAdsViewHolder ibtAdsViewHolder = (IbtAdsViewHolder) holder;

        // There is no URL tag check here, unlike the list delegates, so the image is requested on
        // every bind.
        ibtAdsViewHolder.photoView
                .setCircle(true)
                .setSourceUrl(ads.getPhotoUrl())
                .loadImage();

        ibtAdsViewHolder.titleView.setText(ads.getTitle());
        ibtAdsViewHolder.locationView.setText(ads.getVenue());
        ibtAdsViewHolder.descriptionView.setText(ads.getDescription());

        // The tag list is captured when the nested adapter is created, so later binds keep showing
        // that same list.
        if (adapter == null) {
            Context context = ibtAdsViewHolder.itemView.getContext();
            List<MultiTypeAdapter.ItemDelegate> tagDelegateList = new ArrayList<>();
            tagDelegateList.add(new IbtTagDelegate(ads.getIbtTagList()));
            adapter = new MultiTypeAdapter(context, tagDelegateList);
        }
        // Comparing references avoids calling setAdapter again when a holder already shows this
        // adapter.
        if (ibtAdsViewHolder.tagRecyclerView.getAdapter() != adapter) {
            ibtAdsViewHolder.tagRecyclerView.setAdapter(adapter);
        }
        // Refreshes the tag rows on each bind, whether or not the adapter was just attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new IbtAdsViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return ads != null ? 1 : 0;
    }

    private class IbtAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View contentView;
        TextView titleView;
        TextView locationView;
        TextView descriptionView;
        RecyclerView tagRecyclerView;
        FrescoImageView photoView;

        private IbtAdsViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.adapterDatingIbtAds_contentView);
            contentView.setOnClickListener(this);
            photoView = itemView.findViewById(R.id.adapterDatingIbtAds_photoImageView);
            titleView = itemView.findViewById(R.id.adapterDatingIbtAds_titleTextView);
            locationView = itemView.findViewById(R.id.adapterDatingIbtAds_locationTextView);
            descriptionView = itemView.findViewById(R.id.adapterDatingIbtAds_descriptionTextView);
            initTagList(itemView);
        }

        private void initTagList(View itemView) {
            tagRecyclerView = itemView.findViewById(R.id.adapterDatingIbtAds_tagRecyclerView);
            android.content.Context context = itemView.getContext();
            // A flexbox in row direction with wrapping lets tags of different widths flow onto new
            // lines, packed toward the start.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setAlignItems(AlignItems.FLEX_START);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            tagRecyclerView.setLayoutManager(layoutManager);
        }


        @Override
        public void onClick(View v) {
            // Only the content view has this listener, but the id check keeps other views from
            // triggering the ad callback.
            if (v.getId() == R.id.adapterDatingIbtAds_contentView) {
                listener.onAdsClick();
            }
        }
    }
}
