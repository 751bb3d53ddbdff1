/*
 * A drawee view that collects display options through chained setters and applies them only when
 * loadImage or loadProcessedImage runs. Each load rebuilds the hierarchy from the stored
 * drawables, scale type, fade and rounding, then builds a controller for the stored source: a
 * String URL, a Uri or an Integer resource id. The view itself is the controller listener and
 * passes final success or failure to an optional callback. loadProcessedImage adds a postprocessor
 * that downsamples, blurs with RenderScript and scales the bitmap back up; onMeasure can force a
 * square size.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sweetringplus.android.R;

import java.util.Locale;

public class FrescoImageView extends SimpleDraweeView implements ControllerListener<ImageInfo> {
    private Drawable failureImage; // null means do not set
    private Drawable pressedOverlay; // null means do not set
    private Drawable placeholderImage; // null means do not set
    private Drawable backgroundImage; // null means do not set
    private Drawable retryImage; // null means do not set
    private ScalingUtils.ScaleType actualScaleType; // null means do not set
    /**
     * Holds a String, Uri or Integer; loadProcessedImage replaces a String with its parsed Uri.
     */
    private Object source;
    /**
     * Milliseconds; 0 unless setFadeInEnabled(true) sets 300.
     */
    private int fadeDuration;
    private boolean circle;
    private boolean square;
    private float cornerRadius;
    private float topRightRadius;
    private float topLeftRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private float blurRadius;
    private boolean tapToRetry;
    private FrescoImageCallback callback;
    private boolean autoPlay;

    /**
     * A single instance that getRoundingParams mutates on every load.
     */
    private RoundingParams roundingParams;

    private GenericDraweeHierarchyBuilder hierarchyBuilder;

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundingParams = new RoundingParams();
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        initDefaults();
    }

    public FrescoImageView(Context context) {
        super(context);
        roundingParams = new RoundingParams();
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        initDefaults();
    }

    private void initDefaults() {
        setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.color.colorGreen9));
        setFailureImage(ContextCompat.getDrawable(getContext(), R.color.colorGreen9));
        setBlurRadius(3.0f);
    }

    /**
     * Fade and pressed overlay go on the builder before build; the remaining parts are set on the
     * built hierarchy, each only when present.
     */
    private GenericDraweeHierarchy getGenericDraweeHierarchy() {
        hierarchyBuilder.setFadeDuration(fadeDuration);

        if (pressedOverlay != null) {
            hierarchyBuilder.setPressedStateOverlay(pressedOverlay);
        }

        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

        if (placeholderImage != null) {
            hierarchy.setPlaceholderImage(placeholderImage);
        }
        if (failureImage != null) {
            hierarchy.setFailureImage(failureImage);
        }
        if (retryImage != null) {
            hierarchy.setRetryImage(retryImage);
        }
        if (actualScaleType != null) {
            hierarchy.setActualImageScaleType(actualScaleType);
        }
        // Rounding is attached only when some radius is nonzero or circle is set.
        if (cornerRadius != 0
                || topRightRadius != 0
                || topLeftRadius != 0
                || bottomRightRadius != 0
                || bottomLeftRadius != 0
                || circle) {
            hierarchy.setRoundingParams(getRoundingParams());
        }
        if (backgroundImage != null) {
            hierarchy.setBackgroundImage(backgroundImage);
        }
        return hierarchy;
    }

    /**
     * Per-corner radii are applied after the uniform radius and replace it when any is nonzero,
     * e.g. cornerRadius 8 with topLeft 4 and the rest 0 gives corners 4, 0, 0, 0.
     */
    private RoundingParams getRoundingParams() {
        if (cornerRadius != 0) {
            roundingParams.setCornersRadius(cornerRadius);
        }
        if (topRightRadius != 0 || topLeftRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            roundingParams.setCornersRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        }
        roundingParams.setRoundAsCircle(circle);
        return roundingParams;
    }

    /**
     * Always blurs: the request carries a BlurPostprocessor with the current blurRadius and a
     * sampling of 2.
     */
    public void loadProcessedImage() {
        if (source == null) {
            return;
        }
        if (source instanceof String) {
            source = Uri.parse((String) source);
        }
        updateHierarchy();
        BlurPostprocessor blurPostprocessor = new BlurPostprocessor(getContext(), blurRadius, 2);
        // An Integer id becomes a res: uri whose path is the id; other sources are a Uri by this
        // point.
        Uri sourceUri = source instanceof Integer ? new Uri.Builder().scheme("res").path(String.valueOf(source)).build() : (Uri) source;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(sourceUri).setPostprocessor(blurPostprocessor).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setControllerListener(this).setTapToRetryEnabled(tapToRetry).setImageRequest(imageRequest).setOldController(getController()).build();
        setController(controller);
    }

    /**
     * Loads without postprocessing; does nothing until a source is set.
     */
    public void loadImage() {
        if (source == null) {
            return;
        }

        updateHierarchy();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();

        controllerBuilder.setControllerListener(this);

        if (source instanceof String) {
            controllerBuilder.setUri((String) source);
        } else if (source instanceof Uri) {
            controllerBuilder.setUri((Uri) source);
        } else if (source instanceof Integer){
            // A resource id goes straight to setActualImageResource and returns before the
            // tap-to-retry, auto-play and listener settings below are applied.
            setActualImageResource((Integer) source);
            return;
        }
        controllerBuilder.setTapToRetryEnabled(tapToRetry)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(getController());

        setController(controllerBuilder.build());
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        if (callback != null) {
            callback.onLoadSucceeded();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public void onRelease(String id) {

    }

    public FrescoImageView setBackgroundImageResource(int backgroundImageResId) {
        backgroundImage = ContextCompat.getDrawable(getContext(), backgroundImageResId);
        return this;
    }

    public FrescoImageView setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public FrescoImageView setFailureImage(Drawable failureImage) {
        this.failureImage = failureImage;
        return this;
    }

    public FrescoImageView setCallback(FrescoImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public FrescoImageView setActualScaleType(ScalingUtils.ScaleType actualScaleType) {
        this.actualScaleType = actualScaleType;
        return this;
    }

    public FrescoImageView setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public FrescoImageView setSquare(boolean square) {
        this.square = square;
        return this;
    }

    public FrescoImageView setPlaceholderImage(Drawable placeholderImage) {
        this.placeholderImage = placeholderImage;
        return this;
    }

    public FrescoImageView setPressedOverlayResource(int pressedOverlayResId) {
        pressedOverlay = ContextCompat.getDrawable(getContext(), pressedOverlayResId);
        return this;
    }

    public FrescoImageView setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public FrescoImageView setCornerRadii(float topRightRadius, float topLeftRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.topRightRadius = topRightRadius;
        this.topLeftRadius = topLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        return this;
    }

    public FrescoImageView setSourceResource(int resId) {
        source = resId;
        return this;
    }

    public FrescoImageView setSourceUri(Uri uri) {
        source = uri;
        return this;
    }

    public FrescoImageView setSourceUrl(String url) {
        source = url;
        return this;
    }

    public FrescoImageView setImageUrl(String url) {
        return setSourceUrl(url);
    }

    public FrescoImageView setUrl(String url) {
        return setSourceUrl(url);
    }

    public FrescoImageView setDrawableResId(int resId) {
        return setSourceResource(resId);
    }

    /**
     * A raw resource (e.g. an animated GIF) goes through the pipeline as a res:// uri and plays
     * by itself once loaded.
     */
    public FrescoImageView setRawResource(int resId) {
        // Sets autoPlay first so the next loadImage starts the animation when it finishes loading.
        autoPlay = true;
        return setSourceUri(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    public FrescoImageView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public FrescoImageView setRoundAsCircle(boolean circle) {
        return setCircle(circle);
    }

    public FrescoImageView setCircleEnabled(boolean circle) {
        return setCircle(circle);
    }

    /**
     * Corners are rounded by setCornerRadius; turning rounding off drops the radius.
     */
    public FrescoImageView setRounded(boolean rounded) {
        // True leaves the current radius as it is; false clears the uniform radius but not the
        // per-corner radii.
        if (!rounded) {
            cornerRadius = 0;
        }
        return this;
    }

    public FrescoImageView setRoundedCorners(boolean rounded) {
        return setRounded(rounded);
    }

    public FrescoImageView setOverlayResource(int overlayResId) {
        return setPressedOverlayResource(overlayResId);
    }

    public FrescoImageView setPlaceholder(Drawable placeholder) {
        return setPlaceholderImage(placeholder);
    }

    public FrescoImageView setPlaceholder(int placeholderResId) {
        return setPlaceholderImage(ContextCompat.getDrawable(getContext(), placeholderResId));
    }

    public FrescoImageView setPlaceholderColor(int color) {
        return setPlaceholderImage(new ColorDrawable(color));
    }

    public FrescoImageView setErrorDrawable(Drawable errorDrawable) {
        return setFailureImage(errorDrawable);
    }

    public FrescoImageView setErrorImage(Drawable errorDrawable) {
        return setFailureImage(errorDrawable);
    }

    public FrescoImageView setFadeInEnabled(boolean enabled) {
        // 300 ms fade when enabled, none otherwise.
        fadeDuration = enabled ? 300 : 0;
        return this;
    }

    public FrescoImageView setImageLoadListener(final ImageLoadListener listener) {
        // Adapts the listener to FrescoImageCallback; null clears the callback.
        return setCallback(listener == null ? null : new FrescoImageCallback() {
            @Override
            public void onLoadSucceeded() {
                listener.onImageLoaded();
            }

            @Override
            public void onLoadFailed() {
                listener.onImageLoadFailed();
            }
        });
    }

    public void load() {
        loadImage();
    }

    public void display() {
        loadImage();
    }

    /**
     * Starts the loaded animation, if any; an image still loading starts by itself when autoPlay
     * is set.
     */
    public void playAnimation() {
        if (getController() != null && getController().getAnimatable() != null) {
            getController().getAnimatable().start();
        }
    }

    public void updateHierarchy() {
        setHierarchy(getGenericDraweeHierarchy());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!square) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Only the sizes are read; the modes are replaced by EXACTLY below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With no size given at all, the normal measurement is squared to its smaller side.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
            return;
        }

        int newMode = MeasureSpec.EXACTLY;
        int dimension;
        // One zero size takes the other, e.g. 300 by 0 gives 300 by 300; two sizes take the
        // smaller, e.g. 300 by 200 gives 200 by 200.
        if (width == 0 || height == 0) {
            dimension = Math.max(width, height);
        } else {
            dimension = Math.min(width, height);
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(dimension, newMode);

        super.onMeasure(measureSpec, measureSpec);
    }

    /**
     * Blurs a downsampled copy of the decoded bitmap and scales it to the output size; sampling is
     * the divisor applied to each dimension.
     */
    private static class BlurPostprocessor extends BasePostprocessor {

        private int sampling;
        private Context context;
        private float blurRadius;

        private BlurPostprocessor(Context context, float blurRadius, int sampling) {
            // Keeps the application context rather than the view's for RenderScript.
            this.context = context.getApplicationContext();
            this.blurRadius = blurRadius;
            this.sampling = sampling;
        }

        @Override
        public String getName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public CacheKey getPostprocessorCacheKey() {
            // Key depends only on radius and sampling, e.g. "radius=3.000000 sampling=2" for the
            // defaults; Locale.US fixes the decimal separator.
            return new SimpleCacheKey(String.format(Locale.US, "radius=%f sampling=%d", blurRadius, sampling));
        }

        @Override
        public void process(Bitmap output, Bitmap input) {
            int width = input.getWidth();
            int height = input.getHeight();

            // With sampling 2, a 400x300 input is drawn into a 200x150 bitmap through the canvas
            // scale below.
            Bitmap scaledBitmap = Bitmap.createBitmap(
                    width / sampling,
                    height / sampling,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.scale(1 / (float) sampling, 1 / (float) sampling);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(input, 0, 0, paint);

            blurBitmap(context, scaledBitmap, blurRadius);

            // Scaled back to the output size with filtering before the base class copies it into
            // output.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, output.getWidth(), output.getHeight(), true);

            scaledBitmap.recycle();

            super.process(output, resizedBitmap);
        }

        private void blurBitmap(Context context, Bitmap bitmap, float radius) {
            RenderScript rs = RenderScript.create(context);

            Allocation allocation = Allocation.createFromBitmap(rs, bitmap);

            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, allocation.getElement());

            script.setInput(allocation);
            // The intrinsic blur accepts radii above 0 up to 25; the default 3 is inside that
            // range.
            script.setRadius(radius);

            // Input and output are the same allocation, so the blur pass is run ten times over it.
            for (int i = 0; i < 10; i++) {
                script.forEach(allocation);
            }

            // Copies the blurred pixels back into the scaled bitmap before the RenderScript
            // objects are destroyed.
            allocation.copyTo(bitmap);

            rs.destroy();
            allocation.destroy();
            script.destroy();
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded();
        void onImageLoadFailed();
    }

    /**
     * Internal form of ImageLoadListener, filled in by setImageLoadListener.
     */
    public interface FrescoImageCallback {
        void onLoadSucceeded();
        void onLoadFailed();
    }
}
