/*
 * Function object that, when invoked with a display cutout, pads the given view by the cutout's
 * safe insets so its content avoids the cutout.
 */
package lib.real.auth.utils

import android.view.DisplayCutout
import android.view.View

internal class PadWithDisplayCutoutAction(
  private val view: View
) : (DisplayCutout) -> Unit {
  override fun invoke(cutout: DisplayCutout) {
    // Overwrites any padding the view already had on all four sides instead of adding the insets
    // to it.
    view.setPadding(
      /* left = */ cutout.safeInsetLeft,
      /* top = */ cutout.safeInsetTop,
      /* right = */ cutout.safeInsetRight,
      /* bottom = */ cutout.safeInsetBottom,
    )
  }
}
