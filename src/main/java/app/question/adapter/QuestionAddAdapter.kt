/*
 * Supplies at most one row to a MultiTypeAdapter: a title prefixed with a plus sign that shows
 * only while visible is true. A tap on the title goes to the optional AddListener. The click
 * handler is attached once, when the holder is created, so binding only sets the text.
 */
package app.question.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class QuestionAddAdapter (

    private val listener: AddListener?

) : MultiTypeAdapter.ItemDelegate {

    interface AddListener {
        fun onAddClicked()
    }

    /**
     * getItemCount reads this on every call, so the row count follows it, but changing it does not
     * refresh any rows by itself.
     */
    var visible: Boolean = false


    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as AddViewHolder
        // The text is rebuilt from the string resource on each bind; a resource value X is shown
        // as "＋X".
        holder.titleView.text = String.format("＋%s",
                holder.itemView.resources.getString(R.string.selledor_tstring00000248))
    }

    override fun getLayoutId(): Int =
            R.layout.adapter_question_add_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            AddViewHolder(itemView)

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }


    private fun onAddClick(v: View) {
        // With a null listener the tap does nothing.
        listener?.onAddClicked()
    }


    private inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.adapterQuestionAddItem_titleTextView)
        init {
            titleView.setOnClickListener { v -> onAddClick(v) }
        }
    }

}
