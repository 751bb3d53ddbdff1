/*
 * Binds PictureSelector's grid cell with the app's PictureConfig. The library holder is built from
 * the config's selector settings, and the config stays available to subclasses.
 */
package picture.ui;

import android.view.View;

import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.entity.LocalMedia;

import selectorconfig.PictureConfig;

/**
 * Grid cell of the picker: PictureSelector's holder (cover, check box, selection mask) with the
 * picker settings at hand.
 */
public class BaseMediaViewHolder extends BaseRecyclerMediaHolder {

    protected final PictureConfig config;

    public BaseMediaViewHolder(View itemView, PictureConfig config) {
        super(itemView, config.getSelectorConfig());
        this.config = config;
    }

    public void bind(LocalMedia media, int position) {
        // Hands the media and adapter position to the library's bindData.
        bindData(media, position);
    }
}
