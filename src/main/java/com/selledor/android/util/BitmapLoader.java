/*
 * Loads images through the Fresco image pipeline and hands the decoded bitmap either to a caller's
 * callback, optionally clipped to an oval, or to a JPEG file in the app cache directory. Both load
 * methods build an ImageRequest, fetch a decoded image and subscribe with CallerThreadExecutor, so
 * the subscriber code runs on whatever thread the pipeline delivers on. saveBitmapToCache then
 * posts its callbacks to the main thread through a Handler, while loadBitmap calls its callback
 * directly on that delivery thread.
 */
package com.selledor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public abstract class BitmapLoader {

    /**
     * Receives the outcome of loadBitmap; onFailure carries no cause, and neither method is called
     * when the callback passed in is null.
     */
    public interface BitmapCallback{
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }

    //--------------------------------------------------------------------------------

    static Bitmap toCircle(Bitmap bitmap) {
        return createCircleBitmap(bitmap);
    }

    /**
     * Clips the source to the oval inscribed in its bounds, so a square input gives a circle and a
     * 200x100 input gives a 200x100 ellipse, with every pixel outside the oval left transparent.
     */
    private static Bitmap createCircleBitmap(Bitmap sourceBitmap) {

        Bitmap outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        int color = Color.GRAY;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so everything outside the oval ends up with zero
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The gray oval is only a mask: with SRC_IN the next draw keeps the source colors and
        // takes alpha from what is already drawn here, so gray never shows in the result.
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, rect, rect, paint);

        return outputBitmap;
    }

    //--------------------------------------------------------------------------------

    public static void loadBitmap(Context context, final BitmapCallback callback, String imageURL, int sizeMS, int sizeWS, final boolean isCircle){

        // sizeMS and sizeWS go to ResizeOptions as the target width and height without the
        // positive check that saveBitmapToCache applies.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageURL))
                .setResizeOptions(new ResizeOptions(sizeMS, sizeWS))
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (callback != null) {
                    // With isCircle the caller gets a new bitmap drawn by createCircleBitmap,
                    // otherwise the pipeline's decoded bitmap itself; a null bitmap is passed on
                    // as null rather than reported through onFailure.
                    callback.onSuccess(isCircle && bitmap != null ? toCircle(bitmap) : bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        }, CallerThreadExecutor.getInstance());
    }

    //--------------------------------------------------------------------------------

    public interface ImageSaveCallback{

        void onStart();
        void onSaved(File imageFile);
        void onError();
    }

    /**
     * Decodes the image, resized when both sizes are positive, and writes it as a JPEG at quality
     * 95 into the cache directory, reporting through callback on the main thread. When
     * requireMinSize is set and either side is under 100 pixels, for example 80x200, only onStart
     * is posted and nothing is saved. A null callback or null bitmap skips all work in the result
     * path.
     */
    public static void saveBitmapToCache(Context context, final ImageSaveCallback callback, Uri imageURL, int sizeMS, int sizeWS, final boolean requireMinSize) {

        // Bound to the main looper so every callback posted below runs on the UI thread, whatever
        // thread decoding and compression happen on.
        final Handler handler = new Handler(Looper.getMainLooper());

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(imageURL);

        // Passing 0 for either size decodes the image at full size.
        if(sizeMS > 0 && sizeWS > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(sizeMS, sizeWS));
        }

        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                if (callback != null && bitmap != null) {

                    //  Check the image size.
                    if(requireMinSize && (bitmap.getWidth() < 100 || bitmap.getHeight() < 100)){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onStart();
                            }
                        });
                        return;
                    }

                    // The name is the current time in milliseconds times 37, so a time of 1000
                    // gives temp_image_37000.jpg; two saves in the same millisecond get the same
                    // name.
                    File dstFile = new File(context.getCacheDir(), String.format(Locale.US, "temp_image_%d.jpg", System.currentTimeMillis() * 37));
                    FileOutputStream out = null;
                    boolean result = false;
                    try {
                        out = new FileOutputStream(dstFile);
                        // compress reports whether the JPEG was written; result stays false when
                        // the stream could not be opened.
                        result = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed whether or not compression succeeded, before any
                        // callback is posted.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // onSaved is posted only after a successful write; when compression fails or
                    // the file cannot be opened, no callback is posted at all.
                    if(result){
                        final File file = dstFile;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSaved(file);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }, CallerThreadExecutor.getInstance());
    }
}
