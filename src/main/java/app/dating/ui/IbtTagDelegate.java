/*
 * Binds a list of tag strings into text rows, used as the nested tag list of the ad card.
 */
package app.dating.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class IbtTagDelegate implements MultiTypeAdapter.ItemDelegate {

    private List tags;

    public IbtTagDelegate(List tags) {
        this.tags = tags;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dating_ibt_tag;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object tagObject = tags.get(position);
        // Elements must be Strings; any other element type fails this cast.
        String tag = (String) tagObject;
        // An empty tag leaves the row's text untouched, so a recycled row keeps whatever text it
        // showed before.
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        ((TagViewHolder) holder).tagTextView.setText(tag);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new TagViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so a missing list creates no rows instead of
        // throwing.
        return tags != null && tags.size() > 0 ? tags.size() : 0;
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView tagTextView;

        private TagViewHolder(View itemView) {
            super(itemView);
            tagTextView = itemView.findViewById(R.id.adapterDatingIbtTag_tagTextView);
        }
    }
}
