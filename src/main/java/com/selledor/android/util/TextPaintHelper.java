/*
 * Hands out one shared Paint that is reset and configured for text on each call.
 */
package com.selledor.android.util;

import android.graphics.Paint;
import android.graphics.Typeface;

public abstract class TextPaintHelper {

    private static Paint sharedPaint;

    public static Paint getTextPaint(int textSize, Paint.Align align, int color){
        return configureTextPaint(textSize, align, Typeface.NORMAL, color);
    }

    /**
     * Every call returns the same instance, so a Paint obtained earlier takes on the settings of
     * the latest call, and reset clears anything set on it elsewhere. A null align leaves the
     * default left alignment.
     */
    public static Paint configureTextPaint(int textSize, Paint.Align align, int fontStyle, int color){

        if(sharedPaint == null){
            sharedPaint = new Paint();
        }

        sharedPaint.reset();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setTextSize(textSize);
        if(align != null) {
            sharedPaint.setTextAlign(align);
        }
        sharedPaint.setColor(color);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, fontStyle);
        sharedPaint.setTypeface(typeface);

        return sharedPaint;
    }
}
