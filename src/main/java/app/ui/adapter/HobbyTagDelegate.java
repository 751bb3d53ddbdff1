/*
 * Renders hobby tags as styled text chips inside a multi-type list adapter. The adapter takes the
 * layout id, builds a HobbyViewHolder from the inflated view, then calls bindViewHolder for each
 * position. That call picks text colour, background and a trailing icon from the hobby's display
 * type and fields. Taps on a chip go to the optional listener together with the hobby bound to it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class HobbyTagDelegate implements MultiTypeAdapter.ItemDelegate {
    private final OnHobbyClickListener listener;
    private final List hobbies;

    public HobbyTagDelegate(OnHobbyClickListener listener, List hobbies) {
        this.listener = listener;
        this.hobbies = hobbies;
    }

    private void onItemClick(HobbyEntity hobby, View view) {

        // With no listener, taps are simply dropped.
        if (listener != null) {
            listener.onHobbyClick(hobby);
        }
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HobbyViewHolder viewHolder = (HobbyViewHolder) holder;
        HobbyEntity hobby = (HobbyEntity) hobbies.get(position);

        // Zero stands for none here: a display type outside 0 to 4 leaves all three at zero, which
        // gives a fully transparent text colour and no background resource.
        int textColor = 0;
        int bgRes = 0;
        int drawableEndRes = 0;
        Context context = (viewHolder.itemView).getContext();
        switch (hobby.getDisplayType()) {
            case 0:
                textColor = ContextCompat.getColor(context, R.color.colorNewGrey1);
                bgRes = R.drawable.bg_new_grey4_round20;
                break;

            case 1:
                textColor = ContextCompat.getColor(context, R.color.colorNewGrey1);
                bgRes = R.drawable.bg_transparent_new_grey1_stroke1_round20;
                break;

            case 2:
                textColor = ContextCompat.getColor(context, R.color.colorNewGreen1);
                bgRes = R.drawable.bg_transparent_new_green1_stroke_round20;
                break;

            case 3:
                textColor = ContextCompat.getColor(context, R.color.colorWhite1);
                bgRes = R.drawable.bg_green1_round25;
                break;

            // Type 4 is the only case that sets an end icon in the switch, and the checks below
            // can still replace it.
            case 4:
                textColor = ContextCompat.getColor(context, R.color.colorWhite1);
                bgRes = R.drawable.bg_new_grey1_round20;
                drawableEndRes = R.drawable.icon_ios_close;
                break;
        }

        // A non-empty add URL wins and swaps in the plus icon, even over type 4's close icon.
        // Otherwise a hobby with no id gets the next arrow. A hobby that has an id and no add URL
        // keeps whatever the switch chose.
        if (!StringUtils.isEmpty(hobby.getAddUrl())) {
            drawableEndRes = R.drawable.icon_feather_plus;

        } else if (StringUtils.isEmpty(hobby.getHobbyId())) {
            drawableEndRes = R.drawable.icon_material_navigate_next;
        }


        HobbyViewHolder.getTagTextView(viewHolder).setTextColor(textColor);
        HobbyViewHolder.getTagTextView(viewHolder).setBackgroundResource(bgRes);
        HobbyViewHolder.getTagTextView(viewHolder).setText(hobby.getHobbyWord());
        // Relative bounds place the icon on the end side, so it moves to the left in right-to-left
        // layouts; the zeros clear the other three sides.
        HobbyViewHolder.getTagTextView(viewHolder).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableEndRes, 0);

        (viewHolder.itemView).setOnClickListener(view -> {
            onItemClick(hobby, view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_hobby_tag;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new HobbyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return this.hobbies == null ? 0 : this.hobbies.size();
    }

    public interface OnHobbyClickListener {
        void onHobbyClick(HobbyEntity hobby);
    }

    private static class HobbyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tagTextView;

        private HobbyViewHolder(View itemView) {
            super(itemView);
            tagTextView = itemView.findViewById(R.id.adapterHobbyTag_tagTextView);
        }

        /**
         * Static accessor that returns the holder's single tag view.
         */
        private static TextView getTagTextView(HobbyViewHolder viewHolder) {
            return viewHolder.tagTextView;
        }
    }
}
