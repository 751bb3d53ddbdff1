/*
 * Subclasses implement start and cancel and push each value to progressListener, which may be null
 * and must be checked first; listener() returns that same property.
 */
package com.selledor.android.ui.progress

/**
 * A ticking source of progress values; subclasses decide the pace and report each value to the
 * listener.
 */
abstract class ProgressTimer {

    interface ProgressListener {
        fun onProgressChanged(value: Float)
    }

    var progressListener: ProgressListener? = null

    fun listener(): ProgressListener? = progressListener

    abstract fun start()

    abstract fun cancel()
}
