/*
 * Shows the filters as a RecyclerView list, each row holding a preview bitmap and the filter's
 * name, with one row highlighted as selected. A tap records the row's position, passes the row
 * view and position to the listener, then rebinds every row so the new selection's text turns
 * white and the rest dark gray. setFilterDatas swaps in a new list.
 */
package lib.image.processing.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.image.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterAdapterViewHolder> {
    private static final String TAG = "FilterAdapter";

    private List<FilterData> filterDatas;

    private onFilterItemClickListener listener;

    /**
     * Starts at 0, so the first row is highlighted before any tap; setFilterDatas leaves it
     * unchanged, so the same index stays highlighted in a new list.
     */
    private int currentSelectPosition;

    public FilterAdapter(List<FilterData> filterDatas, onFilterItemClickListener onFilterItemClickListener) {
        this.filterDatas = filterDatas;
        listener = onFilterItemClickListener;
    }

    private void layoutFilterButton(FilterAdapterViewHolder holder, final int position) {
        // The handler captures the position from this bind; each tap calls notifyDataSetChanged,
        // which rebinds all rows and so refreshes these captured positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectPosition = position;
                listener.onFilterItemClicked(v, position);
                // A full refresh is used because both the previously selected row and the new one
                // must change text colour.
                notifyDataSetChanged();
            }
        });
    }

    private void layoutFilterContentTextView(FilterAdapterViewHolder holder, int position) {
        FilterData filterData = filterDatas.get(position);
        holder.contentTextView.setText(filterData.getFilterName());
        if (position == currentSelectPosition) {
            holder.contentTextView.setTextColor(Color.WHITE);
        } else {
            holder.contentTextView.setTextColor(Color.DKGRAY);
        }
    }

    private void layoutPreviewImageView(FilterAdapterViewHolder holder, int position) {
        FilterData filterData = filterDatas.get(position);
        // The preview is the bitmap FilterManager stored on the FilterData with setBitmap when it
        // rendered the thumbnails.
        Bitmap bitmap = filterData.getBitmap();
        holder.previewImageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return filterDatas.size();
    }

    public void setFilterDatas(List<FilterData> datas) {
        filterDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterAdapterViewHolder holder, int position) {
        layoutFilterButton(holder, position);
        layoutFilterContentTextView(holder, position);
        layoutPreviewImageView(holder, position);
    }

    @Override
    public FilterAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(R.layout.filter_adapter, parent, false);
        FilterAdapterViewHolder filterAdapterViewHolder = new FilterAdapterViewHolder(itemView);
        return filterAdapterViewHolder;
    }

    static class FilterAdapterViewHolder extends RecyclerView.ViewHolder {
        private Button button;
        private TextView contentTextView;
        private ImageView previewImageView;

        public FilterAdapterViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.filterAdapter_button);
            contentTextView = (TextView) itemView.findViewById(R.id.filterAdapter_contentTextView);
            previewImageView = (ImageView) itemView.findViewById(R.id.filterAdapter_previewImageView);
        }
    }

    public interface onFilterItemClickListener {
        void onFilterItemClicked(View itemView, int position);
    }
}
