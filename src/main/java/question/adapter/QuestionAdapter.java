/*
 * Renders each QuestionEntity in a shared list as a card with a colored tag label, a circular
 * profile photo, name and age, time, city and profession, and the question text. Each holder wires
 * its click handling once, and bindItem fills the views on every bind and stores the position in
 * the item view's tag. Taps on the photo or the content area read that tag back and pass the
 * position to the QuestionItemListener given at construction. The items list is held by reference,
 * so its size and contents are read at bind time.
 */
package question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionTagEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class QuestionAdapter implements MultiTypeAdapter.ItemDelegate{

    /**
     * Both methods receive the position recorded in the card's tag at bind time, and onPhotoClick
     * also passes the photo view itself.
     */
    public interface QuestionItemListener{
        void onPhotoClick(View sharedView, int position);
        void onContentClick(int position);
    }

    private QuestionItemListener listener;
    private List items;

    public QuestionAdapter(QuestionItemListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrescoImageView personView;
        TextView nameView,
                timeView,
                cityView,
                questionView,
                titleView;
        QuestionItemListener listener;

        private QuestionViewHolder(View itemView, QuestionItemListener listener) {
            super(itemView);
            this.listener = listener;

            bindViews(itemView);
        }

        private void bindViews(View view){
            titleView = view.findViewById(R.id.adapterQuestion_titleTextView);
            personView = view.findViewById(R.id.adapterQuestion_personImageView);
            personView.setCircle(true)
                    .setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            personView.setLegacyVisibilityHandlingEnabled(true);
            personView.setOnClickListener(this);
            // The photo and the content area both route to this holder's onClick, which tells them
            // apart by view id.
            view.findViewById(R.id.adapterQuestion_contentView).setOnClickListener(this);

            nameView = view.findViewById(R.id.adapterQuestion_nameTextView);
            timeView = view.findViewById(R.id.adapterQuestion_timeTextView);
            cityView = view.findViewById(R.id.adapterQuestion_cityAndProfessionTextView);
            questionView = view.findViewById(R.id.adapterQuestion_questionTextView);
        }

        @Override
        public void onClick(View v) {
            // The index comes from the tag written in bindItem rather than from the holder's
            // adapter position, so it is whatever position was last bound to this row.
            int getPosition = (int) itemView.getTag();
            switch (v.getId()){
                case R.id.adapterQuestion_personImageView:
                    listener.onPhotoClick(personView, getPosition);
                    break;
                case R.id.adapterQuestion_contentView:
                    listener.onContentClick(getPosition);
                    break;
            }
        }
    }

    /**
     * A solid shape is filled with colorCode and has no border; otherwise the fill is transparent
     * and a border strokeWidth pixels wide is drawn in colorCode. For example, (26, red, false, 2)
     * gives a red 2-pixel outline with corners of radius 26.
     */
    public static GradientDrawable createRoundedBackground(int roundedValue, int colorCode, boolean isSolid, int strokeWidth){
        GradientDrawable border = new GradientDrawable();

        border.setCornerRadius(roundedValue);
        border.setColor(isSolid?colorCode:Color.TRANSPARENT);
        border.setStroke(isSolid?0:strokeWidth, colorCode);

        return border;
    }

    private void bindItem(QuestionViewHolder _holder, int position) {
        // The context comes from the AppPreferences singleton rather than the holder's view, and
        // here it only converts the 13 dp corner radius to pixels.
        Context context = AppPreferences.getInstance().getContext();
        _holder.itemView.setTag(position);

        QuestionEntity entity = (QuestionEntity) items.get(position);
        QuestionTagEntity tagEntity = entity.getQuestionTagEntity();

        // A tag label is shown only when its color is non-empty; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as one that is not in
        // #RRGGBB or #AARRGGBB form.
        if(tagEntity != null && !StringUtils.isEmpty(tagEntity.getTagColor())){
            int color = Color.parseColor(tagEntity.getTagColor());
            _holder.titleView.setText(tagEntity.getTagTitle());
            _holder.titleView
                    .setBackground(createRoundedBackground(DisplayUtil.dpToPx(context, 13), color, true, 0));
        } else {
            // Clearing both the text and the background keeps a recycled holder from showing the
            // previous item's tag.
            _holder.titleView.setText(null);
            _holder.titleView.setBackground(null);
        }

        // The photo view's tag caches the last requested URL, so rebinding a holder to the same
        // picture skips a reload.
        if(!StringUtils.isSameIgnoreCase(entity.getPictureMinUrl(), String.valueOf(_holder.personView.getTag()))){
            _holder.personView.setTag(entity.getPictureMinUrl());
            _holder.personView.setSourceUrl(entity.getPictureMinUrl()).loadImage();
        }

        // String concatenation prints "null" for a missing nickname.
        String nameAndAge = entity.getNickname() + ", " + entity.getAge();

        _holder.nameView.setText(nameAndAge);
        // Puts the verification icon after the name when getRealAuthType is 1; passing 0 removes
        // any icon left over from an earlier bind.
        _holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, entity.getRealAuthType()==1?R.drawable.icon_real:0, 0);
        _holder.timeView.setText(entity.getShowTimeStamp());
        // The separator stands only between a city and a profession that both exist.
        String city = StringUtils.isEmpty(entity.getCity()) ? "" : entity.getCity();
        String profession = StringUtils.isEmpty(entity.getProfession()) ? "" : entity.getProfession();
        // For example, city Paris with no profession gives Paris, while city Paris with profession
        // Engineer gives Paris, Engineer.
        _holder.cityView.setText(city.isEmpty() || profession.isEmpty() ? city + profession : city + ", " + profession);
        _holder.questionView.setText(entity.getQuestion());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_question;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new QuestionViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        bindItem((QuestionViewHolder) _holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null?items.size():0;
    }
}
