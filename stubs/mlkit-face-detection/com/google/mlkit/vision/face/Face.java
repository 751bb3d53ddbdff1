// Stand-in for com.google.mlkit:face-detection (not served here): Face, one face a detector found.
// The stand-in detector finds none, so nothing here makes one; the class carries what callers read.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.List;

public class Face {

    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;
    private final List<FaceLandmark> landmarks;

    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                Float leftEyeOpenProbability, Float rightEyeOpenProbability, Float smilingProbability,
                List<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }

    /**
     * The landmark of that type, or null when the face has none.
     */
    public FaceLandmark getLandmark(int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) {
                return landmark;
            }
        }
        return null;
    }
}
