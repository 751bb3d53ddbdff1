/*
 * Holds one sticker row for the adapter: a bitmap, a title, the sticker type, and for content
 * stickers the index of that sticker within its type.
 */
package lib.image.processing.sticker;

import android.graphics.Bitmap;

public class StickerAdapterData {
    private Bitmap stickerBitmap;
    private String title;
    // 用來說明貼紙的類型。
    private StickerManager.StickerType stickerType;
    // 當點下貼紙內容時，用來紀錄點下的是哪個貼紙，值為在該貼紙所有內容中的位置。
    private int position;

    /**
     * Every constructor first sets the defaults ACCESSORY and -1, so an unset position reads as
     * -1; category entries, built with the three-argument form, keep -1.
     */
    public StickerAdapterData() {
        this.stickerType = StickerManager.StickerType.ACCESSORY;
        this.position = -1;
    }

    public StickerAdapterData(Bitmap stickerBitmap, String title, StickerManager.StickerType stickerType) {
        this.stickerType = StickerManager.StickerType.ACCESSORY;
        this.position = -1;

        this.stickerBitmap = stickerBitmap;
        this.title = title;
        this.stickerType = stickerType;
    }

    /**
     * Used for content items, where position is the index in the type's sticker list, for example
     * 2 for the third sticker; StickerManager passes an empty title here.
     */
    public StickerAdapterData(Bitmap stickerBitmap, String title, StickerManager.StickerType stickerType, int position) {
        this.stickerType = StickerManager.StickerType.ACCESSORY;
        this.position = -1;

        this.stickerBitmap = stickerBitmap;
        this.title = title;
        this.stickerType = stickerType;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getStickerBitmap() {
        return stickerBitmap;
    }

    public StickerManager.StickerType getStickerType() {
        return stickerType;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStickerBitmap(Bitmap stickerBitmap) {
        this.stickerBitmap = stickerBitmap;
    }

    public void setStickerType(StickerManager.StickerType stickerType) {
        this.stickerType = stickerType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
