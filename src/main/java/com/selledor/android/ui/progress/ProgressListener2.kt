/*
 * Declares one callback that receives an Int position and returns nothing.
 */
package com.selledor.android.ui.progress

/**
 * Told by MultiProgressBar when its current step runs out and the next step begins.
 */
interface ProgressListener2 {
    fun goToStory(currentPosition: Int)
}
