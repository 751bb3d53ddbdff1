package com.selledor.android.activity.dating;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;

import java.util.Comparator;

/**
 * Order: entries with a story first, then those with a dating id, then the newest last chat time
 * first. Null entries and missing times sort last; non-numeric times throw.
 */
public class ChatItemComparator implements Comparator<ChatItemEntity> {

    @Override
    public int compare(ChatItemEntity leftEntity, ChatItemEntity rightEntity) {
        if (leftEntity == null || rightEntity == null) {
            return Boolean.compare(leftEntity == null, rightEntity == null);
        }

        int res = Boolean.compare(leftEntity.getStoryItemEntity() == null, rightEntity.getStoryItemEntity() == null);

        if (res==0) {
            res = Boolean.compare(StringUtils.isEmpty(leftEntity.getDatingId()), StringUtils.isEmpty(rightEntity.getDatingId()));
        }

        if (res==0) {
            res = Boolean.compare(StringUtils.isEmpty(leftEntity.getLastChatTime()), StringUtils.isEmpty(rightEntity.getLastChatTime()));
        }

        if (res==0 && !StringUtils.isEmpty(leftEntity.getLastChatTime()) && !StringUtils.isEmpty(rightEntity.getLastChatTime())) {
            res = Long.compare(Long.parseLong(rightEntity.getLastChatTime()), Long.parseLong(leftEntity.getLastChatTime()));
        }

        return res;
    }
}
