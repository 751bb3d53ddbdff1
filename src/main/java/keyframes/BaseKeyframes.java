/*
 * Shared base for keyframe sets that keep a raw list and decide from it whether they are static;
 * subclasses supply only createAnimation.
 */
package keyframes;

import java.util.Arrays;
import java.util.List;

import value.Keyframe;

abstract class BaseKeyframes implements Keyframes {

    final List keyframes;

    BaseKeyframes(List keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static, as does a single keyframe that is itself static; two or
        // more keyframes never do.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && ((Keyframe) this.keyframes.get(0)).isStatic());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        if (!this.keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(keyframes.toArray()));
        }

        return sb.toString();
    }

}
