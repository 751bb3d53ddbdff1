/*
 * Lets an activity or a fragment take a photo with a camera app, pick an image from the gallery,
 * or pick an image or video document, then optionally send the image to PhotoEditorActivity for
 * editing, reporting every outcome through PickerCallback. ImagePickerHelper is a thin facade over
 * one Picker, built as ActivityImagePicker or FragmentImagePicker. Each host class launches
 * intents and permission requests, while PickerBase routes the forwarded results by request code
 * to its handlers. The host must forward both onActivityResult and onRequestPermissionsResult to
 * the same helper instance, because the camera output file is held on the picker between launch
 * and result. Picked documents that are videos pass an mp4 and duration check before being
 * accepted or rejected.
 */
package com.selledor.android.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.collections.ArraysKt;

import lib.image.PhotoEditorActivity;

import com.selledor.android.manager.AppPreferences;

public final class ImagePickerHelper {

    private static final String TAG = "d0";
    /**
     * Evaluated once, when the class is initialised, so the value returned by AppPreferences at
     * that moment decides for the rest of the process whether the handlers below write their Log.d
     * lines.
     */
    private static final boolean debugEnabled = AppPreferences.getInstance().isInForeground();
    /**
     * Every public method delegates here; clear() sets it to null, so any call made on the helper
     * after clear() throws NullPointerException.
     */
    private Picker picker;

    //Constructor
    public ImagePickerHelper(FragmentActivity activity, PickerCallback callback, boolean cropEnable) {
        // Both constructors configure the picker identically and pass false to setAllowMultiple,
        // so the multiple-selection extras in createGalleryIntent and createDocumentIntent are not
        // added on these paths.
        PickerBase picker = new ActivityImagePicker(activity);
        picker.setCropEnabled(cropEnable);
        picker.setAllowMultiple(false);
        picker.setCallback(callback);

        this.picker = picker;
    }

    public void clear() {
        // The picker first drops its host, its callback and the pending camera file, and only then
        // does the helper drop the picker.
        picker.clear();
        picker = null;
    }

    public ImagePickerHelper(Fragment fragment, PickerCallback callback, boolean cropEnable) {
        // Intents and most permission requests are issued through the fragment, so their results
        // arrive in the fragment's own callbacks, which must forward them to this helper.
        PickerBase picker = new FragmentImagePicker(fragment);
        picker.setCropEnabled(cropEnable);
        picker.setAllowMultiple(false);
        picker.setCallback(callback);

        this.picker = picker;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that the picker did not issue fall through its switch and are ignored, so
        // the host can forward every result here.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the codes 160, 161 and 162 are acted on; a grant relaunches the matching action,
        // and a denial does nothing.
        picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openCamera() {
        // If a permission is missing, this only shows the system request; the camera then opens
        // from handleCameraPermissions once every requested permission has been granted.
        picker.openCamera();
    }

    public void openGallery() {
        // Routes to pickImage, which offers images only; videos reach the callback only through
        // pickDocument.
        picker.pickImage();
    }

    /**
     * onCameraPhotoTaken follows a successful capture, and onImageSelected follows a gallery pick
     * or a non-video document. onCropped follows a successful edit in PhotoEditorActivity, and the
     * two video methods follow a picked video document.
     */
    public interface PickerCallback {
        void onCameraPhotoTaken(Uri uri);

        void onImageSelected(Uri uri);

        void onCropped(Uri uri);

        void onVideoSelected(Uri uri);

        void onVideoRejected();
    }

    private static class ActivityImagePicker extends PickerBase {
        private FragmentActivity activity;

        public ActivityImagePicker(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void openCamera() {
            // permitted stays true only when nothing had to be requested; otherwise the launch
            // waits for the result with code 160, which calls openCamera again.
            boolean permitted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Don't need permission for storage after Android 13
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permitted = false;
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 160);
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    permitted = false;
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            160);
                }
            }

            if (permitted) {
                // createCameraIntent also stores the target file and URI on this picker, so the
                // result with code 151 must come back to this same instance.
                Intent intent = createCameraIntent();
                try {
                    activity.startActivityForResult(intent, 151);
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app handles ACTION_IMAGE_CAPTURE; the user sees a
                    // toast and no callback method is called.
                    Toast.makeText(activity, "Cannot connect to camera.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void pickDocument() {
            // Storage permissions are only needed below Android 13; when one is missing, the
            // request with code 162 is shown and the pick resumes from handleDocumentPermissions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        162);
                return;
            }
            Intent intent = createDocumentIntent();
            // Code 154 routes the result to handleDocumentResult.
            activity.startActivityForResult(intent, 154);
        }

        @Override
        public void pickImage() {
            // Same permission gate as pickDocument, but with code 161, which resumes through
            // handleGalleryPermissions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        161);
                return;
            }
            Intent intent = createGalleryIntent();
            // Code 152 routes the result to handleGalleryResult.
            activity.startActivityForResult(intent, 152);
        }

        @Override
        public void cropImage(Uri sourceUri) {
            // Glide decodes the source into a Bitmap whatever its scheme, so both content and file
            // URIs can be re-saved as a plain JPEG file before editing.
            Glide.with(activity)
                    .asBitmap()
                    .load(sourceUri)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //step1: create an external file where we transform this bitmap into a file
                            File file = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                            try {
                                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                                // Quality 100 keeps the re-encoding loss as low as JPEG allows,
                                // and the stream is closed before the editor starts so that the
                                // file is complete when it is read.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                                bufferedOutputStream.close();
                                //step2: start up the crop activity using the uri of the file
                                Intent intent = createCropIntent(Uri.fromFile(file));
                                // Code 153 brings the edited result back to handleCropResult.
                                activity.startActivityForResult(intent, 153);
                            } catch (IOException e) {
                                // On a write failure the editor is not started and the callback
                                // hears nothing about it.
                                e.printStackTrace();
                            }
                        }

                        // Nothing needs releasing, because the bitmap is only referenced inside
                        // onResourceReady.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }

        @Override
        public FragmentActivity getActivity() {
            return activity;
        }

        @Override
        public void clear() {
            // Clears the pending camera file in PickerBase as well as this class's own references.
            super.clear();
            activity = null;
            callback = null;
        }
    }

    //region All types of gallery image picker

    private interface Picker {

        /**
         * The contract shared by both host classes. PickerBase supplies the result routing, and
         * each host supplies the launching methods, cropImage and getActivity.
         */
        void onRequestPermissionsResult(
                int requestCode, String[] permissions, int[] grantResults);

        void pickDocument();
        void pickImage();
        void clear();
        void cropImage(Uri sourceUri);
        void openCamera();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        FragmentActivity getActivity();
    }

    private static class FragmentImagePicker extends PickerBase {
        private Fragment fragment;

        public FragmentImagePicker(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void cropImage(Uri sourceUri) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, so the load stops if
            // the fragment is destroyed before the bitmap is ready.
            Glide.with(fragment)
                    .asBitmap()
                    .load(sourceUri)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //step1: create an external file where we transform this bitmap into a file
                            File file = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                            try {
                                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                                bufferedOutputStream.close();
                                //step2: start up the crop activity using the uri of the file
                                Intent intent = createCropIntent(Uri.fromFile(file));
                                // The editor is started from the fragment, so the result with code
                                // 153 returns to the fragment's onActivityResult.
                                fragment.startActivityForResult(intent, 153);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }

        @Override
        public void openCamera() {
            boolean permitted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Don't need permission for storage after Android 13
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permitted = false;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 160);
                }
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    permitted = false;
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            160);
                }
            }

            if (permitted) {
                Intent intent = createCameraIntent();
                try {
                    // Started from the fragment, so the result with code 151 is delivered to the
                    // fragment.
                    fragment.startActivityForResult(intent, 151);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.getActivity(), "Cannot connect to camera.", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void pickDocument() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // fragment.requestPermissions delivers the result to the fragment, unlike the
                // camera request above.
                fragment.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        162);
                return;
            }
            Intent intent = createDocumentIntent();
            fragment.startActivityForResult(intent, 154);
        }

        @Override
        public void clear() {
            super.clear();
            fragment = null;
            callback = null;
        }

        @Override
        public FragmentActivity getActivity() {
            // Fragment.getActivity returns null while the fragment is detached, so permission
            // checks, file paths and cropping all need an attached fragment.
            return fragment.getActivity();
        }

        @Override
        public void pickImage() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        161);
                return;
            }
            Intent intent = createGalleryIntent();
            fragment.startActivityForResult(intent, 152);
        }
    }

    /**
     * Holds the state that lasts between launching an intent and receiving its result: the crop
     * and multi-select flags, the callback, and the camera target file.
     */
    private static abstract class PickerBase implements Picker {
        protected boolean cropEnabled;
        protected boolean allowMultiple;
        protected PickerCallback callback;

        /**
         * photoFile and photoUri are set together by createPhotoUri. photoUri is given to the
         * camera app, and photoFile is the same file on disk, used to build a file URI for the
         * editor.
         */
        private File photoFile;
        private Uri photoUri;

        public void setCallback(PickerCallback callback) {
            this.callback = callback;
        }

        public void setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
        }

        public void setAllowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The request codes must match those used by the host classes: 151 for camera, 152 for
            // gallery, 153 for the editor and 154 for documents.
            switch (requestCode) {
                case 151:
                    handleCameraResult(resultCode);
                    break;
                case 152:
                    handleGalleryResult(resultCode, data);
                    break;
                case 153:
                    handleCropResult(resultCode, data);
                    break;
                case 154:
                    handleDocumentResult(resultCode, data);
                    break;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // 160 is camera, 161 is gallery and 162 is documents; each handler relaunches its
            // action only when every result was granted.
            switch (requestCode) {
                case 160:
                    handleCameraPermissions(permissions, grantResults);
                    break;
                case 161:
                    handleGalleryPermissions(permissions, grantResults);
                    break;
                case 162:
                    handleDocumentPermissions(permissions, grantResults);
                    break;
            }
        }

        public void clear() {
            // After this, a late camera result finds photoUri null and is dropped by
            // handleCameraResult.
            photoUri = null;
            photoFile = null;
        }

        protected Intent createCameraIntent() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app writes the full image to photoUri, so
            // handleCameraResult reads the stored URI instead of the returned intent.
            intent.putExtra("return-data", false);
            photoUri = createPhotoUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            return intent;
        }

        protected Intent createCropIntent(Uri input) {
            // An explicit intent to this app's PhotoEditorActivity carrying the image as its data
            // URI.
            Intent intent = new Intent(getActivity(), PhotoEditorActivity.class);
            intent.setData(input);
            return intent;
        }

        protected Intent createGalleryIntent() {
            Intent intent;
            // Below Android 13, GET_CONTENT is limited to local, openable JPEG files; from 13 on,
            // the system photo picker accepts any image type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (allowMultiple) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            } else {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                // Set the max of images to be selected
                if (allowMultiple) {
                    // Caps the photo picker at 5 items when multiple selection is on.
                    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 5);
                }
            }
            return intent;
        }

        protected Intent createDocumentIntent() {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "video/mp4"});
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (allowMultiple) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            } else {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            }
            return intent;
        }

        protected Uri createPhotoUri() {
            // The name is the current time in milliseconds plus .jpg. From Android N on, the file
            // is shared as a FileProvider content URI whose authority is the package name followed
            // by .fileProvider, which must match the provider the app declares.
            photoFile = new File(getPhotoDirectory(), System.currentTimeMillis() + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", photoFile);
            else
                return Uri.fromFile(photoFile);
        }

        /**
         * The boxed Integer and Boolean types let the method reference serve as the Kotlin
         * function that ArraysKt.all takes for an int array.
         */
        private static Boolean isGrantedForGallery(Integer e) {
            return e == PackageManager.PERMISSION_GRANTED;
        }

        private static Boolean isGrantedForDocuments(Integer e) {
            return e == PackageManager.PERMISSION_GRANTED;
        }

        private static Boolean isGrantedForCamera(Integer e) {
            return e == PackageManager.PERMISSION_GRANTED;
        }

        private void handleCameraResult(int resultCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A null photoUri means that this instance started no capture, or that clear() ran
                // since, so there is no file to report.
                if (photoUri == null) return;

                if (debugEnabled) {
                    Log.d(TAG, "onCameraActivityResult: resultCode " + resultCode);
                    Log.d(TAG, "onCameraActivityResult: photoUri " + photoUri);
                    Log.d(TAG, "onCameraActivityResult: photoFile " + photoFile);
                }
                // The callback receives the shared URI from the camera intent, while the editor
                // receives a file URI built from photoFile, which refers to the same file.
                if (callback != null) callback.onCameraPhotoTaken(photoUri);
                if (cropEnabled) {
                    cropImage(Uri.fromFile(photoFile));
                }
            }
        }

        private void handleCameraPermissions(String[] permissions, int[] grantResults) {
            // Relaunching through openCamera repeats the permission check, so a partial grant
            // simply shows the request again for the next attempt.
            if (ArraysKt.all(grantResults, PickerBase::isGrantedForCamera)) {
                openCamera();
            }
        }

        private void handleCropResult(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns its output as the data URI of the result intent, and that URI
                // is passed unchanged to onCropped.
                final Uri resultUri = data.getData();
                if (debugEnabled) Log.d(TAG, "onCropActivityResult: uri: " + resultUri);
                callback.onCropped(resultUri);
            }
        }

        private void handleDocumentPermissions(String[] permissions, int[] grantResults) {
            if (ArraysKt.all(grantResults, PickerBase::isGrantedForDocuments)) {
                pickDocument();
            }
        }

        private File getPhotoDirectory() {
            // Each location can be null, for example when external storage is unavailable. The
            // chain goes from external cache, to external pictures, to the public pictures folder,
            // to internal cache and finally to internal files.
            Context context = getActivity();
            File outputDirectory = context.getExternalCacheDir();
            if (outputDirectory == null) {
                outputDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (outputDirectory == null) {
                outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            if (outputDirectory == null) {
                outputDirectory = context.getCacheDir();
            }
            if (outputDirectory == null) {
                outputDirectory = context.getFilesDir();
            }
            return outputDirectory;
        }

        // Selections of several items are not handled
        private void handleClipData(ClipData clipData) {
        }

        private void deliverImage(Uri uri) {
            if (callback != null) callback.onImageSelected(uri);
        }

        private boolean isVideoDurationValid(Uri url) {
            // Only MP4 videos lasting from 1000 to 15000 ms inclusive pass. For example, video/mp4
            // lasting 15000 passes, while lasting 15001 or 999 it fails, and video/webm fails
            // whatever its length.
            boolean isShortVideo = false;
            long duration;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // MediaMetadataRetriever is AutoCloseable only from Android Q, so the
                // try-with-resources form is limited to Q and newer, and the branch below releases
                // the retriever by hand.
                try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
                    mediaMetadataRetriever.setDataSource(getActivity(), url);
                    String mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    // The container's MIME type comes first, and the content resolver's type is
                    // the fallback; with neither available, the video is rejected.
                    if(mimeType == null){
                        mimeType = getActivity().getContentResolver().getType(url);
                        if(mimeType == null){
                            return false;
                        }
                    }
                    int slashIndex = mimeType.indexOf("/");
                    if (slashIndex == -1) {
                        return false;
                    }
                    // For video/mp4, the text after the slash is mp4, so isShortVideo becomes
                    // true.
                    isShortVideo = mimeType.substring(slashIndex + 1).equals("mp4");
                    // A missing duration makes parseLong throw NumberFormatException, which the
                    // catch below turns into a rejection.
                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(getActivity(), url);
                    String mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    if(mimeType == null){
                        mimeType = getActivity().getContentResolver().getType(url);
                        if(mimeType == null){
                            return false;
                        }
                    }
                    int slashIndex = mimeType.indexOf("/");
                    if (slashIndex == -1) {
                        return false;
                    }
                    isShortVideo = mimeType.substring(slashIndex + 1).equals("mp4");

                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // A zero duration from the metadata is retried from the content provider's duration
            // column on the first row, if that column is present.
            if(duration == 0) {
                Cursor cursor = getActivity().getContentResolver().query(url, null, null, null, null);
                if (cursor != null) {
                    int durationColumn =
                            cursor.getColumnIndex("duration");
                    if (durationColumn > -1 && cursor.moveToFirst())
                        duration = cursor.getLong(durationColumn);
                    cursor.close();
                }
            }

            if(isShortVideo) {
                return duration <= 15000L && duration >= 1000L;
            }
            else {
                return false;
            }
        }

        private boolean isVideo(Uri url) {
            // The content resolver's type is tried first, and the file's own metadata only when
            // the provider reports none.
            String mimeType = getActivity().getContentResolver().getType(url);

            if(mimeType == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                        retriever.setDataSource(getActivity(), url);
                        mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        MediaMetadataRetriever mimeTypeRetriever = new MediaMetadataRetriever();
                        mimeTypeRetriever.setDataSource(getActivity(), url);
                        mimeType = mimeTypeRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        mimeTypeRetriever.release();

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mimeType == null) {
                    return false;
                }
            }
            int slashIndex = mimeType.indexOf("/");
            if (slashIndex == -1) {
                return false;
            }
            // For video/mp4 the prefix is video, giving true; for image/png it is image, giving
            // false.
            return mimeType.substring(0, slashIndex).equals("video");
        }

        private void handleDocumentResult(int resultCode, Intent data) {
            // Videos are checked by isVideoDurationValid, and everything else is treated as an
            // image.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedUri = data.getData();
                if (isVideo(selectedUri)) {
                    // Only mp4 videos of 1 to 15 seconds are accepted
                    if(isVideoDurationValid(selectedUri)){
                        callback.onVideoSelected(selectedUri);
                    } else {
                        callback.onVideoRejected();
                    }
                } else {
                    // A non-video document follows the gallery path, so it is delivered through
                    // onImageSelected and edited if cropping is on.
                    handleGalleryResult(resultCode, data);
                }
            }
        }

        private void handleGalleryResult(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // case 1: single image picked
                Uri selectedUri = data.getData();
                // A single pick arrives as the data URI; the image is delivered first, and the
                // editor is started afterwards only when cropping is enabled.
                if (selectedUri != null) {
                    deliverImage(selectedUri);
                    if (cropEnabled) cropImage(data.getData());
                } else {
                    // case 2: multiple image picked
                    // check whether selected upload only one file
                    ClipData clipData = data.getClipData();
                    if (clipData != null && clipData.getItemCount() != 0) {
                        // A one-item ClipData is treated like a single pick, but only deliverImage
                        // is called here.
                        if (clipData.getItemCount() == 1 && clipData.getItemAt(0) != null) {
                            ClipData.Item item = clipData.getItemAt(0);
                            Uri uri = item.getUri();
                            deliverImage(uri);
                        } else {
                            // case 3: selected upload multiple file
                            handleClipData(clipData);
                        }
                    }
                }
            }
        }

        private void handleGalleryPermissions(String[] permissions, int[] grantResults) {
            // Calling pickImage again re-checks both storage permissions before the gallery opens.
            if (ArraysKt.all(grantResults, PickerBase::isGrantedForGallery)) {
                pickImage();
            }
        }
    }
    //endregion
}
