/*
 * Pairs a validity flag with a raw list of items; both are public fields, set directly or through
 * the second constructor.
 */
package app.media;

import java.util.ArrayList;

public class MediaResult {
    public boolean valid;
    public ArrayList items;

    public MediaResult() {
    }

    public MediaResult(boolean valid, ArrayList items) {
        this.valid = valid;
        this.items = items;
    }
}
