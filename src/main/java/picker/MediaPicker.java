/*
 * Wraps the PictureSelector library in a small fluent API. create binds a selector to an activity,
 * and openGallery starts a selection model for one media type. Selection forwards each setter to
 * that model and returns itself so calls chain. forResult ends the chain by handing the result
 * listener to the model, so every setter must come before it. Permission-denied events are adapted
 * from the library's listener shape to PermissionDeniedListener.
 */
package picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.engine.ImageEngine;

import callback.OnPickResultListener;
import callback.PermissionCallback;

/**
 * Opens the media picker (PictureSelector) with the settings chained on it and gives back what was
 * picked.
 */
public final class MediaPicker {

    private final PictureSelector selector;

    private MediaPicker(PictureSelector selector) {
        this.selector = selector;
    }

    public static MediaPicker create(FragmentActivity activity) {
        return new MediaPicker(PictureSelector.create(activity));
    }

    /**
     * @param mediaType a picker media type, e.g. SelectMimeType.ofVideo()
     */
    public Selection openGallery(int mediaType) {
        // Each call wraps a new model from the same selector, so settings do not carry over
        // between Selections.
        return new Selection(selector.openGallery(mediaType));
    }

    public interface PermissionDeniedListener {
        void onDenied(Fragment fragment, String[] permissions, int requestCode, PermissionCallback callback);
    }

    public static final class Selection {

        private final PictureSelectionModel model;

        /**
         * Package-private, so a Selection is only obtained through openGallery.
         */
        Selection(PictureSelectionModel model) {
            this.model = model;
        }

        public Selection setImageEngine(ImageEngine engine) {
            model.setImageEngine(engine);
            return this;
        }

        /**
         * 1 picks one item, 2 several.
         */
        public Selection setSelectionMode(int mode) {
            model.setSelectionMode(mode);
            return this;
        }

        /**
         * Longer videos are not listed.
         */
        public Selection setMaxDurationSeconds(int seconds) {
            model.setFilterVideoMaxSecond(seconds);
            return this;
        }

        public Selection setMaxSelectNum(int count) {
            model.setMaxSelectNum(count);
            return this;
        }

        public Selection setCameraEnabled(boolean enabled) {
            model.isDisplayCamera(enabled);
            return this;
        }

        public Selection setPreviewEnabled(boolean enabled) {
            // Only video preview is switched here (isPreviewVideo); image preview is left as the
            // model has it.
            model.isPreviewVideo(enabled);
            return this;
        }

        public Selection setGifEnabled(boolean enabled) {
            model.isGif(enabled);
            return this;
        }

        public Selection setOnPermissionDeniedListener(PermissionDeniedListener listener) {
            // The library's callback is adapted by the method reference call::onCall. Invoking the
            // PermissionCallback given to the listener therefore calls the library's onCall. A
            // null listener fails only when the library fires the event.
            model.setPermissionDeniedListener((fragment, permissions, requestCode, call) ->
                    listener.onDenied(fragment, permissions, requestCode, call::onCall));
            return this;
        }

        public void forResult(OnPickResultListener listener) {
            // Returns nothing, so it must be the last call of the chain.
            model.forResult(listener);
        }
    }
}
