/*
 * Shows one photo from the directory named in the navigation arguments and lets the user delete it
 * or confirm it for upload. Confirming first registers a receiver for the finish action and then
 * broadcasts a start request carrying the file and the stored tag. The receiver closes the
 * progress dialog and unregisters itself. On success it broadcasts an end action with the tag and
 * finishes the activity. The uploadStarted flag is read by the activity to block back presses
 * during an upload.
 */
package lib.real.auth.fragments

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import lib.real.auth.R
import java.io.File
import java.io.FileFilter
import java.util.Locale

class GalleryFragment: Fragment() {

    /**
     * An inner class, so it can reach the fragment's dialog and activity. On an error result it
     * only closes the dialog, which leaves the screen open for another confirm.
     */
    inner class UploadFinishReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "com.example.android.action.ACTION_UPLOAD_REAL_PERSON_AUTH_PHOTO_TASK_FINISH") {
                val isError = intent.getBooleanExtra("INPUT_BOOLEAN_IS_ERROR", false)
                dismissProgress()
                // Unregistering on every finish matches the single registration made by each
                // startUpload call.
                requireContext().unregisterReceiver(this)
                if (!isError) {
                    requireContext().sendBroadcast(Intent().apply {
                        action = "com.example.android.action.ACTION_UPLOAD_REAL_PERSON_AUTH_END"
                        // An empty string is sent when no tag was stored.
                        putExtra("OUTPUT_STRING_TAG", activity!!.getPreferences(Context.MODE_PRIVATE).getString("INPUT_STRING_TAG", ""))
                    })
                    requireActivity().finish()
                }
            }
        }
    }

    private val navArgs: GalleryFragmentArgs by navArgs()

    /**
     * After onCreate this holds at most one file.
     */
    private lateinit var mediaList: MutableList<File>
    private val uploadFinishReceiver = UploadFinishReceiver()
    private lateinit var photoView: ImageFilterView
    private var progressDialog: ProgressDialog? = null
    /**
     * Set to true by startUpload and never cleared in this class, so back stays blocked for the
     * rest of the fragment's life.
     */
    private var uploadStarted = false

    /**
     * The extension is upper-cased with Locale.ROOT, so "jpg" and "JPG" match the same entry
     * regardless of the device locale.
     */
    private object ImageFileFilter : FileFilter {
        override fun accept(file: File): Boolean {
            return ALLOWED_EXTENSIONS.contains(file.extension.toUpperCase(Locale.ROOT))
        }
    }

    fun isUploadStarted() = uploadStarted

    private fun dismissProgress() {
        // Skips dismissal while the activity is finishing, and when the dialog is absent or
        // hidden.
        if (progressDialog?.isShowing == true && !requireActivity().isFinishing) {
            progressDialog?.dismiss()
        }
    }

    private fun showProgress(title: String? = null, message: String? = null, isCanCancel: Boolean = false) {
        // A single dialog is created lazily and reused, with each call only updating its text and
        // cancelability.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext())
        }
        progressDialog?.setTitle(title)
        progressDialog?.setMessage(message)
        progressDialog?.setCancelable(isCanCancel)
        progressDialog?.setCanceledOnTouchOutside(isCanCancel)
        if (!requireActivity().isFinishing) {
            progressDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps mediaList, uploadStarted and the registered receiver across
        // configuration changes.
        retainInstance = true

        val rootDirectory = File(navArgs.dirPath)
        // listFiles returns null for a missing directory, which gives an empty list. Files are
        // sorted in descending pathname order and only index 0 is kept. For example, IMG_001.jpg
        // and IMG_002.jpg leave just IMG_002.jpg.
        mediaList = rootDirectory.listFiles(ImageFileFilter)?.sortedDescending()?.mapIndexedNotNull { index, file ->
            return@mapIndexedNotNull if (index == 0) file else null
        }?.toMutableList() ?: mutableListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no photo, confirm and delete are disabled.
        if (mediaList.isEmpty()) {
            view.findViewById<MaterialButton>(R.id.delete_photo_button).isEnabled = false
            view.findViewById<MaterialButton>(R.id.confirm_photo_button).isEnabled = false
        }

        photoView = view.findViewById(R.id.final_photo_view)
        Glide.with(this).load(mediaList.firstOrNull()).into(photoView)

        view.findViewById<MaterialButton>(R.id.back_button).setOnClickListener {
            requireActivity().finish()
        }

        view.findViewById<MaterialButton>(R.id.confirm_photo_button).setOnClickListener {
            // Does nothing when the list is empty.
            mediaList.getOrNull(0)?.also {
                startUpload()
                showProgress(null, "Uploading...", false)
            }
        }

        view.findViewById<MaterialButton>(R.id.delete_photo_button).setOnClickListener {
            mediaList.getOrNull(0)?.also {
                it.delete()
                // The media scanner is told about the deleted path so its index drops the file.
                MediaScannerConnection.scanFile(view.context, arrayOf(it.absolutePath), null, null)
                mediaList.removeAt(0)
                // Once no photo remains, the flow returns to the previous destination.
                if (mediaList.isEmpty()) {
                    Navigation.findNavController(requireActivity(), R.id.fragment_container).navigateUp()
                }
            }
        }
    }

    private fun startUpload() {
        uploadStarted = true

        // The receiver is registered before the start broadcast so that a quick finish broadcast
        // is not missed.
        requireContext().registerReceiver(uploadFinishReceiver, IntentFilter().apply {
            addAction("com.example.android.action.ACTION_UPLOAD_REAL_PERSON_AUTH_PHOTO_TASK_FINISH")
        })

        activity!!.sendBroadcast(Intent().apply {
            action = "com.example.android.action.ACTION_UPLOAD_REAL_PERSON_AUTH_PHOTO_TASK_START"
            // This puts the File object itself (it is Serializable), not a path string.
            putExtra("OUTPUT_STRING_FILE_PATH", mediaList.first())
            putExtra("OUTPUT_STRING_TAG", activity!!.getPreferences(Context.MODE_PRIVATE).getString("INPUT_STRING_TAG", ""))
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
