// Stand-in for com.google.mlkit:face-detection (not served here): FaceDetector, a Detector whose
// result is the list of faces in an image.
package com.google.mlkit.vision.face;

import com.google.mlkit.vision.interfaces.Detector;

import java.util.List;

public interface FaceDetector extends Detector<List<Face>> {
}
