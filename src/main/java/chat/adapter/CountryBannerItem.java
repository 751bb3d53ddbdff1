/*
 * Delegate for a MultiTypeAdapter that shows one banner row when a CountryBannerEntity is given
 * and none when it is null. Binding loads the banner image center-cropped and sets a row click
 * that hands the same banner to OnCountryBannerClickListener.
 */
package chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

public class CountryBannerItem implements MultiTypeAdapter.ItemDelegate {
    private CountryBannerEntity banner;
    private OnCountryBannerClickListener listener;

    @Override
    public int getItemCount () {
        // bindViewHolder dereferences banner without a check, so it relies on this count being 0
        // for a null banner.
        return banner != null ? 1 : 0;
    }

    public interface OnCountryBannerClickListener {
        public void onBannerClick(CountryBannerEntity banner);
    }

    public CountryBannerItem (OnCountryBannerClickListener listener, CountryBannerEntity banner) {
        this.listener = listener;
        this.banner = banner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_chat_country_banner;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new CountryBannerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryBannerViewHolder viewHolder = (CountryBannerViewHolder) holder;

        // Each bind sets a new click listener, replacing the one from an earlier bind of a reused
        // holder; with a null listener, taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(banner);
                }
            }
        });

        // CENTER_CROP fills the image view and trims whatever overflows instead of leaving empty
        // bands.
        viewHolder.image.setSourceUrl(banner.getImgPath())
                .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .loadImage();
    }

    private static class CountryBannerViewHolder extends RecyclerView.ViewHolder {
        private FrescoImageView image;

        private CountryBannerViewHolder(View itemView) {
            super(itemView);

            image = (FrescoImageView) itemView.findViewById(R.id.adapterChatCountryBanner_frescoImageView);
        }

    }
}
