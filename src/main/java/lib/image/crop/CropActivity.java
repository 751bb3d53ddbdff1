/*
 * Screen that loads one image from the Intent's data Uri, lets the user rotate it in 90-degree
 * steps and choose a crop area in a CropView, then saves the crop and returns its Uri as the
 * result. onCreate resolves the Uri to a file and decodes a downsampled, EXIF-corrected bitmap,
 * and only after that inflates the layout. Any failure shows a toast and finishes the activity,
 * and onCreate detects this with isFinishing. Cropping shows a progress dialog and saves
 * asynchronously through BitmapUtils, and onSaveBitmapFinished closes the dialog and the screen.
 * Both the back key and the toolbar arrow ask for confirmation before leaving.
 */
package lib.image.crop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import lib.image.R;
import lib.image.util.BitmapUtils;
import lib.image.util.FileUtils;

public class CropActivity extends AppCompatActivity implements
								   View.OnClickListener,
								   BitmapUtils.SaveBitmapTask.SaveBitmapListener,
								   Toolbar.OnMenuItemClickListener
{

	private static final String TAG = CropActivity.class.getSimpleName();
	private static final int SIZE_LIMIT = 960;
	private static final int SIZE_DEFAULT = 960;
	private static final int REQUEST_CODE_PHOTO_PROCESS = 5;
	private float currentRotation;
	private Bitmap imageBitmap;
	private File sourceFile;
	private CropView cropView;
	private ProgressDialog progressDialog;

	/**
	 * Largest decode edge in pixels: the smaller of the GL texture limit and SIZE_LIMIT, or
	 * SIZE_DEFAULT when the query returns 0; a 4096 texture limit gives 960.
	 */
	private int getMaxImageSize() {
		int textureLimit = getMaxTextureSize();
		if (textureLimit == 0) {
			return SIZE_DEFAULT;
		} else {
			return Math.min(textureLimit, SIZE_LIMIT);
		}
	}

	private int getMaxTextureSize() {
		int[] maxSize = new int[1];
		// Reads GL_MAX_TEXTURE_SIZE into a one-element array; the value comes from whatever GL
		// context is current on this thread.
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
		return maxSize[0];
	}

	private void layoutContentView() {
		layoutToolbar();
		layoutCropView();
		layoutRotateImageButton();
	}

	private void layoutCropView() {
		cropView = findViewById(R.id.crop_cropView);
		cropView.setImageBitmap(imageBitmap);
	}

	private void layoutRotateImageButton() {
		View rotateImageButton = findViewById(R.id.crop_rotateImageButton);
		rotateImageButton.setOnClickListener(this);
	}

	private void layoutToolbar() {
		Toolbar toolbar = findViewById(R.id.crop_toolbar);
		toolbar.inflateMenu(R.menu.menu_crop);
		// Both colors come from the starting Intent's extras and fall back to resource colors only
		// when the extra is absent.
		toolbar.setBackgroundColor(getIntent().getIntExtra("toolbarBackgroundColor", getResources().getColor(R.color.toolbar_bg_color)));
		toolbar.setTitle("");
		toolbar.setTitleTextColor(getIntent().getIntExtra("titleTextColor", getResources().getColor(R.color.primary_text_default_material_light)));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		toolbar.setOnMenuItemClickListener(this);
	}

	private void onCropMenuItemClicked() {
		showProgressDialog();

		File saveFile = (File) getIntent().getSerializableExtra("saveFile");
		Bitmap cropBitmap = cropView.cropImage(true);
		if (saveFile == null) {
			String fileName = "crop." + Bitmap.CompressFormat.JPEG.name();
			saveFile = new File(getCacheDir(), fileName);
		}

		String saveFolderName = getIntent().getStringExtra("saveFolderName");
		String saveFileName = getIntent().getStringExtra("saveFileName");

		// The folder and file name come from extras with fallbacks; the default file name is the
		// current time in milliseconds plus ".jpg".
		if (saveFolderName == null) {
			saveFolderName = "SelleDor";
		}

		if (saveFileName == null) {
			saveFileName = System.currentTimeMillis() + ".jpg";
		}

		// The save runs asynchronously with this activity as the listener, and
		// onSaveBitmapFinished dismisses the dialog shown above.
		BitmapUtils.saveBitmapToFilePath(this, cropBitmap, saveFolderName, saveFileName, this,true);
	}

	private void onPhotoProcessingActivityResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void onRotateImageButtonClicked() {
		// Rotation accumulates instead of wrapping, so successive taps give -90, -180, -270, -360
		// and so on.
		currentRotation -= 90;
		cropView.setImageRotate(currentRotation);
	}

	private void parseUri() {
		// With no Intent or no data Uri the toast finishes the activity, and sourceFile stays
		// null.
		if (this.getIntent() == null || this.getIntent().getData() == null) {
			showFormatNotSupportToast();
			return;
		}

		// The Uri has to resolve to a local file path; null means it cannot be read as a file.
		String filePath = FileUtils.getPath(this, getIntent().getData());
		if (filePath == null) {
			showFormatNotSupportToast();
		} else {
			sourceFile = new File(filePath);
		}
	}

	private void preparePhotoBitmap() {
		if (sourceFile == null) {
			showFormatNotSupportToast();
			return;
		}

		// The EXIF rotation is read from the file before decoding, and the decoded bitmap is then
		// rotated by it so the image shows upright.
		int exifRotation = BitmapUtils.getExifRotation(sourceFile);
		int maxSize = getMaxImageSize();
		// Both bounds are set to maxSize so neither edge exceeds the texture-safe size; null means
		// the file could not be decoded.
		Bitmap sourceBitmap = BitmapUtils.decodeSampledBitmapFromUri(this, Uri.fromFile(sourceFile), maxSize, maxSize);

		if (sourceBitmap == null) {
			showFormatNotSupportToast();
			return;
		}

		imageBitmap = BitmapUtils.rotateBitmapForPortrait(sourceBitmap, exifRotation);
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setMessage(R.string.selledor_tstring00000468)
				.setTitle(R.string.selledor_tstring00000459)
				.setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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

	private void showFormatNotSupportToast() {
		Toast.makeText(this, R.string.selledor_tstring00000469, Toast.LENGTH_SHORT).show();
		// Showing this toast also finishes the activity, and the callers in onCreate depend on
		// that.
		finish();
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.selledor_tstring00000444));
		progressDialog.show();
	}

	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		// Readable when storage is mounted read-write or read-only; the writable check below
		// accepts MEDIA_MOUNTED only.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}

		return false;
	}

	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for REQUEST_CODE_PHOTO_PROCESS are handled, and only a RESULT_OK result is
		// passed back to the caller.
		if (requestCode == REQUEST_CODE_PHOTO_PROCESS) {
			onPhotoProcessingActivityResult(resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_rotateImageButton) {
			onRotateImageButtonClicked();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		parseUri();
		// parseUri and preparePhotoBitmap report failure by finishing, so these checks stop
		// onCreate before any layout is set.
		if (isFinishing()) {
			return;
		}

		preparePhotoBitmap();
		if (isFinishing()) {
			return;
		}

		setContentView(R.layout.activity_crop);
		layoutContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the decoded bitmap's pixels once the screen is gone; the null check covers the
		// case where onCreate finished before decoding.
		if (imageBitmap != null && !imageBitmap.isRecycled()) {
			imageBitmap.recycle();
		}
		imageBitmap = null;
	}
	
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the crop-finish item is consumed; any other item returns false.
		if (item.getItemId() == R.id.menuCrop_cropFinish) {
			onCropMenuItemClicked();
			return true;
		}

		return false;
	}

	@Override
	public void onSaveBitmapFinished(Uri saveUri) {
		progressDialog.dismiss();
		// A null Uri means the save produced nothing: the dialog is already dismissed and the
		// activity stays open.
		if (saveUri == null) {
			return;
		}

		setResult(RESULT_OK, new Intent().setData(saveUri));
		finish();
	}
	
}
