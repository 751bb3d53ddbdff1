/*
 * Binds purchase or candy-redeem entries into fixed-height grid cards for a MultiTypeAdapter. Each
 * bind runs four steps on one holder: the viewType picks the colour scheme, then the entry's type
 * decides the title, price text and save badge. Entries are untyped, so each step branches on
 * PurchaseItemEntity or CandyRedeemEntity, and any other type gets an empty title and badge.
 * Clicks report the adapter's viewType together with the holder's current position to the
 * listener.
 */
package app.purchase.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.selledor.android.util.ListUtils
import com.selledor.android.util.PriceFormatter
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.candy.entity.CandyRedeemEntity
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * A null item list counts as empty, and the same viewType colours every card of this delegate.
 */
class PurchaseChildAdapter(
    val listener: OnItemClickListener?,
    private val items: List<Any?>?,
    private val viewType: Int,
) : MultiTypeAdapter.ItemDelegate {

    interface OnItemClickListener {
        fun onItemClick(viewType: Int, position: Int)
    }

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.adapter_purchase_child_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ItemViewHolder(itemView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the lookup yields null, binding stops and the recycled holder keeps whatever it
        // last showed.
        val item = ListUtils.getOrNull(this.items, position) ?: return
        val viewHolder = holder as ItemViewHolder
        // Colours are applied before the texts; the binders below set content only and rely on
        // these colours.
        bindBackground(viewHolder)
        bindTitle(viewHolder, item)
        bindPrice(viewHolder, item)
        bindSaveBadge(viewHolder, item)
    }

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val contentView: View = itemView.findViewById(R.id.adapterPurchaseCandyItem_contentView)
        val firstTextView: TextView = itemView.findViewById(R.id.adapterPurchaseCandyItem_firstTextView)
        val secondTextView: TextView = itemView.findViewById(R.id.adapterPurchaseCandyItem_secondTextView)
        val lastTextView: TextView = itemView.findViewById(R.id.adapterPurchaseCandyItem_lastTextView)

        init {
            val context = itemView.context

            // Three items per row
            val itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 52)) / 3

            // Width follows the parent, and height is 1.3 times a third of the screen minus 52dp;
            // e.g. a 1080px screen at density 3 gives (1080 - 156) / 3 = 308 and a height of
            // 400px.
            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = (itemWidth * 1.3F).toInt()

            itemView.layoutParams = layoutParams

            // layoutPosition is read at click time, so the reported position follows later list
            // changes instead of the position at bind time.
            contentView.setOnClickListener { listener?.onItemClick(viewType, layoutPosition) }
        }
    }

    private fun bindBackground(viewHolder: ItemViewHolder) {
        val context = viewHolder.itemView.context
        // Values 1 and 2 each have their own card stroke and label background; any other viewType
        // falls back to the third pair.
        val (backgroundRes, labelRes) = when (viewType) {
            1 -> Pair(
                R.drawable.button_transparent_black_yellow_stroke_round12,
                R.drawable.bg_yellow2_bottom_round12,
            )
            2 -> Pair(
                R.drawable.button_transparent_black_green_stroke_round12,
                R.drawable.bg_green1_bottom_round12,
            )
            else -> Pair(
                R.drawable.button_transparent_black_blue_stroke_round12,
                R.drawable.bg_blue1_bottom_round12,
            )
        }
        val (valueTextColor, labelTextColor) = when (viewType) {
            1 -> Pair(
                ContextCompat.getColor(context, R.color.colorNewYellow2),
                ContextCompat.getColor(context, R.color.colorBlack1),
            )
            2 -> Pair(
                ContextCompat.getColor(context, R.color.colorNewGreen2),
                ContextCompat.getColor(context, R.color.colorNewWhite1),
            )
            else -> Pair(
                ContextCompat.getColor(context, R.color.colorNewBlue1),
                ContextCompat.getColor(context, R.color.colorNewWhite1),
            )
        }

        // The stroke goes on the whole card, while the bottom-rounded background belongs to the
        // price label.
        viewHolder.contentView.setBackgroundResource(backgroundRes)
        viewHolder.lastTextView.setBackgroundResource(labelRes)
        viewHolder.firstTextView.setTextColor(valueTextColor)
        viewHolder.lastTextView.setTextColor(labelTextColor)

    }

    /**
     * Purchase items show their name, candy entries show quantity followed by type with no
     * separator.
     */
    private fun bindTitle(viewHolder: ItemViewHolder, item: Any?) {
        val name = when (item) {
            is PurchaseItemEntity -> item.name
            is CandyRedeemEntity -> "${item.quantity}${item.type}"
            else -> ""
        }

        val context = viewHolder.itemView.context
        val spannableBuilder = StringBuilder(name)

        // The number of digits anywhere in the name is used as the split index, e.g. "500Candy"
        // has 3 digits, giving "500\nCandy".
        val count = spannableBuilder.count { Character.isDigit(it) }
        spannableBuilder.insert(count, "\n")

        val spannableString = SpannableString(spannableBuilder.toString())

        if (StringUtils.isNotEmpty(spannableBuilder.toString())) {
            // The 12dp span runs from the inserted newline to the end, so only the text after the
            // leading digits is shrunk.
            val endIndex = spannableBuilder.count()
            spannableString.setSpan(
                AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 12)),
                count,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

        }

        viewHolder.firstTextView.text = spannableString
    }

    private fun bindPrice(viewHolder: ItemViewHolder, item: Any?) {
        // Entries of any other type leave the price label untouched.
        when (item) {
            is PurchaseItemEntity -> {
                val product = item.productDetails
                // getCurrencyCode returns an empty string rather than null, so item.unit and
                // item.amount are used only when productDetails itself is null.
                val currencyCode = product?.getCurrencyCode() ?: item.unit
                val amount = product?.getPriceAmount() ?: item.amount.toDouble()

                // The Double is concatenated with its default formatting, so 0.99 shows as "0.99"
                // and 5.0 as "5.0" after the symbol.
                val price = PriceFormatter.getCurrencySymbol(currencyCode) + amount
                viewHolder.lastTextView.text = price
            }
            is CandyRedeemEntity -> {
                val price = "${item.costCandy} C"
                viewHolder.lastTextView.text = price
            }
        }
    }

    private fun ProductDetails.getCurrencyCode(): String {
        return this.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()
    }

    private fun ProductDetails.getPriceAmount(): Double {
        val oneTimePurchaseOfferDetails = this.oneTimePurchaseOfferDetails
        // Micros divide to the unit price, e.g. 990000 becomes 0.99; a missing one-time offer
        // yields 0.0.
        return (oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1_000_000.0
    }

    private fun bindSaveBadge(viewHolder: ItemViewHolder, item: Any?) {
        val saveCount = when (item) {
            is PurchaseItemEntity -> item.savePercent
            is CandyRedeemEntity -> item.save
            else -> ""
        }

        // The badge appears only for a non-empty save value other than "0", whose text replaces
        // the "##%" placeholder in the type-specific string.
        if (!StringUtils.isEmpty(saveCount) && !StringUtils.isSameIgnoreCase(saveCount, "0")) {
            val context = viewHolder.itemView.context
            viewHolder.secondTextView.visibility = View.VISIBLE
            viewHolder.secondTextView.text = when (item) {
                is PurchaseItemEntity -> context.getString(R.string.selledor_tstring00002547)
                is CandyRedeemEntity -> context.getString(R.string.selledor_tstring00002060)
                else -> ""
            }.replace("##%", saveCount)
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so cards with and without a
            // badge keep the same layout.
            viewHolder.secondTextView.visibility = View.INVISIBLE
        }
    }
}
