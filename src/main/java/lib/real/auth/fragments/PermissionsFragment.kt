/*
 * Acts as the entry gate of the flow. onCreate either requests the permissions with code 10 or, if
 * they are already held, navigates straight to the gallery. The result callback then navigates on
 * a grant or finishes the activity otherwise. hasAllPermissions is exposed for checks elsewhere.
 */
package lib.real.auth.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import lib.real.auth.R

/**
 * This [Fragment] requests permissions and, once granted, it will navigate to the next fragment
 */
class PermissionsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasAllPermissions(requireContext())) {
            requestPermissions(PERMISSIONS_REQUIRED, 10)
        } else {
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(PermissionsFragmentDirections.actionToGallery())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10 matches the request code used in onCreate.
        if (requestCode == 10) {
            // Only the first result is checked. An empty array, as from a cancelled request,
            // counts as a denial and closes the activity.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                Navigation.findNavController(requireActivity(), R.id.fragment_container)
                        .navigate(PermissionsFragmentDirections.actionToGallery())
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * True only when every entry is granted, and also for an empty list.
         */
        fun hasAllPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
