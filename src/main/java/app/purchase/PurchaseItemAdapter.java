/*
 * Binds a horizontal list of purchase options to RecyclerView cells, sizing each cell to half or a
 * third of the list's width and highlighting the one at selectedPosition. Every bind runs the same
 * five steps: selection styling, a name split by a line break, a price, an optional subtitle, and
 * a save-percent badge shown only on the selected cell. Prices come from the billing
 * ProductDetails when an entity carries them, and from the entity's own amount and unit strings
 * otherwise. Taps reach the listener as layout positions. setItems and setSelectedPosition only
 * store values, so callers must notify the adapter before the cells change.
 */
package app.purchase;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.PriceFormatter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.sweetringplus.android.R;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseItemAdapter extends RecyclerView.Adapter {

    private final OnItemClickListener listener;
    /**
     * Holds PurchaseItemEntity objects; bindItem casts each element, so any other type fails at
     * bind time.
     */
    private List items;
    /**
     * Index of the highlighted item, compared with the bound position in applySelectionStyle and
     * bindSavePercent.
     */
    private int selectedPosition;
    /**
     * Theme code that picks colors and drawables: 1, 4 and 5 each have their own resources, and
     * any other value uses the fallback set.
     */
    private final int theme;

    public PurchaseItemAdapter(final OnItemClickListener listener,
                               final List items,
                               final int position,
                               final int theme) {
        this.listener = listener;
        this.selectedPosition = position;
        this.theme = theme;
        this.items = items;
    }

    /**
     * Replaces the list without notifying RecyclerView; call a notify method afterwards so the
     * cells and getItemCount agree.
     */
    public void setItems(final List items) {
        this.items = items;
    }

    /**
     * Only the stored index changes; both the old and the new positions must be rebound for the
     * highlight and badge to move.
     */
    public void setSelectedPosition(final int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_purchase_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new PurchaseViewHolder(view);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        //有兩個以下的item時 每個大小顯示1/2寬
        if (items.size() < 3) {
            // Width comes from the parent's measured width when the cell is created. Example: a
            // 1080px parent gives 540px cells with 2 items and 360px cells with 5 items.
            layoutParams.width = parent.getMeasuredWidth() / 2;
        } else {
            layoutParams.width = parent.getMeasuredWidth() / 3;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PurchaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to create or bind cells for it.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    /**
     * Non-static so that clicks can reach the adapter's listener field.
     */
    private class PurchaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView priceView;
        TextView subtitleView;
        ImageView backgroundView;
        TextView saveView;

        public PurchaseViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.adapterHorizontalPurchaseItem_firstTextView);
            priceView = itemView.findViewById(R.id.adapterHorizontalPurchaseItem_secondTextView);
            subtitleView = itemView.findViewById(R.id.adapterHorizontalPurchaseItem_threeTextView);
            saveView = itemView.findViewById(R.id.adapterHorizontalPurchaseItem_fourTextView);
            backgroundView = itemView.findViewById(R.id.adapterHorizontalPurchaseItem_backgroundView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition reports the position as currently laid out, which can differ from
            // the adapter position while updates are pending.
            listener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Each step sets its views in both of its branches, because recycled holders keep whatever a
     * previous item set.
     */
    private void bindItem(final PurchaseViewHolder viewHolder, final int position) {
        final PurchaseItemEntity entity = (PurchaseItemEntity) items.get(position);
        applySelectionStyle(viewHolder, position);
        bindName(viewHolder, entity);
        bindPriceText(viewHolder, entity);
        bindSubtitle(viewHolder, entity);
        bindSavePercent(viewHolder, entity, position);
    }

    private void applySelectionStyle(final PurchaseViewHolder viewHolder,
                                     final int position) {
        final Context context = viewHolder.itemView.getContext();
        // Selected cells get the theme's text color and rounded background. Others get grey text,
        // no item background (resource 0 clears it) and a grey backdrop view.
        if (position == selectedPosition) {
            final int color = context.getResources().getColor(theme == 1 ?
                    R.color.colorGreen1 : theme == 4 ?
                    R.color.colorNewBlue2 : theme == 5 ?
                    R.color.colorNewYellow1 :
                    R.color.colorPink5);
            viewHolder.itemView.setBackgroundResource(theme == 1 ?
                    R.drawable.bg_white_green1_round10 : theme == 4 ?
                    R.drawable.bg_white_blue2_round10 : theme == 5 ?
                    R.drawable.bg_white_yellow_round10 :
                    R.drawable.bg_white_red1_round10);
            viewHolder.nameView.setTextColor(color);
            viewHolder.priceView.setTextColor(color);
            viewHolder.subtitleView.setTextColor(color);
            viewHolder.backgroundView.setBackgroundResource(R.color.colorTransparent1);
        } else {
            final int color = context.getResources().getColor(R.color.colorNewGrey1);
            viewHolder.itemView.setBackgroundResource(0);
            viewHolder.nameView.setTextColor(color);
            viewHolder.priceView.setTextColor(color);
            viewHolder.subtitleView.setTextColor(color);
            viewHolder.backgroundView.setBackgroundResource(R.color.colorNewGrey4);
        }
    }

    private void bindName(final PurchaseViewHolder viewHolder,
                          final PurchaseItemEntity entity) {
        final Context context = viewHolder.itemView.getContext();
        final StringBuilder builder = new StringBuilder(entity.getName());
        int index = 0;

        // Counts every digit anywhere in the name and uses that count as the offset for the break.
        // Example: "30 Days" has 2 digits, so the text becomes "30\n Days".
        for (int i = 0; i < builder.length(); i++) {
            char checkChar = builder.charAt(i);

            if (('0' <= checkChar) && (checkChar <= '9')) {
                index++;
            }
        }
        builder.insert(index, "\n");
        SpannableString spannableString = new SpannableString(builder.toString());

        if (!StringUtils.isEmpty(builder.toString())) {
            // The span covers the text before the break, e.g. "30", drawing it at 24sp while the
            // rest keeps the view's text size.
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(context, 24)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.nameView.setText(spannableString);
    }

    private void bindPriceText(final PurchaseViewHolder viewHolder,
                               final PurchaseItemEntity entity) {
        final ProductDetails productDetails = entity.getProductDetails();
        // A division of 0 is treated as 1, which avoids dividing by zero below and sends an
        // undivided inapp item to the single-price branch.
        int division = entity.getDivision() == 0 ? 1 : entity.getDivision();
        // When ProductDetails is present, it overrides the entity's type, currency and amount.
        String productType = productDetails != null ? productDetails.getProductType() : entity.getItemType();
        String priceCurrencyCode = productDetails != null ?
                PriceFormatter.getPriceCurrencyCode2(productDetails) : entity.getUnit();
        double priceAmount = productDetails != null ?
                PriceFormatter.getPriceAmount(productDetails) : Double.parseDouble(entity.getAmount());

        // The price is joined as a double, so an amount of 90 prints as 90.0 after the currency
        // symbol.
        if (StringUtils.isSameIgnoreCase(productType, "inapp") && division == 1) {
            viewHolder.priceView.setText(PriceFormatter.getCurrencySymbol(priceCurrencyCode) + priceAmount);
        } else {
            // With autoRedeem "1" the price is divided and rounded to a whole number: 299.0 over a
            // division of 12 is 24.9, shown as 25. Otherwise the full price is shown and division
            // is ignored.
            long priceDivisionAmount = StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1") ?
                    Math.round(priceAmount / division) : 0;
            String priceDivisionText = PriceFormatter.getCurrencySymbol(priceCurrencyCode) + (StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1") ?
                    priceDivisionAmount : priceAmount);
            final Context context = viewHolder.itemView.getContext();

            // A null vipDay counts as 30 or more days. In this branch the resource's "####"
            // placeholder takes the price text, and everything after the price is shrunk to 70%.
            if ((entity.getVipDay() == null || Integer.parseInt(entity.getVipDay()) >= 30) &&
                    StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1")) {
                String rawString = context.getString(R.string.selledor_tstring00000528);
                rawString = rawString.replace("####", priceDivisionText);
                final int startIndex = rawString.indexOf(priceDivisionText) + priceDivisionText.length();
                final int endIndex = rawString.length();
                Spannable spannable = new SpannableString(rawString);
                // startIndex points just past the price; the checks skip the span when nothing
                // follows it.
                if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
                    spannable.setSpan(new RelativeSizeSpan(0.7f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.priceView.setText(spannable);
            } else {
                viewHolder.priceView.setText(priceDivisionText);
            }
        }
    }

    private void bindSubtitle(final PurchaseViewHolder viewHolder,
                              final PurchaseItemEntity entity) {
        final int buttonType = entity.getButtonType();
        final ProductDetails productDetails = entity.getProductDetails();
        final Context context = viewHolder.itemView.getContext();

        // Uses the same condition as the price, so divided recurring offers show a 12dp reference
        // line. buttonType 2 shows the original unit and amount; any other type shows the full
        // undivided price.
        if ((entity.getVipDay() == null || Integer.parseInt(entity.getVipDay()) >= 30) &&
                StringUtils.isSameIgnoreCase(entity.getAutoRedeem(), "1")) {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            if (buttonType == 2) {
                builder.append(context.getString(R.string.selledor_tstring00001445));
                builder.append(" ");
                builder.append(entity.getOriginalUnit());
                builder.append(entity.getOriginal());
            } else {
                builder.append(context.getString(R.string.selledor_tstring00001224));
                builder.append(" ");
                if (productDetails != null) {
                    builder.append(PriceFormatter.getFormattedPrice2(productDetails));
                } else {
                    builder.append(PriceFormatter.getCurrencySymbol(entity.getUnit()));
                    builder.append(entity.getAmount());
                }
            }
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.subtitleView.setText(builder);
        } else if (theme == 1 || theme == 4) {
            double priceDouble = productDetails != null ? PriceFormatter.getPriceAmount(productDetails) : Double.parseDouble(entity.getAmount());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String pointUnit = decimalFormat.format(priceDouble / Double.parseDouble(entity.getPoint()));
            viewHolder.subtitleView.setText(context.getString(R.string.selledor_tstring00002059).replace("##", pointUnit));
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            // All other themes hide the subtitle entirely.
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
    }

    private void bindSavePercent(final PurchaseViewHolder viewHolder,
                                 final PurchaseItemEntity entity,
                                 final int position) {
        // The badge appears only on the selected cell with a non-empty savePercent, which replaces
        // "##"; in every other case it is hidden, so recycled cells drop it.
        if (!StringUtils.isEmpty(entity.getSavePercent()) &&
                position == selectedPosition) {
            CharSequence cs = viewHolder.itemView.getContext().getString(R.string.selledor_tstring00000698).replace("##", entity.getSavePercent());
            viewHolder.saveView.setVisibility(View.VISIBLE);
            viewHolder.saveView.setText(cs);
            viewHolder.saveView.setBackgroundResource(theme == 1 ?
                    R.drawable.bg_green1_top_round12 : theme == 4 ?
                    R.drawable.bg_blue_top_round12 : theme == 5 ?
                    R.drawable.bg_yellow_top_round12 :
                    R.drawable.bg_red1_top_round12);
        } else {
            viewHolder.saveView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the tapped item's layout position; the adapter does not change selectedPosition
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);
    }
}
