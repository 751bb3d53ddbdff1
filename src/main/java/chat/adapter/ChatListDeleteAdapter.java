/*
 * Binds chat entries for a multi-select delete screen. Each row shows the partner's picture, a
 * nickname with age, an optional verified icon, a match marker, a title, a message and a checked
 * or unchecked mark. A row counts as checked when its token is in the selected-token list, which
 * the adapter only reads and never changes. In selection mode one loading row is appended after
 * the items. Taps on the row and on the picture go to ChatListDeleteListener with the row's
 * adapter position.
 */
package chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListDeleteAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of ChatItemEntity objects, cast on each bind and held by reference, so the caller's
     * changes appear once the adapter is notified.
     */
    private List items;
    /**
     * Tokens of checked rows, matched against ChatItemEntity.getToken() with contains; it starts
     * empty, so no row is checked.
     */
    private List selectedTokens = new ArrayList<>();
    private ChatListDeleteListener listener;

    /**
     * When true, getItemCount adds one trailing loading row.
     */
    private boolean selectionMode = false;

    public interface ChatListDeleteListener {
        void onItemClick2(int position);
        void onPersonImageClick2(View fromView, int position);
    }

    /**
     * Replaces the list reference without copying it; no rows are redrawn until the caller
     * notifies the adapter.
     */
    public void setSelectedTokens(List tokens) {
        this.selectedTokens = tokens;
    }

    /**
     * Changes the item count by one, so the adapter must be notified for RecyclerView to add or
     * drop the footer.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public ChatListDeleteAdapter(ChatListDeleteListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 0 is a chat row; any other value, in practice the 1 returned for the footer
        // position, gets the loading layout.
        if(viewType == 0) {
            View regularRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_delete, parent, false);
            viewHolder = new ChatListDeleteViewHolder(regularRow, listener);
        }
        else{
            View loadingRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical_loading, parent, false);
            viewHolder = new LoadingViewHolder(loadingRow);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows carry no data, so only chat rows are bound.
        if ((holder instanceof ChatListDeleteViewHolder)) {
            // The cast assumes every element is a ChatItemEntity; only the footer position equals
            // items.size(), so position is in range here. Further down, a relationType of "2" in
            // any case shows the match marker, and the check mark follows token membership.
            ChatItemEntity itemEntity = (ChatItemEntity) items.get(position);

            ChatListPersonEntity personEntity = itemEntity.getPersonInfo();
            // A missing person leaves the picture INVISIBLE, so it keeps its space, and clears the
            // nickname and icon that a recycled holder may still carry.
            if (personEntity != null) {
                // Nickname "Kai" with age 24 shows "Kai, 24"; a realAuthType of 1 puts icon_real
                // at the text's right end, and any other value removes it.
                String nickname = personEntity.getNickname() + ", " + personEntity.getAge();

                ((ChatListDeleteViewHolder) holder).getPersonImage().setVisibility(View.VISIBLE);
                ((ChatListDeleteViewHolder) holder).getPersonImage().setSourceUrl(personEntity.getPictureMinUrl()).loadImage();
                ((ChatListDeleteViewHolder) holder).getNicknameText().setText(nickname);
                ((ChatListDeleteViewHolder) holder).getNicknameText().setCompoundDrawablesWithIntrinsicBounds(0,0,
                        (personEntity.getRealAuthType() == 1 ? R.drawable.icon_real : 0), 0);
            }
            else {
                ((ChatListDeleteViewHolder) holder).getPersonImage().setVisibility(View.INVISIBLE);
                ((ChatListDeleteViewHolder) holder).getNicknameText().setText("");
                ((ChatListDeleteViewHolder) holder).getNicknameText().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            ((ChatListDeleteViewHolder) holder).getMatchImage().setVisibility(StringUtils.isSameIgnoreCase(itemEntity.getRelationType(), "2") ? View.VISIBLE : View.GONE);

            ((ChatListDeleteViewHolder) holder).getCheckImage().setImageResource(selectedTokens.contains(itemEntity.getToken()) ? R.drawable.icon_right_check : R.drawable.icon_right_check_none);

            // Title and message are set to GONE when empty so they take no space. Otherwise they
            // are made VISIBLE again, because the holder may have been hidden for an earlier row.
            if (StringUtils.isEmpty(itemEntity.getTitle())) {
                ((ChatListDeleteViewHolder) holder).getTitleText().setVisibility(View.GONE);
            }
            else {
                ((ChatListDeleteViewHolder) holder).getTitleText().setVisibility(View.VISIBLE);
                ((ChatListDeleteViewHolder) holder).getTitleText().setText(itemEntity.getTitle());
            }

            if (StringUtils.isEmpty(itemEntity.getMessage())) {
                ((ChatListDeleteViewHolder) holder).getMessageText().setVisibility(View.GONE);
            }
            else {
                ((ChatListDeleteViewHolder) holder).getMessageText().setText(itemEntity.getMessage());
                ((ChatListDeleteViewHolder) holder).getMessageText().setVisibility(View.VISIBLE);
            }
        }

    }

    // The extra row after the last item is the loading footer
    @Override
    public int getItemViewType(int position) {
        return (position == items.size()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With 3 items and selection mode on, the count is 4 and position 3 is type 1; with
        // selection mode off, position 3 is never asked for.
        return items.size() + (selectionMode ? 1 : 0);
    }

    /**
     * Holds one chat row's views; the enclosing adapter reads its private getters, which Java
     * permits for nested classes.
     */
    public static class ChatListDeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrescoImageView personImage;
        private View matchImage;
        private TextView nicknameText;
        private ImageView checkImage;
        private TextView titleText;
        private TextView messageText;

        private ChatListDeleteListener listener;

        public ChatListDeleteViewHolder(View itemView, ChatListDeleteListener listener) {
            super(itemView);

            this.listener = listener;

            bindViews(itemView);
        }

        private void bindViews(View itemView) {

            // The whole row and the picture both use this holder as their click listener, and
            // onClick tells them apart by view id.
            itemView.setOnClickListener(this);

            personImage = (FrescoImageView)itemView.findViewById(R.id.adapterChatListDelete_personImageView);
            personImage.setLegacyVisibilityHandlingEnabled(true);
            personImage.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            personImage.setOnClickListener(this);
            matchImage = itemView.findViewById(R.id.adapterChatListDelete_matchImageView);
            nicknameText = (TextView)itemView.findViewById(R.id.adapterChatListDelete_personNicknameTextView);
            checkImage = (ImageView)itemView.findViewById(R.id.adapterChatListDelete_checkImageView);
            titleText = (TextView)itemView.findViewById(R.id.adapterChatListDelete_titleTextView);
            messageText = (TextView)itemView.findViewById(R.id.adapterChatListDelete_messageTextView);

        }

        @Override
        public void onClick(View v) {
            // Listeners receive getAdapterPosition() as is, so they may get
            // RecyclerView.NO_POSITION (-1) for a row that is no longer in the adapter.
            if (v.getId() == R.id.adapterChatListDelete_personImageView) {
                listener.onPersonImageClick2(personImage, getAdapterPosition());
            } else {
                listener.onItemClick2(getAdapterPosition());
            }


        }

        private FrescoImageView getPersonImage() {
            return personImage;
        }

        private View getMatchImage() {
            return matchImage;
        }

        private TextView getNicknameText() {
            return nicknameText;
        }

        private ImageView getCheckImage() {
            return checkImage;
        }

        private TextView getTitleText() {
            return titleText;
        }

        private TextView getMessageText() {
            return messageText;
        }
    }

    /**
     * Footer holder with no fields; onBindViewHolder skips it.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
