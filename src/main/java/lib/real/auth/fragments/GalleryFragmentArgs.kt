/*
 * Carries the gallery's folder path between navigation and the fragment as a Bundle entry under
 * dirPath. toBundle and fromBundle use the same key, so they round-trip.
 */
package lib.real.auth.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the gallery destination (what Navigation Safe Args generates from the graph):
 * the folder whose photos are shown. The action to the gallery passes none, so it defaults to "".
 */
data class GalleryFragmentArgs(val dirPath: String = "") : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("dirPath", dirPath) }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryFragmentArgs {
            bundle.classLoader = GalleryFragmentArgs::class.java.classLoader
            // A bundle without dirPath, or with a null one, yields the same empty default the
            // constructor uses.
            return GalleryFragmentArgs(bundle.getString("dirPath") ?: "")
        }
    }
}
