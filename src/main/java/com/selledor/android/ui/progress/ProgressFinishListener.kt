/*
 * Declares one callback with no arguments and nothing returned.
 */
package com.selledor.android.ui.progress

/**
 * Told by MultiProgressBar when its last step runs out.
 */
interface ProgressFinishListener {
    fun onStoryFinished()
}
