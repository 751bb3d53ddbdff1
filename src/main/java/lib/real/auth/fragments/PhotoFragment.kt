/*
 * Displays a single image in an ImageView built in code, with no layout file. The image path comes
 * from the "file_name" argument, and the ic_photo drawable is used when that argument is absent.
 */
package lib.real.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import lib.real.auth.R
import java.io.File

class PhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ImageView {
        return ImageView(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an arguments bundle nothing is loaded and the view stays blank.
        arguments?.let { arg ->
            Glide.with(view).load(arg.getString("file_name")?.let { File(it) } ?: R.drawable.ic_photo).into(
                view as ImageView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
