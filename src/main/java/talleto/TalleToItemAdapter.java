/*
 * Binds purchase item rows in a multi-type RecyclerView list, where each row shows a tag badge,
 * title, total price line, save badge and price for one PurchaseItemEntity. bindViewHolder routes
 * through bindItem, which stores the row position as the tag of the content view and then fills
 * each view from the entity and, when one is attached, its ProductDetails. The view holder reads
 * that tag on click and reports the position to the listener given at construction. Prices come
 * from ProductDetails when available, otherwise from the entity's own unit and amount strings.
 */
package talleto;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.PriceFormatter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class TalleToItemAdapter implements MultiTypeAdapter.ItemDelegate {

    private final OnItemClickListener clickListener;
    /**
     * Expected to hold PurchaseItemEntity objects, because bindItem casts each one.
     */
    private final List items;

    public TalleToItemAdapter(OnItemClickListener clickListener, List items) {
        this.clickListener = clickListener;
        this.items = items;
    }

    private void bindTitle(PurchaseItemViewHolder viewHolder, PurchaseItemEntity entity) {
        viewHolder.titleTextView.setText(entity.getName());
    }

    private void bindTotalPrice(PurchaseItemViewHolder viewHolder, PurchaseItemEntity entity, ProductDetails productDetails) {
        int division = entity.getDivision();
        int buttonType = entity.getButtonType();

        final String vipDay = entity.getVipDay();
        // The total line is hidden for single-division items not of button type 2, for a vipDay
        // below 30, and whenever autoRedeem is not "1"; Integer.parseInt throws
        // NumberFormatException on a non-numeric vipDay. Example: division 3, button type 1,
        // vipDay "30" and autoRedeem "1" pass all checks and show the line.
        if ((division == 1 && buttonType != 2) || (vipDay != null && Integer.parseInt(vipDay) < 30) || !StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1")) {
            viewHolder.totalPriceTextView.setVisibility(View.GONE);
            return;
        }

        final Context context = viewHolder.itemView.getContext();
        final StringBuilder diffBuilder = new StringBuilder();

        // Button type 2 shows the original unit and amount; other types show the store price, or
        // the entity's currency symbol and amount when no ProductDetails is attached.
        if (buttonType == 2) {
            diffBuilder.append(context.getString(R.string.selledor_tstring00001445));
            diffBuilder.append(" ");
            diffBuilder.append(entity.getOriginalUnit());
            diffBuilder.append(entity.getOriginal());
        } else {
            diffBuilder.append(context.getString(R.string.selledor_tstring00001224));
            diffBuilder.append(" ");

            if (productDetails != null) {
                diffBuilder.append(PriceFormatter.getFormattedPrice2(productDetails));
            } else {
                diffBuilder.append(PriceFormatter.getCurrencySymbol(entity.getUnit()));
                diffBuilder.append(entity.getAmount());
            }
        }

        viewHolder.totalPriceTextView.setVisibility(View.VISIBLE);
        viewHolder.totalPriceTextView.setText(diffBuilder.toString());
    }

    private void bindPrice(PurchaseItemViewHolder viewHolder, PurchaseItemEntity entity, ProductDetails productDetails) {
        int division = entity.getDivision();

        // A zero division is read as 1, which keeps the division below finite and sends the item
        // down the single-division path.
        if (division == 0) division = 1;

        final String type = productDetails != null ? productDetails.getProductType() : entity.getItemType();
        final String priceCurrencyCode = productDetails != null
                ? PriceFormatter.getPriceCurrencyCode2(productDetails) : entity.getUnit();
        // Without ProductDetails the entity amount is parsed as a double, so a null or non-numeric
        // amount throws.
        final double price = productDetails != null
                ? PriceFormatter.getPriceAmount(productDetails) : Double.parseDouble(entity.getAmount());

        // One-time products ("inapp") with a single division show the full price as the symbol
        // followed by the double, as in "$4.99".
        if (StringUtils.isSameIgnoreCase(type, "inapp") && division == 1) {
            final String text = PriceFormatter.getCurrencySymbol(priceCurrencyCode) + price;
            viewHolder.priceTextView.setText(text);
        } else {
            double totalPrice = 0;
            double rate = 0;

            // With auto-redeem the price is shown per division, otherwise as a whole
            if (StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1")) {
                // Math.round returns a long that is stored as a double, so the per-division price
                // prints with ".0": a price of 29.99 over division 3 is 9.9967, which rounds to 10
                // and is shown as the symbol plus "10.0".
                rate = Math.round(price / division);
            } else {
                totalPrice = price;
            }

            final String currencySymbol = PriceFormatter.getCurrencySymbol(priceCurrencyCode);
            final String priceText = currencySymbol + (StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1") ? rate : totalPrice);

            // && binds tighter than ||, so this reads as (vipDay present and under 30) or
            // autoRedeem not "1"; both cases give plain text, and the rest use the template.
            if (entity.getVipDay() != null && Integer.parseInt(entity.getVipDay()) < 30 || !StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1")) {
                viewHolder.priceTextView.setText(priceText);
            } else {
                final Context context = viewHolder.itemView.getContext();
                // The "####" in the template is replaced by the price text, and the 24dp span
                // covers the first priceText.length() characters, so it marks the price only when
                // the template begins with "####".
                final String text = context.getString(R.string.selledor_tstring00000528).replace("####", priceText);

                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 24)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.priceTextView.setText(spannableString);
            }
        }
    }

    private void bindItem(PurchaseItemViewHolder viewHolder, int position) {
        PurchaseItemEntity entity = (PurchaseItemEntity) items.get(position);
        ProductDetails productDetails = entity.getProductDetails();

        // The tag carries the adapter position to the click handler, and it is rewritten on every
        // bind because view holders are reused.
        viewHolder.contentView.setTag(position);
        bindTagBadge(viewHolder, entity);
        bindTitle(viewHolder, entity);
        bindTotalPrice(viewHolder, entity, productDetails);
        bindSaveBadge(viewHolder, entity);
        bindPrice(viewHolder, entity, productDetails);
    }

    private void bindSaveBadge(PurchaseItemViewHolder viewHolder, PurchaseItemEntity entity) {
        final String savePercent = entity.getSavePercent();
        final int length = savePercent != null ? savePercent.length() : 0;

        // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no save
        // percent.
        if (length <= 0) {
            viewHolder.saveTextView.setVisibility(View.INVISIBLE);
        } else {
            final Context context = viewHolder.itemView.getContext();
            final int buttonType = entity.getButtonType();
            final int resourceId = buttonType == 2 ?
                    R.string.selledor_tstring00001444 : R.string.selledor_tstring00000698;

            final String saveText = context.getString(resourceId);
            // The placeholder index is taken from the template before replacement, so the span
            // starts there and runs over the inserted percent. Example: "Save ##%" gives index 5,
            // and percent "20" yields "Save 20%" with a 15dp span over 5 to 7.
            final int startIndex = saveText.indexOf("##");
            final String text = saveText.replace("##", savePercent);

            if (startIndex >= 0) {
                int lastIndex = startIndex + length;

                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 15)), startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.saveTextView.setText(spannableString);
            } else {
                viewHolder.saveTextView.setText(text);
            }

            viewHolder.saveTextView.setVisibility(View.VISIBLE);
            // Button type 2 also swaps the background drawable, matching the string choice made
            // for resourceId.
            viewHolder.saveTextView.setBackgroundResource(buttonType == 2 ?
                    R.drawable.bg_yellow_circle_orange_stroke : R.drawable.bg_white_circle_grey_stroke);
        }
    }

    private void bindTagBadge(PurchaseItemViewHolder viewHolder, PurchaseItemEntity entity) {
        // Only tag type 1 shows the tag badge; other values remove it from the layout.
        viewHolder.tagTextView.setVisibility(entity.getTagType() == 1 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PurchaseItemViewHolder) viewHolder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_vip_purchase_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new PurchaseItemViewHolder(itemView, clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    private class PurchaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View contentView;
        TextView tagTextView;
        TextView titleTextView;
        TextView totalPriceTextView;
        TextView priceTextView;
        TextView saveTextView;

        OnItemClickListener clickListener;

        @Override
        public void onClick(View view) {
            // Clicks before the first bind carry no tag and are ignored, as are negative
            // positions.
            if (view.getTag() == null) {
                return;
            }

            // bindItem stored the tag as a boxed Integer, and this cast unboxes it.
            int position = (int) view.getTag();

            if (position < 0) {
                return;
            }

            clickListener.onItemClick(position);
        }

        private PurchaseItemViewHolder(View view, OnItemClickListener clickListener) {
            super(view);

            this.clickListener = clickListener;
            // Only the content view is wired to onClick, and its tag supplies the position.
            contentView = view.findViewById(R.id.adapterTalleToItem_contentView);
            contentView.setOnClickListener(this);
            tagTextView = view.findViewById(R.id.adapterTalleToItem_tagTextView);
            titleTextView = view.findViewById(R.id.adapterTalleToItem_titleTextView);
            totalPriceTextView = view.findViewById(R.id.adapterTalleToItem_totalPriceTextView);
            priceTextView = view.findViewById(R.id.adapterTalleToItem_priceTextView);
            saveTextView = view.findViewById(R.id.adapterTalleToItem_saveTextView);
        }

    }

}
