/*
 * Lets the user crop, rotate and optionally filter a photo given by URI, then saves the result and
 * hands its URI back as the activity result. onCreate reads the URI and the hasFilter extra. It
 * quits with a toast if there is no URI or storage write permission is missing before API 33.
 * Otherwise Glide loads the image and, once it arrives, the CropView, the filter strip and a
 * shared AnimatorSet are built. The crop, filter and rotate buttons switch modes through
 * isFilterMode, sliding the crop view up and the filter list in or out. The Finish menu crops and
 * saves through BitmapUtils, and onSaveBitmapFinished returns RESULT_OK with the saved URI.
 */
package lib.image;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import lib.image.crop.CropView;
import lib.image.processing.filter.FilterAdapter;
import lib.image.processing.filter.FilterManager;
import lib.image.util.BitmapCache;
import lib.image.util.BitmapUtils;

//######################################################################################################
//照片編輯 Activity

public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener, FilterAdapter.onFilterItemClickListener, BitmapUtils.SaveBitmapTask.SaveBitmapListener{

    /**
     * Intent extra key written by both startActivityForResult helpers and read in init, where a
     * missing value counts as true.
     */
    private static final String EXTRA_HAS_FILTER = "hasFilter";
    /**
     * Side length in pixels of the square crop produced on Finish when filters are enabled.
     */
    private final int FINAL_PHOTO_SIZE = 800;

    private CropView cropView;

    private Uri photoUri;
    /**
     * The loaded, downsampled bitmap; chosen filters are always rendered from this, not from the
     * current crop.
     */
    private Bitmap imageBitmap;
    /**
     * Null until the image has loaded. It then plays the crop-view and filter-list slides
     * together.
     */
    private AnimatorSet animatorSet;
    private ValueAnimator cropViewAnimator, filterValueAnimator;

    /**
     * isFilterMode records whether the filter panel is open; the click handlers use it to decide
     * whether to start or reverse the slides.
     */
    private boolean isFilterMode, hasFilter;
    /**
     * Accumulates without wrapping, so successive rotate taps pass -90, -180, -270, -360 to the
     * CropView.
     */
    private int currentRotation;

    private ProgressDialog progressDialog;

    //__________________________________________________________________________________________________
    //Handler

    private void bindContentView(){

        // Glide scales the photo down with CENTER_INSIDE to fit a 960 by 960 box, keeping its
        // aspect ratio; e.g. a 4000x3000 photo arrives at about 960x720. The encode settings apply
        // when Glide writes the resource to its cache.
        Glide.with(this).asBitmap().load(photoUri).encodeFormat(Bitmap.CompressFormat.JPEG).encodeQuality(100).downsample(DownsampleStrategy.CENTER_INSIDE).override(960, 960).into(new CustomTarget<Bitmap>(){

            @Override
            public void onLoadStarted(Drawable placeholder){
                super.onLoadStarted(placeholder);

                showLoadingView();

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition){

                // The editing views need the bitmap, so they are bound here. bindPhotoEditorView
                // and bindFilterRecyclerView create the animators that initAnimatorSet then
                // collects, so this order must hold.
                imageBitmap = resource;

                bindPhotoEditorView();

                if(hasFilter){

                    bindFilterRecyclerView();
                }

                initAnimatorSet();

                hideLoadingView();

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable){
                super.onLoadFailed(errorDrawable);

                // An undecodable or unreadable image closes the editor without a result.
                showFormatNotSupportToast();
                finish();

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder){}
        });

        // Toolbar and buttons are bound at once, before the image arrives, so taps during loading
        // rely on the cropView null checks in the click handlers.
        bindStatusBar();
        bindToolbar();
        bindCropImageView();
        bindFilterButton();
        bindRotateButton();

    }

    private void bindCropImageView(){

        View cropImageView = findViewById(R.id.activityPhotoEditor_cropImageView);
        cropImageView.setOnClickListener(this);
        // Crop mode is the selected tab when the editor opens.
        cropImageView.setSelected(true);

    }

    private void bindFilterButton(){

        View filterImageView = findViewById(R.id.activityPhotoEditor_filterImageView);
        // When hasFilter is false the button is hidden and bindFilterRecyclerView never runs,
        // leaving filterValueAnimator null.
        filterImageView.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
        filterImageView.setOnClickListener(this);
        filterImageView.setSelected(false);

    }

    private void bindFilterRecyclerView(){

        final RecyclerView filterRecyclerView = (RecyclerView)findViewById(R.id.activityPhotoEditor_filterRecyclerView);

        filterRecyclerView.setHasFixedSize(true);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The first thumbnails come from the whole loaded bitmap; opening the filter tab rebuilds
        // them from the current crop.
        filterRecyclerView.setAdapter(new FilterAdapter(FilterManager.getFilterManager().getBaseFilterDataList(this, imageBitmap), this));

        // The list starts 228dp below its resting place and slides up to 0, e.g. at density 3 from
        // 684px.
        filterValueAnimator = ValueAnimator.ofFloat((float)228 * getResources().getDisplayMetrics().density, 0);
        filterValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation){

                float value = (float)animation.getAnimatedValue();
                filterRecyclerView.setTranslationY(value);

            }
        });
        filterValueAnimator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation){

                // The list is made visible when entering filter mode and hidden only at the end of
                // the reverse slide, so it stays visible while moving either way.
                if(isFilterMode){

                    findViewById(R.id.activityPhotoEditor_filterRecyclerView).setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onAnimationEnd(Animator animation){

                if(!isFilterMode){

                    findViewById(R.id.activityPhotoEditor_filterRecyclerView).setVisibility(View.GONE);

                }

            }

            @Override
            public void onAnimationCancel(Animator animation){}

            @Override
            public void onAnimationRepeat(Animator animation){}
        });

    }

    private void bindPhotoEditorView(){

        cropView = (CropView)findViewById(R.id.activityPhotoEditor_cropView);
        cropView.setImageBitmap(imageBitmap);
        cropView.setGestureEnable(true);

        // The crop view slides up by 72dp when filters open, e.g. -144px at density 2.
        cropViewAnimator = ValueAnimator.ofFloat(0, (float)-72 * getResources().getDisplayMetrics().density);
        cropViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation){

                float value = (float)animation.getAnimatedValue();
                cropView.setTranslationY(value);

            }
        });

    }

    private void bindRotateButton(){

        View rotateImageView = findViewById(R.id.activityPhotoEditor_rotateImageView);
        rotateImageView.setOnClickListener(this);
        rotateImageView.setSelected(false);

    }

    private void bindStatusBar(){

        getWindow().setStatusBarColor(Color.BLACK);

    }

    private void bindToolbar(){

        final Toolbar toolbar = (Toolbar)findViewById(R.id.activityPhotoEditor_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.inflateMenu(R.menu.menu_photo_editor);

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                showExitDialog();

            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item){

                int itemId = item.getItemId();

                // Finish gives an 800px square crop when filters are on, otherwise a crop at the
                // image's own resolution. The activity is passed as listener, so
                // onSaveBitmapFinished follows. Before the image loads, cropView is null and the
                // click is left unhandled.
                if(itemId == R.id.menuPhotoEditor_actionFinish){

                    if(cropView != null){

                        showProgressDialog();

                        Bitmap bitmap;

                        if(hasFilter){

                            bitmap = cropView.cropFixedSizeSquareImage(FINAL_PHOTO_SIZE);

                        } else {

                            bitmap = cropView.cropOriginalImage(true);

                        }


                        BitmapUtils.saveBitmapToFilePath(PhotoEditorActivity.this, bitmap, "SelleDor", System.currentTimeMillis() + ".jpg", PhotoEditorActivity.this, true);

                        return true;

                    }

                }

                return false;

            }
        });

    }

    //__________________________________________________________________________________________________
    //Check Permission

    private boolean checkSelfWriteExternalStoragePermission(){

        // Returns true when write permission is missing. From API 33 the permission is not checked
        // and the result is always false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

            return false;

        }

        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permissionStatus != PackageManager.PERMISSION_GRANTED;

    }

    //__________________________________________________________________________________________________

    private void hideLoadingDialog(){

        // Dismisses only a dialog that is showing on an activity that is not finishing.
        if(progressDialog != null && progressDialog.isShowing() && !isFinishing()){

            progressDialog.dismiss();

        }

    }

    private void hideLoadingView(){

        findViewById(R.id.activityPhotoEditor_loadingView).setVisibility(View.GONE);

    }

    private void init(){

        Intent intent = getIntent();

        if(intent != null){

            photoUri = intent.getData();
            // The image URI travels as the intent's data; hasFilter defaults to true.
            hasFilter = intent.getBooleanExtra(EXTRA_HAS_FILTER, true);

        }

    }

    private void initAnimatorSet(){

        animatorSet = new AnimatorSet();

        List<Animator> animatorList = new ArrayList<>();

        animatorList.add(cropViewAnimator);

        // Without filters only the crop-view slide is played.
        if(filterValueAnimator != null){

            animatorList.add(filterValueAnimator);

        }

        // One interpolator for both slides keeps them in step. Leaving filter mode reverses each
        // animator on its own rather than the set.
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

    }

    private void onCropImageViewClick(){

        findViewById(R.id.activityPhotoEditor_cropImageView).setSelected(true);
        findViewById(R.id.activityPhotoEditor_filterImageView).setSelected(false);
        // Hides the list at once, even while the reverse slide is still running.
        findViewById(R.id.activityPhotoEditor_filterRecyclerView).setVisibility(View.GONE);
        if(cropView != null) {
            cropView.setLineVisible(true);
            cropView.setDarkFilterEnable(true);
            cropView.setGestureEnable(true);
        }

        // Reverses only when actually leaving filter mode, so repeated crop taps do not animate.
        if(isFilterMode){

            cropViewAnimator.reverse();

            if(filterValueAnimator != null){

                filterValueAnimator.reverse();

            }

        }

        isFilterMode = false;

    }

    private void onFilterImageViewClick(){

        // cropView and animatorSet are both set in onResourceReady, so this check also keeps
        // animatorSet.start from running before loading finishes.
        if(null == cropView){
            return;
        }
        // Thumbnails are rebuilt from the CropView's current crop result, so previews follow the
        // user's framing.
        Bitmap bitmap = cropView.cropOriginalImage(false);
        RecyclerView filterRecyclerView = (RecyclerView)findViewById(R.id.activityPhotoEditor_filterRecyclerView);
        ((FilterAdapter)filterRecyclerView.getAdapter()).setFilterDatas(FilterManager.getFilterManager().getBaseFilterDataList(this, bitmap));

        findViewById(R.id.activityPhotoEditor_cropImageView).setSelected(false);
        findViewById(R.id.activityPhotoEditor_filterImageView).setSelected(true);
        findViewById(R.id.activityPhotoEditor_filterRecyclerView).setVisibility(View.VISIBLE);
        cropView.setLineVisible(false);
        cropView.setDarkFilterEnable(false);
        cropView.setGestureEnable(false);

        // Starting only on entry prevents replaying the slide on repeated filter taps.
        if(!isFilterMode){

            animatorSet.start();

        }

        isFilterMode = true;

    }

    private void onRotateImageViewClick(){

        if(cropView == null){

            return;

        }

        findViewById(R.id.activityPhotoEditor_cropImageView).setSelected(false);
        findViewById(R.id.activityPhotoEditor_filterImageView).setSelected(false);
        findViewById(R.id.activityPhotoEditor_filterRecyclerView).setVisibility(View.GONE);
        cropView.setLineVisible(true);
        // In rotate mode the crop lines stay visible, but gestures and the dark overlay are off.
        cropView.setDarkFilterEnable(false);
        cropView.setGestureEnable(false);

        if(isFilterMode){

            cropViewAnimator.reverse();

            if(filterValueAnimator != null){

                filterValueAnimator.reverse();

            }

        }

        // The CropView receives the cumulative angle, not a 90 degree step.
        currentRotation -= 90;
        cropView.setImageRotate(currentRotation);

        isFilterMode = false;

    }

    private void showExitDialog(){

        // Confirming closes the editor without a result; cancelling only closes the dialog.
        new AlertDialog.Builder(this).setCancelable(true).setMessage(R.string.selledor_tstring00000468).setTitle(R.string.selledor_tstring00000459).setPositiveButton(getString(R.string.selledor_tstring00000207), new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which){

                finish();

            }
        }).setNegativeButton(R.string.selledor_tstring00000159, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which){

                dialog.dismiss();

            }
        }).show();

    }

    private void showFormatNotSupportToast(){

        Toast.makeText(this, R.string.selledor_tstring00000469, Toast.LENGTH_SHORT).show();

    }

    private void showLoadingView(){

        findViewById(R.id.activityPhotoEditor_loadingView).setVisibility(View.VISIBLE);

    }

    private void showProgressDialog(){

        if(progressDialog == null){

            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.selledor_tstring00000444));
            progressDialog.setCancelable(false);

        }

        // Showing a dialog for an activity that is finishing can fail, so the show is skipped
        // then.
        if(!isFinishing()){

            progressDialog.show();

        }

    }

    //__________________________________________________________________________________________________

    public static void startActivityForResult(Activity activity, int requestCode, Uri imageUri, boolean hasFilter){

        // Both helpers set the same data URI and extra that init reads, so either caller gets the
        // result in its own result callback for requestCode.
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.setData(imageUri);
        intent.putExtra(EXTRA_HAS_FILTER, hasFilter);

        activity.startActivityForResult(intent, requestCode);

    }

    public static void startActivityForResult(Fragment fragment, int requestCode, Uri imageUri, boolean hasFilter){

        Intent intent = new Intent(fragment.getContext(), PhotoEditorActivity.class);
        intent.setData(imageUri);
        intent.putExtra(EXTRA_HAS_FILTER, hasFilter);

        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public void onBackPressed(){

        // Back goes through the same confirmation as the toolbar arrow.
        showExitDialog();

    }

    @Override
    public void onClick(View v){

        int viewId = v.getId();

        if(viewId == R.id.activityPhotoEditor_cropImageView){

            onCropImageViewClick();

        } else if(viewId == R.id.activityPhotoEditor_filterImageView){

            onFilterImageViewClick();

        } else if(viewId == R.id.activityPhotoEditor_rotateImageView){

            onRotateImageViewClick();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        init();

        // Checked before setContentView, so nothing is inflated or loaded when the editor quits.
        if(checkSelfWriteExternalStoragePermission() || photoUri == null){

            showFormatNotSupportToast();
            finish();

            return;

        }

        setContentView(R.layout.activity_photo_editor);

        bindContentView();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Clears the shared filter and bitmap caches every time the activity is destroyed.
        FilterManager.getFilterManager().clear();
        BitmapCache.getBitmapCache().clearCache();

    }

    @Override
    public void onFilterItemClicked(View view, int position){

        CropView editorView = (CropView)findViewById(R.id.activityPhotoEditor_cropView);

        // Position 0 restores the unfiltered image. Other positions render the matching filter
        // type over the full imageBitmap.
        if(position == 0){

            editorView.setFilterOriginalImageBitmap();

        } else {

            FilterManager filterManager = FilterManager.getFilterManager();

            Bitmap bitmap = filterManager.createNormalFilteredBitmap(this, imageBitmap, filterManager.getFilterType(this, position));
            editorView.setFilterImageBitmap(bitmap);

        }

    }

    @Override
    protected void onResume(){
        super.onResume();

        // Closes the editor if write permission was withdrawn while it was in the background,
        // before API 33.
        if(checkSelfWriteExternalStoragePermission()){

            finish();

        }

    }

    @Override
    public void onSaveBitmapFinished(final Uri uri){

        // Waits 1000 ms before dismissing the progress dialog and returning the saved file's URI
        // as the result data.
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run(){

                hideLoadingDialog();

                setResult(RESULT_OK, new Intent().setData(uri));
                finish();

            }
        }, 1000);
    }

    //__________________________________________________________________________________________________

}
