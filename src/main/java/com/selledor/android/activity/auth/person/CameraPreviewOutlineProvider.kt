/*
 * Gives the framework a circular outline for the preview, recomputed from the view's current size
 * each time it is asked.
 */
package com.selledor.android.activity.auth.person

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the camera preview to a circle centred in the view, as wide as the view's shorter side,
 * so the face is framed the way the liveness check reads it.
 */
class CameraPreviewOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Example: a 1080 by 1440 view gives a diameter of 1080 and the oval (0,180)-(1080,1260).
        val diameter = minOf(view.width, view.height)
        val left = (view.width - diameter) / 2
        val top = (view.height - diameter) / 2
        outline.setOval(left, top, left + diameter, top + diameter)
    }
}
