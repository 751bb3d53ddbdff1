/*
 * Holds a multi-segment progress bar's range, value, animation and selection state so it survives
 * view state saving and restoring. The view fills the fields on an instance built from its super
 * state. writeToParcel writes them after the superclass data, and CREATOR rebuilds an instance by
 * reading them back in the same sequence.
 */
package com.selledor.android.ui.progress

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class MultiProgressBarSavedState : View.BaseSavedState {

    /**
     * These defaults only apply to an instance built from superState, because the Parcel
     * constructor overwrites every field.
     */
    var maxValue: Float = 10f
    var segmentCount: Int = 1
    var selectedIndex: Int = -1
    var scale: Float = 1f
    var repeatCount: Int = 1

    var progressIndex: Int = 0
    var segmentIndex: Int = 0
    var duration: Int = 0
    var minValue: Float = 0f
    var value: Float = 0f
    var targetValue: Float = 0f
    var animatedValue: Float = 0f
    var animating: Boolean = false
    var reversed: Boolean = false
    var looping: Boolean = false


    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        // Parcel values carry no names, so this write order must match the read order in the
        // Parcel constructor exactly; moving one field shifts every value after it.
        out.writeInt(progressIndex)
        out.writeInt(segmentIndex)
        out.writeInt(segmentCount)
        out.writeInt(duration)
        out.writeFloat(minValue)
        out.writeFloat(maxValue)
        out.writeFloat(value)
        out.writeFloat(targetValue)
        out.writeFloat(animatedValue)
        // Booleans are stored as 1 or 0 and restored by comparing with 1.
        out.writeInt(if(animating) 1 else 0)
        out.writeInt(if(reversed) 1 else 0)


        out.writeInt(selectedIndex)
        out.writeFloat(scale)
        out.writeInt(if (looping) 1 else 0)
        out.writeInt(repeatCount)
    }


    constructor(superState: Parcelable) : super(superState)
    private constructor(source: Parcel) : super(source) {
        progressIndex = source.readInt()
        segmentIndex = source.readInt()
        segmentCount = source.readInt()
        duration = source.readInt()
        minValue = source.readFloat()
        maxValue = source.readFloat()
        value = source.readFloat()
        targetValue = source.readFloat()
        animatedValue = source.readFloat()
        animating = source.readInt() == 1
        reversed = source.readInt() == 1

        selectedIndex = source.readInt()
        scale = source.readFloat()
        looping = source.readInt() == 1
        repeatCount = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android looks up the Parcelable creator by the name CREATOR, so the companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<MultiProgressBarSavedState> {
        override fun createFromParcel(parcel: Parcel): MultiProgressBarSavedState {
            return MultiProgressBarSavedState(parcel)
        }

        override fun newArray(size: Int): Array<MultiProgressBarSavedState?> {
            return arrayOfNulls(size)
        }
    }

}
