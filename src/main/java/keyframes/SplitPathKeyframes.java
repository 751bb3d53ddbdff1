/*
 * Aligns the start and end shapes of each keyframe so that both are cut at the same times, then
 * animates the keyframes as a PathKeyframeAnimation. The splitting runs once, in the constructor,
 * before the list is stored.
 */
package keyframes;

import java.util.Arrays;
import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.PathKeyframeAnimation;
import model.ShapeData;
import value.Keyframe;

public class SplitPathKeyframes extends BaseKeyframes {

    public SplitPathKeyframes(List list) {
        // splitKeyframes writes its results back into the passed list, so the caller's list is
        // changed and must support set.
        super(splitKeyframes(list));
    }

    private static Keyframe splitKeyframe(Keyframe keyframe) {
        final ShapeData startValue = (ShapeData) keyframe.startValue;
        final ShapeData endValue = (ShapeData) keyframe.endValue;

        if (startValue != null && endValue != null) {
            // Only shapes whose length arrays differ in size are split; equal counts, or a null
            // start or end, leave the keyframe as it is.
            if (startValue.getLengths().length != endValue.getLengths().length) {
                float[] times = mergeTimes(startValue.getLengths(), endValue.getLengths());
                return keyframe.copyWith(startValue.splitAt(times), endValue.splitAt(times));
            }
        }

        return keyframe;
    }

    private static List splitKeyframes(List list) {
        for (int i = 0; i < list.size(); i++) {
            Keyframe keyframe = (Keyframe) list.get(i);
            list.set(i, splitKeyframe(keyframe));
        }

        return list;
    }

    // Merges both arrays into one sorted array without duplicates
    static float[] mergeTimes(float[] pathEndTimes, float[] pathEndTimes2) {
        int numPoints = pathEndTimes.length + pathEndTimes2.length;
        int i = 0;
        float[] times = new float[numPoints];
        System.arraycopy(pathEndTimes, 0, times, 0, pathEndTimes.length);
        System.arraycopy(pathEndTimes2, 0, times, pathEndTimes.length, pathEndTimes2.length);
        Arrays.sort(times);

        int insertCount = 0;
        // NaN compares unequal to every float, so the first time is always kept. Example: [0.2,
        // 0.5, 1.0] and [0.5, 1.0] sort to [0.2, 0.5, 0.5, 1.0, 1.0] and compact to [0.2, 0.5,
        // 1.0].
        float prevPathEndTime = Float.NaN;

        while (i < numPoints) {
            float t = times[i];

            if (t != prevPathEndTime) {
                times[insertCount++] = t;
                prevPathEndTime = times[i];
            }
            i++;
        }

        return Arrays.copyOfRange(times, 0, insertCount);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }

}
