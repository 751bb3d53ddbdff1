// Stand-in for com.google.mlkit:face-detection (not served here): FaceDetection.getClient. The face
// model does not run here, so the detector it gives finds no face in any image.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class FaceDetection {

    private FaceDetection() {
    }

    /**
     * The options are never read here, unlike ML Kit, where they shape detection.
     */
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new NoFaceDetector();
    }

    private static final class NoFaceDetector implements FaceDetector {

        @Override
        public int getDetectorType() {
            return TYPE_FACE_DETECTION;
        }

        @Override
        public Task<List<Face>> process(Bitmap bitmap, int rotationDegrees) {
            return noFace();
        }

        @Override
        public Task<List<Face>> process(Image image, int rotationDegrees) {
            return noFace();
        }

        @Override
        public Task<List<Face>> process(Image image, int rotationDegrees, Matrix transform) {
            return noFace();
        }

        @Override
        public Task<List<Face>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return noFace();
        }

        private static Task<List<Face>> noFace() {
            return Tasks.forResult(Collections.<Face>emptyList());
        }

        /**
         * Frees nothing, unlike ML Kit's close, which releases the detector's resources.
         */
        @Override
        public void close() {
        }
    }
}
