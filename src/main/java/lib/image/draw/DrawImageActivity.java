/*
 * Lets the user draw over a photo passed in as the intent's data Uri, and returns the drawing
 * saved as a JPEG-compressed file. A caller starts it through one of the static
 * startActivityForResult helpers. onCreate reads the Uri, inflates the layout and binds the
 * toolbar, the Glide-loaded photo, the DrawView and the clear button. The OK menu item captures
 * the container holding photo and drawing and hands it to BitmapToFileAsyncTask with this activity
 * as listener; onPhotoFinish then returns the file with RESULT_OK and closes.
 */
package lib.image.draw;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

import lib.image.R;

public class DrawImageActivity extends AppCompatActivity
        implements BitmapToFileAsyncTask.PhotoListener, View.OnClickListener {

    //涂画imageView的容器，需要获取此Container的截图的
    private FrameLayout container;

    /**
     * Extra key under which onPhotoFinish stores the saved File; the File goes in as a
     * Serializable, so callers read it back with getSerializableExtra.
     */
    public static final String OUTPUT_FILE_PHOTO_PATH = "OUTPUT_FILE_PHOTO_PATH";

    private DrawView drawView;

    //传进来的待涂画的图片的uri
    private Uri photoUri;

    /**
     * Set on each OK press before the task starts, and read by onPhotoFinish to fill the result
     * intent.
     */
    private File saveFile;

    private void bindClearImageView() {
        View clearImageView = findViewById(R.id.activityDrawImage_clearImageView);
        clearImageView.setOnClickListener(this);
    }

    private void bindContainer() {
        container = findViewById(R.id.activityDrawImage_container);
    }

    /**
     * Each bind looks up a view in the inflated layout, so this must run after setContentView.
     */
    private void bindContentView() {
        bindToolbar();
        bindContainer();
        bindPhotoImageView();
        bindDrawView();
        bindClearImageView();
    }

    private void bindDrawView() {
        drawView = (DrawView) findViewById(R.id.activityDrawImage_drawView);
    }

    private void bindPhotoImageView() {
        ImageView photoImageView = (ImageView) findViewById(R.id.activityDrawImage_photoImageView);
        Glide.with(this).load(photoUri).fitCenter().into(photoImageView);
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityDrawImage_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, which onOptionsItemSelected receives as android.R.id.home and
        // answers with the exit dialog instead of leaving at once.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void clearDraw() {
        drawView.clearDraw();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            photoUri = uri;
        }
    }

    private void onActionOkItemSelected() {
        // Caching must be on for getDrawingCache to build a snapshot; createBitmap takes the
        // bitmap from it before caching is switched off again.
        container.setDrawingCacheEnabled(true);
        // The container background is made transparent first, so no background colour of its own
        // ends up in the saved image.
        container.setBackgroundColor(Color.TRANSPARENT);
        Bitmap cacheBitmap = Bitmap.createBitmap(container.getDrawingCache());
        container.setDrawingCacheEnabled(false);
        // The file sits in Glide's photo cache directory and is named with the digits of the
        // current time in milliseconds times 47, so presses in different milliseconds write
        // different files.
        saveFile = new File(Glide.getPhotoCacheDir(this, "photo")
                , String.valueOf(System.currentTimeMillis() * 47));//生成文件名
        // This activity is the listener; onPhotoFinish sets the result once the write succeeds.
        BitmapToFileAsyncTask task = new BitmapToFileAsyncTask(cacheBitmap, saveFile, this);
        task.execute();
    }

    private void onClearImageViewClick() {
        clearDraw();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true)
                .setMessage(R.string.selledor_tstring00000468)
                .setTitle(R.string.selledor_tstring00000459)
                .setPositiveButton(getString(R.string.selledor_tstring00000207), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves without calling setResult, so the caller receives
                        // RESULT_CANCELED.
                        finish();
                    }
                })
                .setNegativeButton(R.string.selledor_tstring00000159, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the editor for photoUri from an activity; the saved file comes back to that activity's
     * onActivityResult under requstCode.
     */
    public static void startActivityForResult(Activity startActivity, int requstCode, Uri photoUri) {
        Intent intent = new Intent(startActivity, DrawImageActivity.class);
        intent.setData(photoUri);
        startActivity.startActivityForResult(intent, requstCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void startActivityForResult(Fragment startFragment, int requstCode, Uri photoUri) {
        Intent intent = new Intent(startFragment.getContext(), DrawImageActivity.class);
        intent.setData(photoUri);
        startFragment.startActivityForResult(intent, requstCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activityDrawImage_clearImageView) {
            onClearImageViewClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);

        // init runs before the views are bound so that photoUri is ready when the photo view is
        // loaded.
        init();
        setContentView(R.layout.activity_draw_image);
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_draw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            showExitDialog();
            return true;
        }
        if (itemId == R.id.menuDraw_actionOk) {
            onActionOkItemSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPhotoFinish() {
        // Called on the main thread from BitmapToFileAsyncTask.onPostExecute, only after the JPEG
        // was written.
        Intent intent=new Intent();
        intent.putExtra(OUTPUT_FILE_PHOTO_PATH,saveFile);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
