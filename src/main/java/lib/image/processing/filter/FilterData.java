/*
 * The label, filter and type are fixed when the entry is created. Only the preview bitmap changes:
 * it is set after creation and freed through recycle.
 */
package lib.image.processing.filter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One entry of the filter list: its label, the GPUImage filter and its type, plus the preview
 * bitmap the list shows.
 */
public class FilterData {

    private final String filterName;
    private final GPUImageFilter filter;
    private final FilterManager.FilterType filterType;
    /**
     * Null until setBitmap is called, and null again after recycle.
     */
    private Bitmap bitmap;

    public FilterData(String filterName, GPUImageFilter filter, FilterManager.FilterType filterType) {
        this.filterName = filterName;
        this.filter = filter;
        this.filterType = filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public FilterManager.FilterType getFilterType() {
        return filterType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Frees the pixels at most once and clears the field. getBitmap then returns null, and a
     * second call does nothing.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
