/*
 * Renders each QuestionEntity in a shared list as a fixed-size card in the horizontal match list,
 * with a rounded photo, a colored tag, the name with age and a verification icon, and an optional
 * question. Each holder sizes itself from the screen width when created and listens for taps on
 * the whole card. bindItem first records the position in the item view's tag, then fills the
 * photo, tag, name and question in turn. A tap reads that position back and passes it to the
 * ItemClickListener.
 */
package question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionTagEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class QuestionMatchItemAdapter implements MultiTypeAdapter.ItemDelegate{
    private ItemClickListener listener;
    private List items;

    public QuestionMatchItemAdapter(ItemClickListener listener, List items){
        this.listener = listener;
        this.items = items;
    }

    /**
     * Receives the position stored in the card's tag when the card is tapped.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    private class MatchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private FrescoImageView photoView;
        private TextView tagView;
        private View iconView;
        private TextView questionView;
        private TextView nameView;

        private MatchItemViewHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener(this);
            applyAspectRatio();

            photoView = itemView.findViewById(R.id.adapterQuestionMatchItem_photoImageView);
            photoView.setCornerRadius(DisplayUtil.dpToPxFloat(itemView.getContext(), 10.0f))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round10);

            tagView = itemView.findViewById(R.id.adapterQuestionMatchItem_questionTagTextView);
            iconView = itemView.findViewById(R.id.adapterQuestionMatchItem_questionIconView);
            questionView = itemView.findViewById(R.id.adapterQuestionMatchItem_questionTextView);
            nameView = itemView.findViewById(R.id.adapterQuestionMatchItem_nameTextView);
        }

        // Two cards fit across the screen; each card is 1.3 times as tall as it is wide.
        private void applyAspectRatio(){
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            Context context = itemView.getContext();

            // Example: on a 1080-pixel screen where 36 dp is 108 pixels, the card is (1080 - 108)
            // / 2 = 486 wide and (int) 631.8 = 631 tall; integer division drops any odd pixel.
            int width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 36)) / 2;
            layoutParams.width = width;
            layoutParams.height = (int) (width * 1.3f);

            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v){
            Integer getPosition = (Integer) itemView.getTag();

            // A card tapped before its first bind has no tag, so the tap is ignored instead of
            // failing when the null Integer is unboxed.
            if(getPosition == null){
                return;
            }

            listener.onItemClick(getPosition);
        }
    }

    private void bindItem(MatchItemViewHolder matchItemViewHolder, int position){
        QuestionEntity entity = (QuestionEntity) items.get(position);

        bindPhoto(matchItemViewHolder, position, entity);
        bindTag(matchItemViewHolder, entity);
        bindNameAndAge(matchItemViewHolder, entity);
        bindQuestion(matchItemViewHolder, entity);
    }

    private void bindPhoto(MatchItemViewHolder matchItemViewHolder, int position, QuestionEntity entity){
        // The position tag is written first, so a tap reports the index of the item shown now.
        matchItemViewHolder.itemView.setTag(position);

        // The photo view's tag caches the last requested URL, so rebinding a card to the same
        // picture skips a reload.
        if(!StringUtils.isSameIgnoreCase(entity.getPictureMinUrl(),
                String.valueOf(matchItemViewHolder.photoView.getTag()))){
            matchItemViewHolder.photoView.setTag(entity.getPictureMinUrl());
            matchItemViewHolder.photoView.setSourceUrl(entity.getPictureMinUrl()).loadImage();
        }
    }

    private void bindTag(MatchItemViewHolder matchItemViewHolder, QuestionEntity entity){
        QuestionTagEntity tagEntity = entity.getQuestionTagEntity();

        // Without a tag or its color, the label is emptied and its background removed, so a
        // recycled card does not keep the previous item's tag; a color that Color.parseColor
        // cannot parse throws IllegalArgumentException.
        if(tagEntity == null || StringUtils.isEmpty(tagEntity.getTagColor())){
            matchItemViewHolder.tagView.setText("");
            matchItemViewHolder.tagView.setBackground(null);
            return;
        }

        int color = Color.parseColor(tagEntity.getTagColor());
        matchItemViewHolder.tagView.setText(tagEntity.getTagTitle());
        matchItemViewHolder.tagView.setBackground(createRoundedBackground(
                DisplayUtil.dpToPx(matchItemViewHolder.itemView.getContext(), 12),
                color, true, 0));
    }

    /**
     * A solid shape is filled with colorCode and has no border; otherwise the fill is transparent
     * and a border strokeWidth pixels wide is drawn in colorCode. The cards call it solid, with a
     * 12 dp radius.
     */
    public static GradientDrawable createRoundedBackground(int roundedValue, int colorCode, boolean isSolid, int strokeWidth){
        GradientDrawable border = new GradientDrawable();

        border.setCornerRadius(roundedValue);
        border.setColor(isSolid?colorCode:Color.TRANSPARENT);
        border.setStroke(isSolid?0:strokeWidth, colorCode);

        return border;
    }

    private void bindNameAndAge(MatchItemViewHolder matchItemViewHolder, QuestionEntity entity){
        // A null nickname shows as the word null before the comma.
        String nameAndAge = entity.getNickname() + ", " + entity.getAge();
        matchItemViewHolder.nameView.setText(nameAndAge);
        // The verification icon goes after the name only when getRealAuthType is 1; passing 0
        // clears an icon left from an earlier bind.
        matchItemViewHolder.nameView
                .setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, entity.getRealAuthType()==1? R.drawable.icon_real:0, 0);
    }

    private void bindQuestion(MatchItemViewHolder matchItemViewHolder, QuestionEntity entity){
        // Visibility is set in both branches because holders are recycled: a card hidden for an
        // empty question must be shown again for the next item that has one.
        if(StringUtils.isEmpty(entity.getQuestion())){
            matchItemViewHolder.iconView.setVisibility(View.GONE);
            matchItemViewHolder.questionView.setVisibility(View.GONE);
        }else{
            matchItemViewHolder.iconView.setVisibility(View.VISIBLE);
            matchItemViewHolder.questionView.setVisibility(View.VISIBLE);
            matchItemViewHolder.questionView.setText(entity.getQuestion());
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.adapter_question_match_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view){
        return new MatchItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder _holder, int position){
        bindItem((MatchItemViewHolder)_holder, position);
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty.
        return items == null?0:items.size();
    }
}
