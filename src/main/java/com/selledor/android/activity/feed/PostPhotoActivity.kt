/*
 * Runs a CameraX capture screen that sends either a new photo or a gallery pick on to the
 * story-posting screen and then closes. onCreate creates the camera executor and selects the back
 * camera, then binds the buttons and starts the camera only once the required permissions are
 * held, either at once or after the permission result. startCamera waits for the camera provider,
 * then binds preview, capture and luminance analysis to this activity's lifecycle. A saved photo
 * reaches PhotoSavedCallback, and a gallery result reaches onActivityResult; each passes a Uri to
 * ActivityNavigator.startPostStory and finishes.
 */
package com.selledor.android.activity.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseActivity2
import com.facebook.drawee.drawable.ScalingUtils
import com.google.common.util.concurrent.ListenableFuture
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.DisplayUtil
import com.sweetringplus.android.R
import lib.image.util.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PostPhotoActivity : BaseActivity2() {

    private companion object {

        val TAG = PostPhotoActivity::class.simpleName


        /**
         * From Android 13 only the camera permission is requested; older versions also ask for
         * both external storage permissions.
         */
        private val REQUIRED_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    }

    /**
     * Set in initCamera and flipped by the rotation button, so it always holds either the front or
     * the back default selector.
     */
    private lateinit var cameraSelector: CameraSelector

    /**
     * Stays null until bindCameraUseCases runs on the main thread, so a shutter tap before then
     * does nothing.
     */
    private var imageCapture: ImageCapture? = null

    private lateinit var cameraExecutor: ExecutorService

    /**
     * Every entry in REQUIRED_PERMISSIONS must be granted; a single denial makes the whole check
     * false.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun setupCloseButton() {
        val closeView = findViewById<View>(R.id.activityPostPhoto_closeView)
        closeView.setOnClickListener { handleCloseClick(it) }
    }

    private fun handleCloseClick(view: View) = finish()

    private fun setupAlbumPreview() {
        val radius = DisplayUtil.dpToPx(this, 10)

        val albumView = findViewById<FrescoImageView>(R.id.activityPostPhoto_albumView)
        albumView
            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setCornerRadius(radius.toFloat())
            .setSourceUri(Uri.parse("file://${getImagePath()}"))
            .loadImage()

        albumView.setOnClickListener { handleAlbumClick(it) }
    }

    // An empty gallery has no newest image, so the preview gets no path.
    private fun getImagePath(): String =
        FileUtils.getPath(
            this,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ) ?: ""

    private fun handleAlbumClick(view: View) = openGallery()

    private fun setupRotationButton() {
        val rotationView = findViewById<View>(R.id.activityPostPhoto_rotationView)
        rotationView.setOnClickListener { handleRotationClick(it) }
    }

    private fun handleRotationClick(view: View) {
        // Any selector other than the front one switches to front, and the front one switches back
        // to back.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
            CameraSelector.DEFAULT_BACK_CAMERA
        else
            CameraSelector.DEFAULT_FRONT_CAMERA
        // A rebind is required because the selector is only read when use cases are bound;
        // bindCameraUseCases unbinds the old camera first.
        startCamera()
    }

    private fun setupTakePhotoButton() {
        val takePhotoView = findViewById<View>(R.id.activityPostPhoto_takePhotoView)
        takePhotoView.setOnClickListener { handleTakePhotoClick(it) }
    }

    private fun handleTakePhotoClick(view: View) = takePhoto()

    private fun getOutputDirectory(): File {
        // Uses a subfolder of the first external media directory, named from a string resource,
        // and creates it if needed.
        val mediaDir = externalMediaDirs.firstOrNull()?.let {
            File(it, resources.getString(lib.image.R.string.app_name)).apply { mkdirs() } }
        // Falls back to internal files storage when there is no external media directory or the
        // folder could not be created.
        return if (mediaDir != null && mediaDir.exists()) mediaDir else filesDir
    }

    /**
     * Called only after permissions are granted, because the album thumbnail reads from the device
     * image store.
     */
    private fun bindContentView() {
        setupCloseButton()
        setupAlbumPreview()
        setupRotationButton()
        setupTakePhotoButton()
    }

    private fun initCamera() {
        // This runs before the permission check so that onDestroy can always shut the executor
        // down, even when the activity closes after a denial.
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    }

    private fun openGallery() {
        intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/jpeg" }
        } else {
            Intent(MediaStore.ACTION_PICK_IMAGES).apply { type = "image/*" }
        }

        if (intent.resolveActivity(packageManager) != null)
            // Request code 161 is the one onActivityResult accepts; if no app can handle the
            // intent, nothing is launched.
            startActivityForResult(intent, 161)
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor because binding use cases and looking up the
        // preview view both need the UI thread.
        cameraProviderFuture.addListener({ bindCameraUseCases(cameraProviderFuture) }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        try {
            val provider = cameraProviderFuture.get()

            //Preview
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.activityPostPhoto_preview).surfaceProvider)

            //Image Capture
            imageCapture = ImageCapture.Builder().build()


            //Luminosity Analyzer
            val imageAnalyzer = ImageAnalysis.Builder().build().also {
                it.setAnalyzer(cameraExecutor,
                    LuminanceAnalyzer { luma ->
                        Log.d(TAG, "Average luminosity: $luma")
                    }
                )
            }

            // Clearing every earlier binding lets a camera switch rebind without going over the
            // use-case limit or keeping the old camera open.
            provider.unbindAll()
            provider.bindToLifecycle(
                this@PostPhotoActivity,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalyzer
                )
        } catch(exc: Exception) {
            // If binding fails, the exception is only logged: the screen stays open with no live
            // preview, and imageCapture may still be set from this attempt.
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return

        // The millisecond timestamp pattern gives each capture its own name, even when two shots
        // fall within the same second.
        val photoFile = File(
            getOutputDirectory(),
            SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS",
                Locale.US
            ).format(System.currentTimeMillis()) + ".jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // The callback runs on the main executor, so it can safely start the next activity and
        // finish this one.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            PhotoSavedCallback(photoFile, this)
        )
    }

    /**
     * This override is also reached through the close button and both result paths, so every exit
     * uses the same 500 ms fade.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the gallery request is handled here, and only when it succeeded and returned data.
        if (requestCode != 161) return
        if (resultCode != RESULT_OK) return
        if (data == null) return

        // A single Uri in data takes precedence; the clip data is checked only when data.data is
        // null.
        data.data?.let {
            ActivityNavigator.startPostStory(this, it)
            finish()
            return
        }

        data.clipData?.let {
            // Clip data is accepted only when it holds exactly one item; multi-selections are
            // ignored and the screen stays open.
            if (it.itemCount == 0 || it.itemCount != 1) return
            it.getItemAt(0)?.let { item ->
                ActivityNavigator.startPostStory(this@PostPhotoActivity, item.uri)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500)

        setContentView(R.layout.activity_post_photo)

        initCamera()

        if (allPermissionsGranted()) {
            bindContentView()
            startCamera()
        } else {
            // If permissions are missing, binding waits for onRequestPermissionsResult with code
            // 160.
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 160)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {
            // If any permission is still missing after the prompt, the activity finishes rather
            // than showing a camera it cannot use.
            160 -> if (allPermissionsGranted()) {
                bindContentView()
                startCamera()
            } else finish()
        }

    }

    /**
     * Holds the target file because OutputFileResults is not read; the Uri is built from the file
     * the capture was told to write.
     */
    private class PhotoSavedCallback(
        private val file: File,
        private val activity: PostPhotoActivity
    ): ImageCapture.OnImageSavedCallback {
        /**
         * On failure the error is only logged, so the user stays on the camera and can try again.
         */
        override fun onError(exc: ImageCaptureException) {
            Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
        }

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            val savedUri = Uri.fromFile(file)
            savedUri?.let {
                ActivityNavigator.startPostStory(activity, it)
                activity.finish()
            }
        }
    }

}
