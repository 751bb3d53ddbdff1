/*
 * Holds width, height, duration and orientation for a media item, filled through plain setters,
 * and prints all five fields, including the thumbnail, in toString.
 */
package app.media;

public class MediaExtraInfo {
    private String videoThumbnail;
    private int width;
    private int height;
    private long duration;
    private String orientation;

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null' and an
        // empty one as ''.
        return "MediaExtraInfo{" +
                "videoThumbnail='" + videoThumbnail + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", orientation='" + orientation + '\'' +
                '}';
    }
}
