/*
 * Shows a single row holding the current candy balance. The delegate keeps no data of its own: the
 * balance is read from AccountManager's init entity each time the row is bound, so a rebind shows
 * the value held at that moment.
 */
package adapter.candy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterCandyHistoryQuotaBinding
import com.selledor.android.manager.AccountManager
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class CandyQuotaAdapter : MultiTypeAdapter.ItemDelegate {

    /**
     * The count is always one, whatever the account state, so the balance row is present even when
     * there is no history.
     */
    override fun getItemCount(): Int = 1

    override fun getLayoutId(): Int = R.layout.adapter_candy_history_quota_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = CandyQuotaViewHolder(AdapterCandyHistoryQuotaBinding.bind(itemView))

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as CandyQuotaViewHolder).binding.apply {
            quotaTextView.text = "${AccountManager.getInstance().initEntity.candy}"
        }
    }

    private inner class CandyQuotaViewHolder(
        val binding: AdapterCandyHistoryQuotaBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
