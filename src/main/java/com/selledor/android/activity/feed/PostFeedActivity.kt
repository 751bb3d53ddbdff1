/*
 * Lets the user pick up to nine gallery images for a new feed post, frame each one in a zoomable
 * preview, and pass the rendered crops to the next screen. Once storage permission is granted,
 * MediaStore buckets become an album list headed by a "camera_roll" pseudo-album. The chosen
 * album's images load into a four-column grid in pages of 200, and the next page is fetched when
 * the grid scrolls to the bottom. Grid taps keep the grid entries and a separate ordered list of
 * selected copies in step, and the zoom/pan matrix of the previewed photo is saved before the
 * focus moves. Submitting renders the selected photos one after another through the shared
 * PhotoView, writes each to the cache and starts the content screen with the paths, tag and ratio.
 */
package com.selledor.android.activity.feed

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.ImagePickerHelper
import com.selledor.android.helper.ImageSaver
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.feed.entity.FeedPhotoAlbumItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedPhotoMultipleItemEntity
import com.sweetringplus.android.R
import app.base.BaseActivity
import app.binding.ActivityPostFeedBinding
import app.feed.PhotoAdapter
import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * Acts as the adapter's tap listener, the grid's scroll-end listener and the camera picker's
 * callback, so all three lead back into the state held here.
 */
class PostFeedActivity : BaseActivity(), PhotoAdapter.PhotoAdapterListener, CustomRecyclerView.ScrollEndListener,
    ImagePickerHelper.PickerCallback {
    /**
     * Album list; after loadAlbums, index 0 is the "camera_roll" pseudo-album, which is added
     * before the real buckets.
     */
    private val albums: MutableList<FeedPhotoAlbumItemEntity> = LinkedList()
    /**
     * Grid entries for the current album; the adapter holds this same list, so changes only need a
     * notifyDataSetChanged through updateGrid.
     */
    private val photos: MutableList<FeedPhotoMultipleItemEntity> = LinkedList()
    /**
     * Selected photos as separate copies in tap order, with position running 1..n and at most one
     * entry flagged isSelected as the one shown in the preview.
     */
    private val selectedPhotos: MutableList<FeedPhotoMultipleItemEntity> = LinkedList()
    /**
     * Cache file paths of rendered crops, appended by PhotoLoadTarget in selection order and
     * passed on to the content screen.
     */
    private val savedPaths: MutableList<String?> = ArrayList()

    private lateinit var binding: ActivityPostFeedBinding
    private var currentAlbum: FeedPhotoAlbumItemEntity? = null
    private var adapter: PhotoAdapter? = null
    /**
     * Ratio code set by the ratio buttons and passed unchanged to the content screen.
     */
    private var ratio = 0
    private var lastClickedPosition = 0
    /**
     * Rows read from the current album so far, skipped images included; it is compared to
     * totalCount to stop paging.
     */
    private var scannedCount = 0
    /**
     * Number of non-empty pages loaded for the current album; multiplied by pageSize, it gives the
     * next query offset.
     */
    private var pageIndex = 0
    /**
     * While true, the grid keeps this activity as its scroll-end listener.
     */
    private var hasMore = true
    private var totalCount = 0
    /**
     * Crops still to render during submit; when it reaches zero, the next screen starts.
     */
    private var pendingCount = 0
    private var imagePicker: ImagePickerHelper? = null
    private var feedTag: String = ""
    /**
     * Main-thread handler used to defer the first render and the next-page load.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val permissionRequestCode = 999
    private val pageSize = 200

    /**
     * Loads albums at once if image access is already granted; otherwise loading waits for
     * onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        this.binding = ActivityPostFeedBinding.inflate(this.layoutInflater)
        setContentView(this.binding.root)

        readFeedTag()

        if (this.hasStoragePermission()) {
            this.loadAlbums()
        } else {
            requestStoragePermission()
        }

        this.bindCloseButton()
        this.showFeedTag()
    }

    /**
     * Releases the picker helper, if one was created, before the activity goes away.
     */
    override fun onDestroy() {
        if (this.imagePicker != null) {
            this.imagePicker!!.clear()
        }
        super.onDestroy()
    }

    /**
     * Handles a grid tap in three cases: an unchecked photo is checked and becomes the preview,
     * the checked photo now in the preview is unchecked, and any other checked photo just becomes
     * the preview.
     */
    override fun onPhotoSelected(position: Int) {
        if (this.photos.isEmpty()) {
            return
        }

        val selectedCount = this.selectedPhotos.size
        val photo = this.photos[position]
        // With 9 selected, tapping an unchecked photo returns; with 1 selected, tapping that
        // checked photo returns, so the selection never drops back to zero once started.
        if ((selectedCount >= 9 && !photo.isChecked) || (selectedCount <= 1 && photo.isChecked)) {
            return
        }

        // Stores the current zoom/pan of the previewed photo in its selected entry before the
        // focus can move, so showSelectedPreview can restore it later.
        this.updateSelectedMatrix()

        // The tapped photo becomes the only highlighted grid cell.
        for (item in this.photos) {
            item.isSelected = (item.photoId == photo.photoId)
        }

        if (!photo.isChecked) {
            photo.isChecked = true
            // Numbering continues from the current count: with 2 selected, the new photo gets
            // position 3.
            photo.position = selectedCount + 1
            for (selectedPhoto in this.selectedPhotos) {
                selectedPhoto.isSelected = false
            }
            // A copy goes into selectedPhotos, so from here on the grid entry and the selected
            // entry are separate objects whose flags and positions are each updated by hand.
            this.selectedPhotos.add(
                FeedPhotoMultipleItemEntity(photo.photoPath, photo.photoId, photo.position, photo.isSelected, photo.isChecked)
            )
            this.showSelectedPreview(photo)
            this.lastClickedPosition = position
        } else {
            // Unchecking happens only when the tapped photo is the one already in the preview; the
            // first tap on another checked photo only moves the preview to it.
            if (this.selectedPhotos.firstOrNull { it.isSelected }?.photoId == photo.photoId) {
                photo.isChecked = false
                val removedPosition = photo.position

                this.selectedPhotos.removeAll { it.photoId == photo.photoId }

                // Closes the gap in numbering: with A=1, B=2 and C=3, removing B leaves A=1 and
                // C=2 in both lists.
                val shiftedPhotos = this.selectedPhotos.filter { it.position > removedPosition }
                for (shiftedPhoto in shiftedPhotos) {
                    shiftedPhoto.position -= 1
                }

                // The last remaining selected photo takes the preview; the list is not empty here
                // because the earlier guard required at least two selected.
                val newlySelected = this.selectedPhotos.last()
                newlySelected.isSelected = true

                for (gridPhoto in this.photos) {
                    if (gridPhoto.position > removedPosition) {
                        gridPhoto.position -= 1
                    }
                    gridPhoto.isSelected = (gridPhoto.photoId == newlySelected.photoId)
                }

                this.showSelectedPreview(newlySelected)
            } else {
                for (selectedPhoto in this.selectedPhotos) {
                    selectedPhoto.isSelected = (selectedPhoto.photoId == photo.photoId)
                }
                this.showSelectedPreview(photo)
                this.lastClickedPosition = position
            }
        }

        // Refreshes the grid so check marks, numbers and the highlight show the new state.
        this.updateGrid()
    }

    /**
     * Applies the same fade on exit as on entry; this runs both for cancel and after submit.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    private fun readFeedTag() {
        // A missing extra or a missing intent leaves the tag as an empty string.
        this.feedTag = intent?.getStringExtra("INPUT_STRING_FEED_TAG") ?: ""
    }

    private fun bindCloseButton() {
        this.binding.cancelView.setOnClickListener { finish() }
    }

    private fun showFeedTag() {
        this.binding.titleView.text = feedTag
    }

    /**
     * Rebuilds the album list from the bucket id and name of every image row, adding each bucket
     * once, then wires the album, submit, ratio and camera buttons and shows the first album.
     */
    private fun loadAlbums() {
        this.albums.clear()
        // The pseudo-album id "camera_roll" means no bucket filter in the queries below.
        this.albums.add(FeedPhotoAlbumItemEntity("camera_roll", getString(R.string.selledor_tstring00001170)))

        val projection = arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(uri, projection, null, null, null)

        if (cursor != null) {
            val existingIds: MutableList<String> = ArrayList()
            while (cursor.moveToNext()) {
                val albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
                val albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                // Rows repeat once per image, so a bucket already seen is skipped; three images in
                // one bucket give one entry.
                if (!existingIds.contains(albumId)) {
                    this.albums.add(FeedPhotoAlbumItemEntity(albumId, albumName))
                    existingIds.add(albumId!!)
                }
            }
        }
        cursor?.close()

        if (this.albums.isNotEmpty()) {
            this.binding.albumView.setOnClickListener { this.showAlbumDialog() }
            this.bindContentView()
            // Index 0 is the pseudo-album, so the first view lists images from all buckets.
            this.selectAlbum(this.albums[0])
        }
    }

    /**
     * Counts all image rows in the album without the MIME filter, giving the bound that
     * queryPhotos compares scannedCount against.
     */
    private fun countAlbumPhotos(album: FeedPhotoAlbumItemEntity): Int {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val selection = if (album.id == "camera_roll") null else MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
        val selectionArgs = if (album.id == "camera_roll") null else arrayOf<String?>(album.id)
        val projection = arrayOf<String?>(MediaStore.Images.ImageColumns._ID)
        val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)
        var count = 0
        if (cursor != null) {
            count = cursor.count
            cursor.close()
        }
        return count
    }

    /**
     * Serves both album switching and paging: a different album resets the paging state and is
     * recounted, while the current album appends its next page. For example, the third call for
     * one album queries offset 2 * 200 = 400.
     */
    private fun selectAlbum(album: FeedPhotoAlbumItemEntity) {
        if (album.id != this.currentAlbum?.id) {
            this.photos.clear()
            this.hasMore = true
            this.pageIndex = 0
            this.scannedCount = 0
            this.totalCount = countAlbumPhotos(album)
            this.binding.albumView.text = album.name
        }

        val loaded = queryPhotos(album, this.pageIndex * this.pageSize)
        if (loaded.isNotEmpty()) {
            this.photos.addAll(loaded)
            this.pageIndex++
        } else {
            // An empty page ends paging, which makes updateGrid drop the scroll listener.
            this.hasMore = false
        }

        this.currentAlbum = album

        // Copies check state and number from selectedPhotos onto the loaded grid entries by
        // photoId, so photos picked in another album show as checked here.
        if (this.selectedPhotos.isNotEmpty()) {
            val selectedMap = this.selectedPhotos.associateBy { it.photoId }
            for (photo in this.photos) {
                val match = selectedMap[photo.photoId]
                if (match != null) {
                    photo.isChecked = match.isChecked
                    photo.position = match.position
                }
            }
        }

        this.updateGrid()
    }

    /**
     * Reads one page of up to pageSize rows from offset and keeps non-GIF image types that have a
     * non-empty DATA path, storing each one as a content URI built from its _ID.
     */
    private fun queryPhotos(album: FeedPhotoAlbumItemEntity, offset: Int): MutableList<FeedPhotoMultipleItemEntity> {
        val photoList: MutableList<FeedPhotoMultipleItemEntity> = ArrayList()

        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val selection = if (album.id == "camera_roll") null else MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
        val selectionArgs = if (album.id == "camera_roll") null else arrayOf<String?>(album.id)

        val cursor = queryMediaStore(selection, selectionArgs, pageSize, offset, uri)
        if (cursor != null) {
            // Matches "image/..." types that contain no ';' and do not end in "gif": "image/jpeg"
            // passes and "image/gif" fails.
            val mimeTypeRegex = Regex("^image/[^;]*(?<!gif)$")
            while (cursor.moveToNext()) {
                // Once every counted row has been read, paging stops even if the cursor holds more
                // rows.
                if (this.scannedCount >= this.totalCount) {
                    this.hasMore = false
                    break
                }
                val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                if (mimeType!!.matches(mimeTypeRegex) && StringUtils.isNotEmpty(filePath)) {
                    photoList.add(
                        FeedPhotoMultipleItemEntity(
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString(), id
                        )
                    )
                }
                // Skipped rows are counted too, so scannedCount tracks rows read, not photos kept.
                this.scannedCount++
            }
            cursor.close()
        }

        return photoList
    }

    /**
     * API 33 (TIRAMISU) and above uses READ_MEDIA_IMAGES; older versions use
     * READ_EXTERNAL_STORAGE.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Asks for the same permission that hasStoragePermission checks; the answer arrives in
     * onRequestPermissionsResult with code 999.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), this.permissionRequestCode)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), this.permissionRequestCode)
        }
    }

    /**
     * Returns a cursor of _ID, DATA and MIME_TYPE holding up to limit rows from offset, and the
     * caller closes it. From Android Q on, limit and offset go in query-argument Bundle keys
     * sorted by _ID descending; before Q they are appended to the sort clause after DATE_MODIFIED
     * DESC.
     */
    private fun queryMediaStore(selection: String?, selectionArgs: Array<String?>?, limit: Int, offset: Int, uri: Uri): Cursor? {
        val projection = arrayOf<String?>(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE)
        val cursor: Cursor?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val queryArgs = Bundle()
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf<String>(MediaStore.Images.Media._ID))
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            cursor = contentResolver.query(uri, projection, queryArgs, null)
        } else {
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT " + limit + " OFFSET " + offset
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        }

        return cursor
    }

    /**
     * Does nothing when only the pseudo-album exists. Picking the current album again does not
     * reset it; selectAlbum appends its next page instead.
     */
    fun showAlbumDialog() {
        if (this.albums.size <= 1) {
            return
        }

        val albumNames = this.albums.map { it.name }.toTypedArray()

        AlertDialog.Builder(this)
            .setItems(albumNames) { _, which ->
                val selectedAlbum = this.albums[which]
                this.selectAlbum(selectedAlbum)
            }
            .show()
    }

    private fun bindContentView() {
        this.bindSubmitButton()
        this.bindRatioButtons()
        this.bindCameraButton()
    }

    /**
     * Builds the four-column grid on the first call, with the adapter bound to photos; later calls
     * only notify the adapter. The scroll listener is set again on each call and cleared once
     * hasMore is false.
     */
    private fun updateGrid() {
        val recyclerView = this.binding.recyclerView
        recyclerView.setCustomRecyclerViewScrollListener(if (this.hasMore) this else null)
        if (this.adapter == null) {
            recyclerView.setLayoutManager(GridLayoutManager(this, 4))
            // Caches 36 item views, nine rows of four.
            recyclerView.setItemViewCacheSize(9 * 4)
            recyclerView.setItemAnimator(null)
            this.adapter = PhotoAdapter(this.photos, this)
            recyclerView.setAdapter(this.adapter)
        } else {
            this.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Copies PhotoView's supplementary (user zoom/pan) matrix into the selected entry shown in the
     * preview; nothing is stored when no entry is flagged.
     */
    private fun updateSelectedMatrix() {
        val selected = this.selectedPhotos.firstOrNull { it.isSelected }
        val matrix = Matrix()
        this.binding.photoView.getSuppMatrix(matrix)
        selected?.setMatrix(matrix)
    }

    /**
     * Starts rendering only when at least one photo is selected, after saving the preview's matrix
     * so the last framing is kept; the first render is posted 200 ms later.
     */
    private fun submitPhotos() {
        this.pendingCount = this.selectedPhotos.size
        if (this.pendingCount > 0) {
            this.showProgressDialog(null, getString(R.string.selledor_tstring00000426))
            this.updateSelectedMatrix()
            handler.postDelayed({ this.processPhotoAt(0) }, 200)
        }
    }

    /**
     * Loads the photo at index into PhotoLoadTarget, which calls back with index + 1, so photos
     * render one at a time through the single PhotoView. An index past the end returns without
     * doing anything.
     */
    private fun processPhotoAt(index: Int) {
        val photo = ListUtils.getOrNull(this.selectedPhotos, index)
        if (photo == null) {
            return
        }

        Glide.with(this)
            .asBitmap()
            .load(photo.photoPath)
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .into(PhotoLoadTarget(this.binding.photoView, photo, this@PostFeedActivity, index))
    }

    /**
     * Loads photo into the preview and applies the matrix stored on the currently flagged selected
     * entry, if it has one.
     */
    private fun showSelectedPreview(photo: FeedPhotoMultipleItemEntity) {
        val selected = this.selectedPhotos.firstOrNull { it.isSelected }

        Glide.with(this)
            .asBitmap()
            .load(photo.photoPath)
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .into(PhotoPreviewTarget(this.binding.photoView, selected))
    }

    /**
     * Passes every result to the picker first, then loads albums only when this activity's own
     * request was granted; a denial leaves the screen empty.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this.imagePicker != null) {
            this.imagePicker!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        if (requestCode == this.permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAlbums()
            }
        }
    }

    /**
     * Changes the preview's ConstraintLayout dimension ratio; since PhotoLoadTarget renders at the
     * view's size, this ratio also sets the shape of each saved crop.
     */
    private fun setAspectRatio(ratio: Int, dimensionRatio: String) {
        this.ratio = ratio
        val layoutParams = this.binding.photoView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = dimensionRatio
        this.binding.photoView.layoutParams = layoutParams
    }

    private fun bindRatioButtons() {
        this.binding.ratio1View.setOnClickListener { this.setAspectRatio(2, "5:4") }
        this.binding.ratio2View.setOnClickListener { this.setAspectRatio(1, "4:5") }
        this.binding.ratio3View.setOnClickListener { this.setAspectRatio(0, "1:1") }
    }

    private fun bindSubmitButton() {
        this.binding.nextView.setOnClickListener { this.submitPhotos() }
    }

    private fun bindCameraButton() {
        this.binding.cameraView.setOnClickListener { this.showImagePicker() }
    }

    /**
     * Creates the picker on first use and reuses it after that; its results come back through
     * onActivityResult and onCameraPhotoTaken.
     */
    private fun showImagePicker() {
        if (this.imagePicker == null) {
            this.imagePicker = ImagePickerHelper(this, this, false)
        }
        this.imagePicker!!.openCamera()
    }

    /**
     * Saves the captured image to the gallery under a time-based name, scans it, and puts it at
     * the top of the grid when the scanned row fits the current album's bucket filter.
     */
    override fun onCameraPhotoTaken(photoUri: Uri) {
        this.showProgressDialog(null, getString(R.string.selledor_tstring00000444))

        Glide.with(this)
            .asBitmap()
            .load(photoUri)
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    val savedUri = ImageSaver.saveBitmapToGallery(this@PostFeedActivity, resource, "sr" + System.currentTimeMillis())
                    MediaScannerConnection.scanFile(this@PostFeedActivity, arrayOf(savedUri), arrayOf("image/*")) { _, scannedUri ->
                        val album = this@PostFeedActivity.currentAlbum
                        if (album != null) {
                            // Uses the same bucket filter as queryPhotos; if the new photo lies
                            // outside the current album, the cursor has no row and nothing is
                            // added.
                            val selection = if (album.id == "camera_roll") null else MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
                            val selectionArgs = if (album.id == "camera_roll") null else arrayOf<String?>(album.id)
                            val cursor = queryMediaStore(selection, selectionArgs, limit = 1, 0, scannedUri!!)
                            if (cursor != null) {
                                cursor.use {
                                    if (it.moveToFirst()) {
                                        val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                                        val dataColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                        val scannedId = it.getLong(idColumn)
                                        val scannedPath = it.getString(dataColumn)
                                        if (StringUtils.isNotEmpty(scannedPath)) {
                                            // The new photo is inserted unchecked at index 0 on
                                            // the UI thread.
                                            runOnUiThread { this@PostFeedActivity.photos.add(
                                                0,
                                                FeedPhotoMultipleItemEntity(
                                                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scannedId).toString(),
                                                    scannedId, 0, false, false
                                                )
                                            ) }
                                        }
                                    }
                                }
                            }
                        }

                        // Refreshes the grid and hides the dialog whether or not a photo was
                        // added.
                        runOnUiThread {
                            this@PostFeedActivity.updateGrid()
                            this@PostFeedActivity.hideLoadingDialog()
                        }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun onCropped(photoUri: Uri) {
    }

    override fun onImageSelected(photoUri: Uri) {
    }

    override fun onVideoSelected(videoUri: Uri) {
    }

    override fun onVideoRejected() {
    }

    /**
     * Forwards results so the picker can handle its camera capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this.imagePicker != null) {
            this.imagePicker!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Detaches the listener so one bottom reach triggers one load, then posts a reload of the
     * current album, which appends the next page; updateGrid reattaches the listener while hasMore
     * is true.
     */
    override fun onScrollEnd(recyclerView: CustomRecyclerView, isScrollBottom: Boolean) {
        if (this.hasMore && isScrollBottom) {
            recyclerView.setCustomRecyclerViewScrollListener(null)
            handler.post {
                this@PostFeedActivity.currentAlbum?.let {
                    this@PostFeedActivity.selectAlbum(it)
                }
            }
        }
    }

    companion object {
    }

    // Target для сохранения фото с matrix (использует savedPaths из outer class)
    private class PhotoLoadTarget(
        private val photoView: PhotoView,
        private val photo: FeedPhotoMultipleItemEntity,
        private val activity: PostFeedActivity,
        private val currentIndex: Int
    ) : CustomTarget<Bitmap?>() {

        /**
         * Renders the photo with its saved matrix into a bitmap the size of the PhotoView, so each
         * crop matches what the user framed and the chosen aspect ratio.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            this.photoView.setImageBitmap(resource)
            photo.matrix?.let { this.photoView.setSuppMatrix(it) }

            val bitmap = Bitmap.createBitmap(this.photoView.getWidth(), this.photoView.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            this.photoView.draw(canvas)

            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

            // Records the cached file's path and counts one photo as done; with pendingCount at 3,
            // the third call reaches zero and opens the content screen.
            val savedFile = ImageSaver.saveBitmapToCache(activity, bitmap, "sr_" + System.currentTimeMillis())
            activity.savedPaths.add(savedFile.path)
            activity.pendingCount--

            if (activity.pendingCount == 0) {
                activity.hideLoadingDialog()
                // Hands over the tag, all cache paths and the ratio code, then closes this screen.
                ActivityNavigator.startPostFeedContent(activity, activity.feedTag, activity.savedPaths, activity.ratio)
                activity.finish()
            } else {
                // Renders the next selected photo.
                activity.processPhotoAt(this.currentIndex + 1)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    // Target для отображения превью с matrix
    private class PhotoPreviewTarget(
        private val photoView: PhotoView,
        private val selected: FeedPhotoMultipleItemEntity?
    ) : CustomTarget<Bitmap?>() {

        /**
         * Shows the bitmap, then reapplies the flagged entry's stored zoom/pan, so returning to a
         * photo keeps its framing.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            this.photoView.setImageBitmap(resource)
            selected?.matrix?.let { this.photoView.setSuppMatrix(it) }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
