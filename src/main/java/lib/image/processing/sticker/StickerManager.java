/*
 * Lazily builds and holds the sticker bitmaps and adapter data for the sticker adapter, as a
 * single shared instance. StickerType ordinals index every per-type list, so the enum order must
 * match the order of the category and content resource IDs. Category entries are built once per
 * instance from 48 by 48 decodes. Content thumbnails and full-size stickers are decoded on demand
 * and kept in the shared BitmapCache under names built from size, type and index. clear() empties
 * the bitmap lists and drops the instance, so the next getStickerManager call starts over.
 */
package lib.image.processing.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import lib.image.util.BitmapCache;
import lib.image.util.BitmapUtils;

public final class StickerManager {
    // 不同類型的貼紙對應不同的分類名稱。
    public enum StickerType {
        ACCESSORY("飾品"),
        GLASSES("鏡框"),
        NOSE("鼻子"),
        BEARD("鬍子"),
        MOUTH("嘴巴");

        private String stickerCategoryName;

        private StickerType(String stickerCategoryName) {
            this.stickerCategoryName = stickerCategoryName;
        }

        public String getStickerCategoryName() {
            return stickerCategoryName;
        }
    }

    private static final String TAG = "StickerManager";
    private static StickerManager instance = null;

    // 貼紙分類的圖片列表
    private List<Bitmap> stickerCategoryBitmaps;
    // 貼紙分類的資料列表
    private List<StickerAdapterData> stickerCategoryDataList;
    // 貼紙內容的資料列表
    private List<StickerAdapterData> stickerContentDataList;
    // 貼紙分類的 resource ID
    private List<Integer> stickerCategoryIds;
    // 不同類型的分類，其貼紙對應之 resource ID
    private List<List<Integer>> stickerContentIds;
    // 不同類型的分類，其所包含的貼紙圖片 bitmap
    private List<List<Bitmap>> stickerContentBitmaps;

    private StickerManager() {
        init();
    }

    // 建立貼紙分類圖片 bitmap。
    private List<Bitmap> createCategoryStickers(Context context) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();

        // 計算原始圖片與欲縮放目標圖片的缩放比率，
        // 再根據此比率進行缩放至目標圖片的大小。
        for (int categoryResId : stickerCategoryIds) {
            // Appended in the order of stickerCategoryIds, so entry k must belong to the type with
            // ordinal k for createStickerCategoryDataList to pair them correctly.
            Bitmap decodeBitmap = BitmapUtils.decodeSampledBitmapFromResourceId(context, categoryResId, 48, 48);
            bitmaps.add(decodeBitmap);
        }

        return bitmaps;
    }

    // 將 "圖片資源" 的貼紙轉成縮小版本的 bitmap，
    // 目的是為了製作成某個貼紙類型內所有貼紙的縮圖。
    private List<Bitmap> createContentStickers(Context context, StickerType stickerType) {
        List<Bitmap> stickers = new ArrayList<Bitmap>();

        // The count comes from the type's resource ID list, so the thumbnail list ends up with one
        // bitmap per ID, index for index.
        int stickerNum = stickerContentIds.get(stickerType.ordinal()).size();
        for(int i = 0; i < stickerNum; ++i) {
            // 讀取該小類型服飾的某一圖片作為縮圖加入 ArrayList 中
            Bitmap stickerBitmaps = createSmallSizeContentSticker(context, stickerType, i);
            stickers.add(stickerBitmaps);
        }

        return stickers;
    }

    // 創造或取得某一貼紙小圖。
    private Bitmap createSmallSizeContentSticker(Context context, StickerType stickerType, int position) {
        // Keys such as SmallNOSE2 differ from the NormalNOSE2 key used for the 128 by 128 decode,
        // so both sizes of one sticker can sit in the cache.
        String bitmapName = "Small" + stickerType.name() + position;

        // 確認該小圖是否存在於 map 中
        if(BitmapCache.getBitmapCache().isBitmapExist(bitmapName)) {
            return BitmapCache.getBitmapCache().getBitmap(bitmapName);
        }
        else {
            Bitmap contentBitmap = BitmapUtils.decodeSampledBitmapFromResourceId(
                    context,
                    stickerContentIds.get(stickerType.ordinal()).get(position),
                    48,
                    48);
            BitmapCache.getBitmapCache().addBitmap(bitmapName, contentBitmap);

            return contentBitmap;
        }
    }

    // 產生貼紙分類的圖片 bitmap 列表。
    private void createStickerCategoryBitmaps(Context context) {
        stickerCategoryBitmaps = createCategoryStickers(context);
    }

    // 產生貼紙分類的資料列表。
    private void createStickerCategoryDataList(Context context) {
        stickerCategoryDataList = new ArrayList<StickerAdapterData>();

        if(stickerCategoryBitmaps == null) {
            createStickerCategoryBitmaps(context);
        }

        for(StickerType type: StickerType.values()) {
            // Reads the bitmap by ordinal, which relies on stickerCategoryBitmaps holding one
            // entry per type in enum order; the three-argument constructor leaves position at -1.
            stickerCategoryDataList.add(new StickerAdapterData(stickerCategoryBitmaps.get(type.ordinal()), type.getStickerCategoryName(), type));
        }
    }

    // 產生預設的分類內容圖片資料列表，
    // 先產生與分類項目一樣個數的空的分類內容圖片列表，
    // 再慢慢將每個分類的內容圖片填上。
    private void createStickerContentBitmaps() {
        stickerContentBitmaps = new ArrayList<List<Bitmap>>();

        // One empty list per type keeps get(ordinal) in range; an empty list later means that type
        // has not been decoded yet.
        for(int i = 0; i < StickerType.values().length; ++i) {
            stickerContentBitmaps.add(new ArrayList<Bitmap>());
        }
    }

    // Return a list of sticker small-bitmaps.
    private List<Bitmap> getSmallSizeContentStickers(Context context, StickerType stickerType) {
        if(stickerContentBitmaps == null) {
            createStickerContentBitmaps();
        }

        List<Bitmap> bitmaps = stickerContentBitmaps.get(stickerType.ordinal());
        // Decodes a type's thumbnails only on the first request and stores them in the inner list,
        // so later calls return that same list.
        if(bitmaps.size() == 0) {
            bitmaps.addAll(createContentStickers(context, stickerType));
        }

        return bitmaps;
    }

    // 取得 StickerManager 實例。
    public static StickerManager getStickerManager() {
        // Created on the first request, and again after clear() sets it back to null.
        if(instance == null) {
            instance = new StickerManager();
        }

        return instance;
    }

    // 清除貼紙分類的圖片 bitmap 列表。
    private void recycleStickerCategoryBitmaps() {
        if(stickerCategoryBitmaps != null) {
            stickerCategoryBitmaps.clear();
        }
    }

    // 清除貼紙分類內容的縮小版圖片資料列表。
    private void recycleStickerContentBitmaps() {
        if(stickerContentBitmaps != null) {
            stickerContentBitmaps.clear();
        }
    }

    // 清除貼紙資料。
    public void clear() {
        recycleStickerContentBitmaps();
        recycleStickerCategoryBitmaps();

        // BitmapCache is left untouched, so a new instance can reuse cached small and normal
        // bitmaps that have the same keys.
        instance = null;
    }

    // 取得貼紙分類的資料。
    public List<StickerAdapterData> getCategoryStickersDataList(Context context) {
        // An empty list is rebuilt as well as a missing one.
        if(stickerCategoryDataList == null || stickerCategoryDataList.isEmpty()) {
            createStickerCategoryDataList(context);
        }

        return stickerCategoryDataList;
    }

    // 取得某一貼紙原始大圖。
    public Bitmap getNormalSizeContentSticker(Context context, StickerType stickerType, int position) {
        // Same lookup as the small version, but at a requested 128 by 128 and cached under a
        // Normal key, for example NormalGLASSES0.
        String bitmapName = "Normal" + stickerType.name() + position;

        // 確認該大圖是否存在於 map 中
        if(BitmapCache.getBitmapCache().isBitmapExist(bitmapName)) {
            return BitmapCache.getBitmapCache().getBitmap(bitmapName);
        }
        else {
            Bitmap contentBitmap = BitmapUtils.decodeSampledBitmapFromResourceId(
                    context,
                    stickerContentIds.get(stickerType.ordinal()).get(position),
                    128,
                    128);
            BitmapCache.getBitmapCache().addBitmap(bitmapName, contentBitmap);

            return contentBitmap;
        }
    }

    // 取得貼紙所有內容的縮小版圖片資料列表。
    public List<StickerAdapterData> getSmallSizeContentStickerDataList(Context context, StickerType stickerType) {
        List<StickerAdapterData> stickerAdapterDataList = new ArrayList<StickerAdapterData>();
        // size and the thumbnail list both come from the type's resource ID list, so fs.get(i) is
        // in range; each entry gets an empty title and position i, the index
        // getNormalSizeContentSticker takes.
        int size = stickerContentIds.get(stickerType.ordinal()).size();
        List<Bitmap> fs = this.getSmallSizeContentStickers(context, stickerType);

        for(int i = 0; i < size; ++i) {
            stickerAdapterDataList.add(new StickerAdapterData(fs.get(i), "", stickerType, i));
        }

        return stickerAdapterDataList;
    }

    private void init() {
    }
}
