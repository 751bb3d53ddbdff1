/*
 * Builds a new Path on each call from a fresh ShapeData of blended points, so a returned path is
 * never reused.
 */
package animation;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import model.ShapeData;
import value.Keyframe;

/**
 * Morphs a shape point by point between keyframes and gives it as a Path. Shapes with unequal
 * point counts jump to the end shape when the keyframe ends.
 */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    protected Path getValue(Keyframe<ShapeData> keyframe, float fraction) {
        ShapeData start = keyframe.startValue;
        ShapeData end = keyframe.endValue;
        // Points are paired by index, so blending needs equal counts; otherwise, or with no end
        // shape, the start shape is drawn until the fraction reaches 1.
        if (end == null || start.getPoints().size() != end.getPoints().size()) {
            return (fraction < 1 || end == null ? start : end).toPath();
        }
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < start.getPoints().size(); i++) {
            PointF a = start.getPoints().get(i);
            PointF b = end.getPoints().get(i);
            // Example: (0,0) to (10,0) at fraction 0.5 gives (5,0).
            points.add(new PointF(a.x + (b.x - a.x) * fraction, a.y + (b.y - a.y) * fraction));
        }
        return new ShapeData(points).toPath();
    }
}
