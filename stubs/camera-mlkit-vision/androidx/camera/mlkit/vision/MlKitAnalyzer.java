// Stand-in for androidx.camera:camera-mlkit-vision (not served here): MlKitAnalyzer, an
// ImageAnalysis.Analyzer that runs ML Kit detectors on each camera frame and hands their results
// to a consumer on the given executor. Besides vision-interfaces Detectors it takes the older
// vision-common Detector that the served object-detection 16.2.3 implements.
package androidx.camera.mlkit.vision;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<?> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<?> detectors, int targetCoordinateSystem, Executor executor,
                         Consumer<Result> consumer) {
        this.detectors = detectors;
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public int getTargetCoordinateSystem() {
        // The coordinate system is only reported back, and results reach the consumer as the
        // detectors give them; CameraX's MlKitAnalyzer maps results into this system through the
        // matrix it receives in updateTransform.
        return targetCoordinateSystem;
    }

    /**
     * Runs the detectors one after the other on the frame, then closes the frame and delivers
     * every detector's value (or its failure).
     */
    @Override
    @androidx.camera.core.ExperimentalGetImage
    public void analyze(ImageProxy imageProxy) {
        Map<Object, Object> values = new HashMap<>();
        Map<Object, Throwable> throwables = new HashMap<>();
        detect(imageProxy, 0, values, throwables);
    }

    @androidx.camera.core.ExperimentalGetImage
    private void detect(ImageProxy imageProxy, int index, Map<Object, Object> values,
                        Map<Object, Throwable> throwables) {
        Image image = imageProxy.getImage();
        if (index >= detectors.size() || image == null) {
            long timestamp = imageProxy.getImageInfo().getTimestamp();
            imageProxy.close();
            executor.execute(() -> consumer.accept(new Result(values, timestamp, throwables)));
            return;
        }
        Object detector = detectors.get(index);
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        Task<?> task = detector instanceof Detector
                ? ((Detector<?>) detector).process(image, rotation)
                : ((com.google.mlkit.vision.common.internal.Detector<?>) detector).process(InputImage.fromMediaImage(image, rotation));
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                values.put(detector, done.getResult());
            } else {
                throwables.put(detector, done.getException());
            }
            detect(imageProxy, index + 1, values, throwables);
        });
    }

    public static final class Result {

        private final Map<Object, Object> values;
        private final long timestamp;
        private final Map<Object, Throwable> throwables;

        public Result(Map<Object, Object> values, long timestamp, Map<Object, Throwable> throwables) {
            this.values = values;
            this.timestamp = timestamp;
            this.throwables = throwables;
        }

        /**
         * The detector's result for the frame, or null when it failed or did not run.
         */
        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(com.google.mlkit.vision.common.internal.Detector<T> detector) {
            return (T) values.get(detector);
        }

        public Throwable getThrowable(Object detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
