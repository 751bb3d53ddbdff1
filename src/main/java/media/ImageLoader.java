/*
 * Contract for loading images by URL into an ImageView: plain, GIF, circle-cropped and fixed-size.
 * Separate calls set up and clear the loader.
 */
package media;

import android.content.Context;
import android.widget.ImageView;

/**
 * image loader
 */
public interface ImageLoader {

    void init(Context context);

    void clearCache(Context context);

    void loadGifImage(Context context, final String url, final ImageView imageView);

    void loadImage(Context context, final String url, final ImageView imageView);

    void loadCircleImage(final Context context, final String url, final ImageView imageView);

    /**
     * Here the ImageView comes before the URL, unlike the other load methods.
     */
    void loadImageWithSize(Context context, final ImageView imageView, final String url, final int width, final int height);
}
