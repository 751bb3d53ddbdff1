/*
 * Gives a multi-type list a single banner row. It creates and binds a holder that sizes a
 * ViewPager and feeds it a pager adapter over the banner list. Each page is a FrescoImageView that
 * loads the banner's image and reports taps by page index. The last holder created or bound is
 * remembered, so the screen can reach its pager and count-down label. Both getters return null
 * until a holder exists.
 */
package talleto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

/**
 * One row holding a pager of banner pictures (BannerEntity), as tall as width * ratio, with a
 * count-down label the screen fills. No banners, no row. The listener hears page changes and
 * taps on a banner. The pages are plain picture views, so the fragment manager is not needed.
 */
public class BannerAdapter implements MultiTypeAdapter.ItemDelegate {

    public interface BannerListener {
        default void onBannerClick(int position) {
        }

        default void onBannerPageSelected(int position) {
        }
    }

    private final BannerListener listener;
    /**
     * Raw list; instantiateItem casts each element to BannerEntity, so any other element type
     * throws ClassCastException when its page is built.
     */
    private final List banners;
    private final int width;
    private final float ratio;
    /**
     * The holder created or bound most recently; the getters read through it, so they follow
     * whichever view is bound now.
     */
    private BannerViewHolder holder;

    public BannerAdapter(BannerListener listener, FragmentManager fragmentManager, List banners, int width, float ratio) {
        this.listener = listener;
        this.banners = banners;
        this.width = width;
        this.ratio = ratio;
    }

    public TextView getCountDownView() {
        return holder == null ? null : holder.countDownView;
    }

    public ViewPager getViewPager() {
        return holder == null ? null : holder.viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_talle_to_banner;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        holder = new BannerViewHolder(itemView);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (BannerViewHolder) viewHolder;
        // The pager adapter is set only once per holder. Later binds only notify it, and because
        // getItemPosition returns POSITION_NONE, every page is then destroyed and built again.
        if (holder.viewPager.getAdapter() == null) {
            holder.viewPager.setAdapter(new BannerPagerAdapter());
        } else {
            holder.viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the pager is never created for it.
        return banners == null || banners.isEmpty() ? 0 : 1;
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        final ViewPager viewPager;
        final TextView countDownView;

        BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.adapterTalleToBanner_viewPager);
            countDownView = itemView.findViewById(R.id.adapterTalleToBanner_countDownTextView);
            // Height is fixed from the constructor values and cut to an int; for example, width
            // 1080 and ratio 0.45f give about 486 pixels.
            viewPager.getLayoutParams().height = (int) (width * ratio);
            // The page listener is added once, when the holder is built, so binding again does not
            // stack listeners.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (listener != null) {
                        listener.onBannerPageSelected(position);
                    }
                }
            });
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the list directly, with no null check; this relies on the row existing only
            // for a non-empty list.
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            FrescoImageView imageView = new FrescoImageView(container.getContext());
            imageView.setSourceUrl(((BannerEntity) banners.get(position)).getImage()).loadImage();
            // The index is captured per page; pages are rebuilt on every notify, so it stays in
            // step with the list.
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page from the pager; otherwise pages that scroll away would pile up in
            // the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as gone on a data change, so notifyDataSetChanged rebuilds them all
            // instead of keeping stale pictures.
            return POSITION_NONE;
        }
    }
}
