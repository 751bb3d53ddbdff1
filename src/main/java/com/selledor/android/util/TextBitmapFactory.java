/*
 * Renders a string in white anti-aliased text onto a transparent ARGB bitmap sized to the text's
 * measured bounds multiplied by the screen density.
 */
package com.selledor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class TextBitmapFactory {
    public static Bitmap createTextBitmap(Context context, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect bounds = new Rect();
        // Bounds are measured at the paint's default text size in unscaled units.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // A baseline of minus the text bounds' top puts the drawn glyphs inside the bitmap starting at
        // y = 0.
        float baseline = -bounds.top;

        float tdensity = context.getResources().getDisplayMetrics().density;
        // Sizes round to the nearest pixel through +0.5 and truncation, e.g. a width of 40 at
        // density 2.625 gives 105.
        Bitmap textBitmap = Bitmap.createBitmap((int)(bounds.width() * tdensity + 0.5f), (int)(bounds.height() * tdensity + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        // Scaling the canvas lets the text be drawn in unscaled units while filling the
        // density-sized bitmap.
        textCanvas.scale(tdensity, tdensity);
        textCanvas.drawText(text, 0, baseline, paint);

        return textBitmap;
    }
}
