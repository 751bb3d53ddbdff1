/*
 * Adds a single add row to a multi-type list; its title is the add text with a plus sign in front,
 * set again on every bind.
 */
package app.question.setting

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * The one add row at the top of the question settings list. A tap goes to the screen that hosts
 * the list, as QuestionSettingAdapter's add card does.
 */
class AddQuestionItem : MultiTypeAdapter.ItemDelegate {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val titleView = holder.itemView.findViewById<TextView>(R.id.adapterQuestionAddItem_titleTextView)
        titleView.text = String.format("＋%s", holder.itemView.resources.getString(R.string.selledor_tstring00000248))
    }

    override fun getLayoutId(): Int = R.layout.adapter_question_add_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(itemView) {
                init {
                    // The host is found through the view's context; if that context does not
                    // implement QuestionSettingListener, the tap does nothing.
                    itemView.setOnClickListener {
                        (it.context as? QuestionSettingAdapter.QuestionSettingListener)?.onAddClicked()
                    }
                }
            }

    override fun getItemCount(): Int = 1
}
