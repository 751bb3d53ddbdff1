/*
 * Fits y = slope * x + intercept by ordinary least squares over paired samples inside the
 * constructor, keeping only the two coefficients.
 */
package app.swipe;

public class LinearRegression {

    private final double slope;
    private final double intercept;

    public LinearRegression(float[] x, float[] y) {

        int n = x.length;

        double sumX = 0;

        for (float value : x)
            sumX += value;

        double sumY = 0;

        for (int i = 0; i < n; i++)
            sumY += y[i];

        // Zero samples make both means NaN; y needs at least x.length entries.
        double xBar = sumX / n;
        double yBar = sumY / n;

        double xxBar = 0;
        double xyBar = 0;

        for (int i = 0; i < n; i++) {
            xxBar += (x[i] - xBar) * (x[i] - xBar);
            xyBar += (x[i] - xBar) * (y[i] - yBar);
        }

        // For x {0,1,2} and y {1,3,5}: the means are 1 and 3, xxBar is 2 and xyBar is 4, so the
        // slope is 2 and the intercept is 1. When all x are equal, xxBar is 0 and the slope is
        // infinite or NaN.
        slope = xyBar / xxBar;
        intercept = yBar - slope * xBar;
    }

    public double getIntercept() {
        return intercept;
    }

    public double getSlope() {
        return slope;
    }

}
