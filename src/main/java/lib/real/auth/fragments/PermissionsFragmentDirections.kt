/*
 * Builds the navigation action from the permissions screen to the gallery. It carries only the
 * destination id, so the gallery receives its empty default folder path.
 */
package lib.real.auth.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lib.real.auth.R

/**
 * Where the permissions screen can go (what Navigation Safe Args generates from the graph): on to
 * the gallery destination, with no arguments.
 */
class PermissionsFragmentDirections private constructor() {

    companion object {

        fun actionToGallery(): NavDirections = ActionOnlyNavDirections(R.id.gallery_fragment)
    }
}
