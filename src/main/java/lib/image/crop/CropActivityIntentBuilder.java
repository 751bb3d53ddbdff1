/*
 * Fluent builder that collects options and packs them into an Intent that starts CropActivity,
 * with the image Uri as the Intent data and every other option as an extra. Each setter returns
 * the builder for chaining; only setImageUri and the two color setters are public.
 */
package lib.image.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropActivityIntentBuilder {

    private Context context;
    private Uri imageUri;
    private Uri saveUri;
    private int aspectX;
    private int aspectY;
    private boolean filterEnable;
    private int toolbarBackgroundColor;
    private int titleTextColor;

    public CropActivityIntentBuilder(Context context) {
        this.context = context;
    }

    private CropActivityIntentBuilder setCropAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    private CropActivityIntentBuilder setFilterEnable(boolean enable) {
        this.filterEnable = enable;
        return this;
    }

    private CropActivityIntentBuilder setSaveUri(Uri uri) {
        this.saveUri = uri;
        return this;
    }

    /**
     * Every extra is written even if it was never set, so unset ints arrive as 0 and the Uri extra
     * arrives as null; a color of 0 is then read instead of the receiving screen's resource
     * default.
     */
    public Intent build() {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setData(imageUri)
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY)
                .putExtra("saveUri", saveUri)
                .putExtra("filterEnable", filterEnable)
                .putExtra("toolbarBackgroundColor", toolbarBackgroundColor)
                .putExtra("titleTextColor", titleTextColor);
        return intent;
    }

    public CropActivityIntentBuilder setImageUri(Uri uri) {
        this.imageUri = uri;
        return this;
    }

    public CropActivityIntentBuilder setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public CropActivityIntentBuilder setToolbarBackgroundColor(int toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
        return this;
    }

}
