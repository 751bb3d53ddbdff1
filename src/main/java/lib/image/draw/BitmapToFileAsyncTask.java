/*
 * Writes a bitmap to a file as an 80-quality JPEG on a background thread, then tells a listener on
 * the main thread that the photo is ready. doInBackground records in saved whether compress
 * reported success. onPostExecute reads that flag, so the flag and the constructor's three values
 * are the only state the two phases share.
 */
package lib.image.draw;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * the AsyncTask for user create a photo.
 */
public class BitmapToFileAsyncTask extends AsyncTask<Void, Void, Void> {

    private PhotoListener listener;
    private File saveFile;
    //用于压缩的bitmap
    private Bitmap drawingCache;
    /**
     * Written only in doInBackground; it stays false when the file cannot be opened, because
     * compress is then never reached.
     */
    private boolean saved;

    public BitmapToFileAsyncTask(Bitmap drawingCache, File saveFile, PhotoListener listener) {
        this.drawingCache = drawingCache;
        this.listener = listener;
        this.saveFile = saveFile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(saveFile);
            saved = drawingCache.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Called only when the file was opened and the bitmap written to it; on a failure the
        // listener hears nothing.
        if (listener != null && saved) {
            listener.onPhotoFinish();
        }
    }

    public interface PhotoListener {
        void onPhotoFinish();
    }
}
