/*
 * Holds points as an open polyline and measures it. getLengths gives the cumulative fraction of
 * the total length reached at the end of each segment. splitAt uses those fractions to place new
 * points at chosen fractions along the line. toPath draws the points as straight segments.
 */
package model;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * An open polyline. Its lengths are the path end times: for each segment, the fraction of the
 * whole length at which it ends (the last is 1).
 */
public class ShapeData {

    private final List<PointF> points;

    public ShapeData(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public float[] getLengths() {
        // n points give n-1 segments, and zero or one point gives an empty array. For
        // (0,0),(3,4),(3,10) the segment lengths are 5 and 6, so the ends are 5/11≈0.45 and 1.
        int segments = Math.max(0, points.size() - 1);
        float[] ends = new float[segments];
        float total = 0;
        for (int i = 0; i < segments; i++) {
            total += distance(points.get(i), points.get(i + 1));
            ends[i] = total;
        }
        for (int i = 0; i < segments; i++) {
            // When all points coincide the total is 0, so the segments get even fractions instead
            // of a division by zero: three segments give 1/3, 2/3 and 1.
            ends[i] = total == 0 ? (i + 1f) / segments : ends[i] / total;
        }
        return ends;
    }

    /**
     * The same line drawn through the points at the given fractions of its length, so that its
     * lengths become those times.
     */
    public ShapeData splitAt(float[] times) {
        List<PointF> split = new ArrayList<>();
        if (points.isEmpty()) {
            return new ShapeData(split);
        }
        // The result starts at a copy of the first point and gains one point per time, so it has
        // times.length+1 points.
        split.add(new PointF(points.get(0).x, points.get(0).y));
        float[] ends = getLengths();
        for (float t : times) {
            int segment = 0;
            // Finds the first segment whose end reaches t; a t above 1 stays on the last segment.
            // With ends [5/11, 1], t=0.7 picks segment 1.
            while (segment < ends.length - 1 && ends[segment] < t) {
                segment++;
            }
            // A single point has no segments, so each time repeats that point.
            if (ends.length == 0) {
                split.add(new PointF(points.get(0).x, points.get(0).y));
                continue;
            }
            float start = segment == 0 ? 0 : ends[segment - 1];
            float span = ends[segment] - start;
            // f is the position inside the segment, clamped to 0..1. For t=0.7: start 5/11, span
            // 6/11, f≈0.45, giving (3, 4+6·0.45≈6.7). A zero-length segment gives f=1, its end
            // point.
            float f = span <= 0 ? 1 : Math.min(1, Math.max(0, (t - start) / span));
            PointF a = points.get(segment);
            PointF b = points.get(segment + 1);
            split.add(new PointF(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f));
        }
        return new ShapeData(split);
    }

    /**
     * moveTo for the first point and lineTo for the rest; the path is left open and is empty for
     * no points.
     */
    public Path toPath() {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    @Override
    public String toString() {
        return "ShapeData{points=" + points + '}';
    }
}
