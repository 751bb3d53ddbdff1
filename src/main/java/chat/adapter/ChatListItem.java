package chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.TimeUtils;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

import java.util.List;

/**
 * List section of conversation rows. Entries in items are read as ChatItemEntity by position, and
 * a null list gives no rows.
 */
public class ChatListItem implements MultiTypeAdapter.ItemDelegate {
    private final List items;
    private final ChatListItemListener listener;

    public interface ChatListItemListener {
        void onItemClick(int data);
        void onItemLongClick(int data);
        void onPersonImageClick(View fromView, int data);
    }

    private static class ChatListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        FrescoImageView personImage;
        View onlineView;
        View maskImage;
        View matchImage;
        TextView nicknameText;
        TextView titleText;
        TextView messageText;
        View treeImage;
        TextView timeText;
        TextView unreadCountText;

        ChatListItemListener listener;

        @Override
        public void onClick(View v) {
            // The row index comes from the itemView tag set in bindItem. A row that has never been
            // bound has no tag, so its clicks are ignored.
            Integer data = (Integer) itemView.getTag();
            if (data == null) return;
            // A tap on the avatar goes to onPersonImageClick. Any other tap in the row goes to
            // onItemClick.
            if (v.getId() == R.id.adapterChatList_personImageView) {
                listener.onPersonImageClick(personImage,data.intValue());
            } else {
                listener.onItemClick(data.intValue());
            }

        }

        @Override
        public boolean onLongClick(View v) {
            Integer data = (Integer) v.getTag();
            if (data != null)  listener.onItemLongClick(data.intValue());

            // Returning false reports the long press as not consumed, even after onItemLongClick
            // has run.
            return false;
        }

        private ChatListViewHolder(View itemView, ChatListItemListener listener){
            super(itemView);

            this.listener = listener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            personImage = (FrescoImageView)itemView.findViewById(R.id.adapterChatList_personImageView);
            personImage.setLegacyVisibilityHandlingEnabled(true);
            personImage.setOnClickListener(this);
            personImage.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            maskImage = itemView.findViewById(R.id.adapterChatList_maskImageView);
            matchImage = itemView.findViewById(R.id.adapterChatList_matchImageView);
            treeImage = itemView.findViewById(R.id.adapterChatList_treeImageView);
            onlineView = itemView.findViewById(R.id.adapterChatList_onlineView);
            nicknameText = (TextView)itemView.findViewById(R.id.adapterChatList_nicknameTextView);
            titleText = (TextView)itemView.findViewById(R.id.adapterChatList_titleTextView);
            messageText = (TextView)itemView.findViewById(R.id.adapterChatList_messageTextView);
            timeText = (TextView)itemView.findViewById(R.id.adapterChatList_lastTimeTextView);
            unreadCountText = (TextView)itemView.findViewById(R.id.adapterChatList_unreadCountTextView);
        }
    }

    public ChatListItem(ChatListItemListener listener, List items){
        this.listener = listener;
        this.items = items;
    }

    private void bindItem(ChatListViewHolder viewHolder, int position){
        // The position is stored as a tag so the listeners set once in the holder can find the
        // current row.
        viewHolder.itemView.setTag(Integer.valueOf(position));
        ChatItemEntity itemEntity = (ChatItemEntity) items.get(position);

        ChatListPersonEntity personEntity = itemEntity.getPersonInfo();
        // Without person info, the person views are cleared.
        if (personEntity != null){
            String myMemberId = AccountManager.getInstance().getInitEntity().getSystemMemberId();
            // A row counts as the user's own when its member id matches the session's member id,
            // ignoring case. Such rows show no age and no online dot.
            boolean fromMeItem = StringUtils.isSameIgnoreCase(itemEntity.getMemberId(), myMemberId);

            String nickname = personEntity.getNickname() + (fromMeItem ? "" : ", " + personEntity.getAge());
            viewHolder.onlineView.setVisibility((fromMeItem || (!personEntity.getOnline())) ? View.GONE : View.VISIBLE);

            viewHolder.personImage.setVisibility(View.VISIBLE);
            viewHolder.personImage.setSourceUrl(personEntity.getPictureMinUrl()).loadImage();
            viewHolder.nicknameText.setText(nickname);
            viewHolder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    (personEntity.getRealAuthType() == 1 ? R.drawable.icon_real : 0),0);

            viewHolder.treeImage.setVisibility(personEntity.getTreeIcon() == 1 ? View.VISIBLE : View.GONE);
        }
        else {
            viewHolder.personImage.setVisibility(View.INVISIBLE);
            viewHolder.onlineView.setVisibility(View.GONE);
            viewHolder.nicknameText.setText("");
            viewHolder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.treeImage.setVisibility(View.GONE);
        }

        // A negative message type shows the mask view.
        viewHolder.maskImage.setVisibility(itemEntity.getMessageType() >= 0 ? View.GONE : View.VISIBLE);

        viewHolder.matchImage.setVisibility(StringUtils.isSameIgnoreCase(itemEntity.getRelationType(), "2") ? View.VISIBLE : View.GONE);

        // A positive close timestamp replaces both title and message with a single notice line.
        long shopCloseTs = itemEntity.getCloseTs();
        if (shopCloseTs > 0) {
            Context context = viewHolder.itemView.getContext();
            // The timestamp is in seconds, so it is scaled to milliseconds first. The day count is
            // capped at 7 before it replaces "##": 10 days left shows 7.
            int day = TimeUtils.daysUntil(shopCloseTs * 1000);
            String message = context.getString(R.string.selledor_tstring00002203).replace("##", String.valueOf(Math.min(day, 7)));

            viewHolder.titleText.setText(message);
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.messageText.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(itemEntity.getTitle())) {
                viewHolder.titleText.setVisibility(View.GONE);
            }
            else {
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(itemEntity.getTitle());
            }

            if (StringUtils.isEmpty(itemEntity.getMessage())) {
                viewHolder.messageText.setVisibility(View.GONE);
            }
            else {
                viewHolder.messageText.setText(itemEntity.getMessage());
                viewHolder.messageText.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.timeText.setText(itemEntity.getShowTime());

        // The badge is hidden for an empty count or "0". INVISIBLE rather than GONE keeps its
        // space in the layout.
        boolean isUnreadCountShow = !(StringUtils.isEmpty(itemEntity.getUnreadMessageCount()) || itemEntity.getUnreadMessageCount().equalsIgnoreCase("0"));
        if(isUnreadCountShow){
            viewHolder.unreadCountText.setVisibility(View.VISIBLE);
            try {
                // Counts above 99 show "99+", so "150" becomes "99+". A value that does not parse
                // as an int is shown unchanged.
                int count = Integer.parseInt(itemEntity.getUnreadMessageCount());
                viewHolder.unreadCountText.setText(count > 99 ? "99+" : itemEntity.getUnreadMessageCount());
            } catch (Exception e) {
                viewHolder.unreadCountText.setText(itemEntity.getUnreadMessageCount());
            }
        }else {
            viewHolder.unreadCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_chat_list;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new ChatListViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChatListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
