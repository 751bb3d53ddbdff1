/*
 * Holds one shared list of filter choices and produces filtered bitmaps through a single lazily
 * created GPUImage. getFilterManager returns one static instance, and any getter builds the list
 * on first use. Each entry pairs a display name, a GPUImage filter group and a FilterType. The
 * Bitmap and Uri variants of getBaseFilterDataList also render small square previews onto each
 * entry, while createNormalFilteredBitmap filters a whole bitmap and keeps the result in
 * BitmapCache.
 */
package lib.image.processing.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import lib.image.R;
import lib.image.util.BitmapCache;
import lib.image.util.BitmapUtils;

/**
 * The manager to manage the filters and corresponding filtered image.
 * warning: Don't use this for big size picture as it will cost much resource.
 */
public class FilterManager {
    private static final String TAG = "FilterManager";

    /**
     * 滤镜列表,列表中的滤镜有一定的顺序,可以修改元素顺序来改变显示在选项列表中的位置
     * 如果要增添新滤镜就按照FilterType增添即可,也可以调用getBaseFilterDataList(Context context, Bitmap bitmap)
     * 来获取更新数据源的baseFilterDataList列表
     */
    private List<FilterData> baseFilterDataList;

    private static FilterManager instance;

    /**
     * Created on the first createFilteredBitmap call and reused after that, with CENTER_INSIDE
     * scaling; each call replaces its filter, so all calls share this state.
     */
    private GPUImage gpuImage;

    /**
     * Side length in pixels requested when decoding blend overlay images in createTwoInputFilter.
     */
    private final int width = 360;

    /**
     * Uri whose previews the Uri overload of getBaseFilterDataList rendered last; it lets that
     * overload skip a re-render.
     */
    private Uri uri;

    private FilterManager() {

    }

    private FilterData createFilterData(Context context, int stringId, Integer ToneCurverId, Integer imageId, GPUImageFilter filter, FilterType filterType) {
        // Stages are added in a fixed order, tone curve then blend overlay then the extra filter;
        // a null argument skips its stage, and with all three null the group is empty.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        if (ToneCurverId != null) {
            GPUImageFilter toneCurveFilter = createToneCurveFilter(context, ToneCurverId);
            filterGroup.addFilter(toneCurveFilter);
        }
        if (imageId != null) {
            GPUImageFilter twoInputFilter = createTwoInputFilter(context, imageId);
            filterGroup.addFilter(twoInputFilter);
        }
        if (filter != null) {
            filterGroup.addFilter(filter);
        }
        FilterData filterData = new FilterData(context.getString(stringId), filterGroup, filterType);
        return filterData;
    }

    private FilterData createImageFilterData(Context context, int stringId, int imageId, FilterType filterType) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        GPUImageFilter twoInputFilter = createTwoInputFilter(context, imageId);
        filterGroup.addFilter(twoInputFilter);
        FilterData filterData = new FilterData(context.getString(stringId), filterGroup, filterType);
        return filterData;
    }

    /***
     * 设置滤镜效果
     */
    private GPUImageFilter createToneCurveFilter(Context context, int toneCurveId) {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // Reads the curve data from a raw resource, such as R.raw.skin in the base list.
        toneCurveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(toneCurveId));
        return toneCurveFilter;
    }

    private FilterData createToneCurveFilterData(Context context, int stringId, int toneCurveId, FilterType filterType) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        GPUImageFilter toneCurveFilter = createToneCurveFilter(context, toneCurveId);
        filterGroup.addFilter(toneCurveFilter);
        FilterData filterData = new FilterData(context.getString(stringId), filterGroup, filterType);
        return filterData;
    }

    private FilterData createToneCurveWithImageFilterData(Context context, int stringId, int toneCurveId, int imageId, FilterType filterType) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        GPUImageFilter toneCurveFilter = createToneCurveFilter(context, toneCurveId);
        filterGroup.addFilter(toneCurveFilter);
        GPUImageFilter twoInputFilter = createTwoInputFilter(context, imageId);
        filterGroup.addFilter(twoInputFilter);
        return new FilterData(context.getString(stringId), filterGroup, filterType);
    }

    private GPUImageFilter createTwoInputFilter(Context context, int imageId) {
        GPUImageNormalBlendFilter twoInputFilter = new GPUImageNormalBlendFilter();
        int bitmapSize = width;
        // The overlay is decoded from the drawable resource with a requested size of 360 by 360.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResourceId(context, imageId, bitmapSize, bitmapSize);
        twoInputFilter.setBitmap(bitmap);
        return twoInputFilter;
    }

    public static FilterManager getFilterManager() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    public void clear() {
        // Entries are recycled and the list is emptied but kept, so this same object would now
        // return an empty list. instance is nulled, so the next getFilterManager call creates a
        // manager that rebuilds everything. Bitmaps already in BitmapCache are not touched.
        if (baseFilterDataList != null) {
            for (FilterData filterData : baseFilterDataList) {
                filterData.recycle();
            }
            baseFilterDataList.clear();
        }
        gpuImage = null;
        instance = null;
    }

    public void createBaseFilterDataList(Context context) {
        // The add order sets each choice's index, which index lookups depend on: 0 NONE, 1 SKIN, 2
        // LOMO, 3 JAPAN_STYLE, 4 OLD, 5 BEAUTY.
        baseFilterDataList = new ArrayList<>();
        // A plain GPUImageFilter, which leaves the image unchanged.
        baseFilterDataList.add(new FilterData(context.getString(R.string.selledor_tstring00000500), new GPUImageFilter(), FilterType.NONE));
        baseFilterDataList.add(createToneCurveFilterData(context, R.string.selledor_tstring00000470, R.raw.skin, FilterType.SKIN));
        baseFilterDataList.add(createToneCurveFilterData(context, R.string.selledor_tstring00000471, R.raw.lomo, FilterType.LOMO));
        baseFilterDataList.add(createToneCurveFilterData(context, R.string.selledor_tstring00000472, R.raw.jp, FilterType.JAPAN_STYLE));
        baseFilterDataList.add(createToneCurveFilterData(context, R.string.selledor_tstring00000473, R.raw.old, FilterType.OLD));
        // Unlike the other names, this one is a literal rather than a string resource.
        baseFilterDataList.add(new FilterData("Beauty", new GPUImageBeautyFilter(1), FilterType.BEAUTY));
    }

    public Bitmap createFilteredBitmap(Context context, Bitmap originalBitmap, GPUImageFilter filter) {
        if (gpuImage == null) {
            gpuImage = new GPUImage(context);
            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        }
        gpuImage.setFilter(filter);
        Bitmap result_bitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
        return result_bitmap;
    }

    public Bitmap createNormalFilteredBitmap(Context context, Bitmap originalBitmap, FilterType filterType) {
        // Key depends on the type and on the identity and generation of originalBitmap, so a
        // later call with another originalBitmap builds its own result.
        String key = "Filter" + filterType.name() + "Photo"
                + System.identityHashCode(originalBitmap) + "_" + originalBitmap.getGenerationId();
        BitmapCache bitmapCache = BitmapCache.getBitmapCache();
        // On a hit, the stored bitmap is returned without running the filter again.
        if (bitmapCache.isBitmapExist(key)) {
            return bitmapCache.getBitmap(key);
        }
        GPUImageFilter imageFilter = getFilter(context, filterType);
        Bitmap target = createFilteredBitmap(context, originalBitmap, imageFilter);
        bitmapCache.addBitmap(key, target);
        return target;
    }

    public List<FilterData> getBaseFilterDataList(Context context) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        return baseFilterDataList;
    }

    public GPUImageFilter getFilter(Context context, int index) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        // An index outside the list's range throws IndexOutOfBoundsException.
        return baseFilterDataList.get(index).getFilter();
    }

    public FilterType getFilterType(Context context, int index) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        // An index at or past the end, for example 6 with the six base entries, maps to NONE; a
        // negative index still reaches get and throws.
        if (index < baseFilterDataList.size()) {
            return baseFilterDataList.get(index).getFilterType();
        } else {
            return FilterType.NONE;
        }
    }

    public int getFilterTypeIndex(Context context, FilterType filterType) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        int size = baseFilterDataList.size();
        for (int i = 0; i < size; i++) {
            if (baseFilterDataList.get(i).getFilterType().equals(filterType)) {
                return i;
            }
        }
        // A type missing from the list, such as PENCIL, falls back to 0, which is the NONE entry.
        return 0;
    }

    public List<FilterData> getBaseFilterDataList(Context context, Bitmap origin_bitmap) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        // With a null bitmap, the existing previews are left as they are.
        if (origin_bitmap != null) {
            // Previews are 72dp squares: at density 3 the source is scaled to 216 by 216 pixels,
            // and every entry is rendered from that one scaled bitmap.
            int target_height = (int) (context.getResources().getDisplayMetrics().density * 72);
            int target_width = target_height;
            Bitmap compressImage = Bitmap.createScaledBitmap(origin_bitmap, target_height, target_width, false);
            for (FilterData baseFilterData : baseFilterDataList) {
                baseFilterData.setBitmap(createFilteredBitmap(context, compressImage, baseFilterData.getFilter()));
            }
        }
        return baseFilterDataList;
    }

    public List<FilterData> getBaseFilterDataList(Context context, Uri uri) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        // The same Uri as the last render returns the list untouched. The Bitmap overload never
        // updates this.uri, so previews it rendered stay in place in that case.
        if (this.uri != null && this.uri.equals(uri)) {
            return baseFilterDataList;
        }
        // These previews are requested at 48dp square, which is 96 by 96 pixels at density 2.
        int target_height = (int) (context.getResources().getDisplayMetrics().density * 48);
        int target_width = target_height;
        Bitmap origin_bitmap = BitmapUtils.decodeSampledBitmapFromUri(context, uri, target_width, target_height);
        for (FilterData baseFilterData : baseFilterDataList) {
            baseFilterData.setBitmap(createFilteredBitmap(context, origin_bitmap, baseFilterData.getFilter()));
        }
        this.uri = uri;
        return baseFilterDataList;
    }

    public GPUImageFilter getFilter(Context context, FilterType filterType) {
        if (baseFilterDataList == null) {
            createBaseFilterDataList(context);
        }
        for (FilterData baseFilterData : baseFilterDataList) {
            if (baseFilterData.getFilterType().equals(filterType)) {
                return baseFilterData.getFilter();
            }
        }
        // A type without an entry, such as LIGHT or CRAYON, gets a new plain filter on each call.
        return new GPUImageFilter();
    }

/**
 * Only NONE, SKIN, LOMO, JAPAN_STYLE, OLD and BEAUTY have entries in the base list.
 */
public enum FilterType {
    NONE, SKIN, LOMO, LIGHT, SUNLIGHT, PENCIL, CRAYON, JAPAN_STYLE, OLD, BEAUTY
}
}
