/*
 * The adapter calls getItemCount, which is 1 only while a description is set. It then calls
 * createViewHolder once per inflated view, where the delete click is wired, and bindViewHolder on
 * every bind. The setters change only the state read at the next bind. None of them notifies the
 * adapter, so a change shows only when the row is bound again.
 */
package delegates;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.dating.entity.MyDatingDescriptionEntity;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

/**
 * The head row of "my dating": its type and time, description, city and publish time, when the
 * list was last updated, and how many have applied once anyone has. The delete button tells the
 * listener. No dating, no row.
 */
public class MyDatingDelegate implements MultiTypeAdapter.ItemDelegate {

    public interface MyDatingListener {
        void onDeleteClick();
    }

    /**
     * May be null, in which case delete taps are ignored.
     */
    private final MyDatingListener listener;
    private MyDatingDescriptionEntity datingDescription;
    private long latestUpdate;
    /**
     * False until setHasApplyUsers is called, so the apply count starts hidden.
     */
    private boolean hasApplyUsers;

    public MyDatingDelegate(MyDatingListener listener, MyDatingDescriptionEntity datingDescription, long latestUpdate) {
        this.listener = listener;
        this.datingDescription = datingDescription;
        this.latestUpdate = latestUpdate;
    }

    /**
     * Passing null makes getItemCount return 0, which removes the row at the adapter's next
     * refresh.
     */
    public void setDatingDescription(MyDatingDescriptionEntity datingDescription) {
        this.datingDescription = datingDescription;
    }

    /**
     * @param latestUpdate epoch seconds of the list's last update
     */
    public void setLatestUpdate(long latestUpdate) {
        this.latestUpdate = latestUpdate;
    }

    public void setHasApplyUsers(boolean hasApplyUsers) {
        this.hasApplyUsers = hasApplyUsers;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_dating_description;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // Wired once per view rather than per bind, because the callback carries no position or
        // item data.
        itemView.findViewById(R.id.adapterMyDatingDescription_deleteView).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick();
            }
        });
        return new RecyclerView.ViewHolder(itemView) { };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Reading the field without a null check relies on the adapter never binding while
        // getItemCount is 0.
        MyDatingDescriptionEntity dating = datingDescription;
        StringBuilder type = new StringBuilder();
        if (dating.getDatingTypeEntity() != null) {
            type.append(dating.getDatingTypeEntity().getName());
        }
        if (dating.getDatingTimeEntity() != null) {
            // The separator is added only when a type name is already there: "Dinner · Weekend"
            // with both parts, just "Weekend" without a type.
            type.append(type.length() > 0 ? " · " : "").append(dating.getDatingTimeEntity().getName());
        }
        ((TextView) itemView.findViewById(R.id.adapterMyDatingDescription_typeTextView)).setText(type);
        ((TextView) itemView.findViewById(R.id.adapterMyDatingDescription_descriptionTextView)).setText(dating.getDescription());

        StringBuilder info = new StringBuilder();
        // With city "Tokyo", publish time "10:00" and an update an hour ago, the text is "Tokyo
        // 10:00 · 1 hour ago". The trim removes the trailing space left when only the city is
        // known.
        if (dating.getCity() != null) {
            info.append(dating.getCity()).append(' ');
        }
        if (dating.getPublishTime() != null) {
            info.append(dating.getPublishTime());
        }
        if (latestUpdate > 0) {
            // latestUpdate is in seconds, and DateUtils expects milliseconds, so it is multiplied
            // by 1000.
            info.append(" · ").append(DateUtils.getRelativeTimeSpanString(latestUpdate * 1000L));
        }
        ((TextView) itemView.findViewById(R.id.adapterMyDatingDescription_infoTextView)).setText(info.toString().trim());

        TextView applyCountView = itemView.findViewById(R.id.adapterMyDatingDescription_applyCountTextView);
        applyCountView.setVisibility(hasApplyUsers ? View.VISIBLE : View.GONE);
        // The count is set even while the view is hidden, so it is current as soon as the view
        // becomes visible.
        applyCountView.setText(String.valueOf(dating.getApplyCount()));
    }

    @Override
    public int getItemCount() {
        return datingDescription == null ? 0 : 1;
    }
}
