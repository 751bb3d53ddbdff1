/*
 * Media-grid holder for video items that adds a duration label on top of what BaseMediaViewHolder
 * binds. The constructor styles the label once from the config's adapter style. Each value is
 * applied only when its StyleUtils check accepts it; otherwise the layout's own look is kept. Each
 * bind runs the base bind first and then shows the media duration formatted by DateUtils.
 */
package picture.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.StyleUtils;

import selectorconfig.PictureConfig;
import style.PictureStyleConfig;

public class VideoDurationViewHolder extends BaseMediaViewHolder {
    private final TextView durationText;

    public VideoDurationViewHolder(View itemView, PictureConfig config) {
        super(itemView, config);
        this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        final PictureStyleConfig colorStyle = this.config.style.getAdapterStyle();
        int color = colorStyle.getDurationDrawableLeft();
        // The relative variant puts the drawable on the start side, which is the left in
        // left-to-right layouts.
        if (StyleUtils.checkStyleValidity(color)) {
            this.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(color, 0, 0, 0);
        }
        int textSize = colorStyle.getDurationTextSize();
        if (StyleUtils.checkSizeValidity(textSize)) {
            // TextView.setTextSize with one argument reads the value as sp.
            this.durationText.setTextSize(textSize);
        }
        int textColor = colorStyle.getDurationTextColor();
        if (StyleUtils.checkStyleValidity(textColor)) {
            this.durationText.setTextColor(textColor);
        }
        int backgroundResource = colorStyle.getDurationBackground();
        if (StyleUtils.checkStyleValidity(backgroundResource)) {
            this.durationText.setBackgroundResource(backgroundResource);
        }
        int[] resourceArray = colorStyle.getDurationLayoutRules();
        // Custom rules apply only when the label sits in a RelativeLayout. Each array entry is
        // added as a rule verb, such as RelativeLayout.ALIGN_PARENT_TOP.
        if (StyleUtils.checkArrayValidity(resourceArray) && (this.durationText.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            // The bottom alignment is replaced by the configured rules
            ((RelativeLayout.LayoutParams) this.durationText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int align : resourceArray) {
                ((RelativeLayout.LayoutParams) this.durationText.getLayoutParams()).addRule(align);
            }
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        this.durationText.setText(DateUtils.formatDurationTime(media.getDuration()));
    }
}
