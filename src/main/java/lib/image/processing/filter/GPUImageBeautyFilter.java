/*
 * The constructor clamps the level and turns it into a blend strength. onInit looks up the
 * shader's uniform locations once the program exists. onInitialized sends the strength, and
 * onOutputSizeChanged sends the size of one pixel in texture units, so the sampling offsets track
 * the output size.
 */
package lib.image.processing.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Skin smoothing: each pixel is averaged with its neighbours, weighting the ones of similar colour
 * (an edge-keeping blur), and the blur is mixed into the photo by the level (1 light .. 5 strong).
 */
public class GPUImageBeautyFilter extends GPUImageFilter {

    /**
     * The shader samples 24 neighbours on a 5x5 grid spaced two pixels apart, reaching 4 pixels
     * out. A neighbour's weight is 1 minus 4 times its RGB distance from the centre, so colours
     * 0.25 or more apart count for nothing. That keeps edges while smoothing skin. The centre has
     * weight 1, so weightSum is never zero.
     */
    private static final String BEAUTY_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 singleStepOffset;\n"
            + "uniform float strength;\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb;\n"
            + "    float weightSum = 1.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            if (x == 0 && y == 0) continue;\n"
            + "            vec2 offset = vec2(float(x), float(y)) * singleStepOffset * 2.0;\n"
            + "            vec3 neighbour = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n"
            + "            float w = max(0.0, 1.0 - distance(neighbour, centre.rgb) * 4.0);\n"
            + "            sum += neighbour * w;\n"
            + "            weightSum += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(mix(centre.rgb, sum / weightSum, strength), centre.a);\n"
            + "}";

    private final float strength;
    private int singleStepOffsetLocation;
    private int strengthLocation;

    public GPUImageBeautyFilter(int level) {
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
        // Level 3 gives strength 0.6, and level 5 or more gives 1.0, a full blend into the blur.
        // Level 0 or less is raised to 1, giving 0.2.
        this.strength = Math.max(1, Math.min(5, level)) / 5f;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must come after super.onInit, which builds the program these locations are read from.
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The strength is fixed at construction, so it is sent once here and not again.
        setFloat(strengthLocation, strength);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // For a 1080x1920 output the step is 1/1080 by 1/1920 of the texture, and the shader's
        // doubled offsets then move 2 pixels per grid cell.
        setFloatVec2(singleStepOffsetLocation, new float[]{1f / width, 1f / height});
    }
}
