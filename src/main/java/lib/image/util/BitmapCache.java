/*
 * Keeps bitmaps in one process-wide LRU cache keyed by string, capped at a quarter of the heap
 * limit measured in kilobytes. getBitmapCache lazily creates the shared instance; clearCache
 * evicts and recycles every entry, then drops the instance so the next getBitmapCache call starts
 * a fresh cache.
 */
package lib.image.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;
import androidx.core.graphics.BitmapCompat;

/**
 * Bitmap Cache
 * 이미지를 캐싱하기 위한 클래스.
 */
public class BitmapCache {

    private static final String TAG = "BitmapCache";

    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache;
    private boolean clearing;

    private BitmapCache() {
        init();
    }

    public static synchronized BitmapCache getBitmapCache() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    private void init() {
        // Both values are in KB: a 256 MB heap gives 262144 KB, so the cap is 65536 KB; sizeOf
        // reports entries in KB to match, and a bitmap under 1 KB counts as 0.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 1024;
        int maxMemory = cacheSize / 4;

        cache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return BitmapCompat.getAllocationByteCount(value) / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only entries pushed out by clearCache are recycled. Entries pushed out by the size
                // limit, replaced or removed bitmaps are not, as callers may still be drawing them.
                if(clearing && evicted && oldValue != null && !oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }
        };
    }

    public void addBitmap(String key, Bitmap value) {
        // An existing key keeps its first bitmap; the new one is dropped rather than swapped in.
        if (getBitmap(key) != null) {
            return;
        }

        cache.put(key, value);
    }

    public void clearCache() {
        clearing = true;
        cache.evictAll();
        clearing = false;
        instance = null;
    }

    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public boolean isBitmapExist(String key) {
        return getBitmap(key) != null;
    }
}
