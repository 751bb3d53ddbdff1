/*
 * Renders a photo as layers: the filtered bitmap (or, while painting is enabled, the paint view
 * that was handed that bitmap) with stickers drawn over it. Touches, undo and redo go to whichever
 * sub-editor editorType selects. An image Uri is decoded into the original bitmap, each filter
 * choice produces a new filtered copy, and the current bitmap is passed to paintView through
 * setPhotoBitmap. When no editor is open, undo and redo go to the main ActionController. That
 * controller holds merged snapshots of filter index, sticker data and paint paths, recorded when
 * it is set and each time an editor is closed. getMixedBitmap reads the composed result back from
 * the drawing cache.
 */
package lib.image.processing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lib.image.action.Action;
import lib.image.action.ActionController;
import lib.image.processing.filter.FilterAction;
import lib.image.processing.filter.FilterManager;
import lib.image.processing.paint.PaintAction;
import lib.image.processing.paint.PaintManager;
import lib.image.processing.paint.PaintView;
import lib.image.processing.sticker.StickerManager;
import lib.image.processing.sticker.StickerViewGroup;
import lib.image.processing.sticker.StickerViewGroupAction;
import lib.image.util.BitmapUtils;

/**
 * 사진 처리를 하는 View.
 * <p>
 * 주요 기능/
 * 필터 가능
 * 그림판 그리기 가능
 * 스티커 추가 가능
 */
public class PhotoProcessingView extends View {

    private static final String TAG = "PhotoProcessingView";

    /**
     * 사진에 스티커를 추가할 수 있는 스티커 처리 View
     */
    private StickerViewGroup stickerViewGroup;

    /**
     * 그림판
     */
    private PaintView paintView;

    /**
     * 원본 사진
     */
    private Bitmap originalImageBitmap;

    /**
     * 필터 처리된 사진
     */
    private BitmapDrawable filteredBitmapDrawable;

    private FilterManager.FilterType imageFilterType;

    private EditorType editorType;
    /**
     * paintViewEnable swaps the filtered photo for paintView in onDraw, and stickerViewEnable adds
     * the sticker layer on top of either.
     */
    private boolean filterViewEnable, stickerViewEnable, paintViewEnable;
    /**
     * Null until setMainActionController is called; every other use checks for null, so without it
     * closing an editor records nothing and undo/redo in NONE mode do nothing.
     */
    private ActionController mainActionController;

    public PhotoProcessingView(Context context) {
        super(context);

        init();
    }

    public PhotoProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Filter, Sticker, Paint 변경 사항을 통합해서 Action을 만들어준다.
     * 모든 Action을 합치고 만 마지막 결과만 Main에서 관리한다.
     */
    private Action createMainCurrentAction() {
        // Merged Action : Filter, Sticker, Paint
        PhotoProcessingViewAction photoProcessingViewAction = new PhotoProcessingViewAction();

        // Filter
        int filterIndex = FilterManager.getFilterManager().getFilterTypeIndex(getContext(), imageFilterType);
        // The filter is recorded as an index rather than as the type; setImageFilterTypeIndex maps
        // such an index back to a type.
        FilterAction filterAction = new FilterAction(this, filterIndex);
        photoProcessingViewAction.addAction(filterAction);

        // Sticker
        StickerViewGroupAction stickerViewGroupAction = new StickerViewGroupAction(stickerViewGroup, stickerViewGroup.copyStickerViewDataList());
        photoProcessingViewAction.addAction(stickerViewGroupAction);

        // Paint
        if (paintView != null) {
            PaintAction action = new PaintAction(paintView.getCurrentPathEntities(), this, paintView);
            photoProcessingViewAction.addAction(action);
        }

        return photoProcessingViewAction;
    }

    /**
     * save/restore brackets paintView's drawing so any transform or clip it leaves on the canvas
     * is undone before the stickers are drawn.
     */
    private void drawBlurPaint(Canvas canvas) {
        if (paintView == null) {
            return;
        }
        canvas.save();
        paintView.draw(canvas);
        canvas.restore();
    }

    private void drawFilteredPhoto(Canvas canvas) {
        // 캔버스에 먼저 그려진다.
        if (filteredBitmapDrawable != null) {
            filteredBitmapDrawable.draw(canvas);
        }
    }

    private void drawStickerViewGroup(Canvas canvas) {
        if (stickerViewGroup == null) {
            return;
        }
        stickerViewGroup.draw(canvas);
    }

    /**
     * 에디터 작업이 종료되면 Action을 controller에 넣는다.
     * Undo, Redo에서 이용된다.
     */
    private void finishEditAction() {
        // Without a controller nothing is recorded; otherwise the merged snapshot of filter,
        // stickers and paint becomes the controller's newest action.
        if (mainActionController != null) {
            mainActionController.addAction(createMainCurrentAction());
        }
    }

    /**
     * Both sub-views are built here and never reassigned, so stickerViewGroup and paintView are
     * non-null for the whole life of the view.
     */
    private void init() {
        editorType = EditorType.NONE;
        imageFilterType = FilterManager.FilterType.NONE;

        stickerViewGroup = new StickerViewGroup(getContext(), this);

        paintView = new PaintView(getContext(), this, null);
    }

    /**
     * 스티커 추가
     */
    public void addStickerBitmap(StickerManager.StickerType stickerType, int resID) {
        stickerViewGroup.addStickerBitmap(stickerType, resID);
    }

    /**
     * 에디터 취소
     */
    public void cancelEditor() {
        // NONE and FILTER have no sub-editor to cancel, so for them only editorType is reset.
        switch (editorType) {
            case PAINT:
                paintView.cancelEditor();
                break;
            case STICKER:
                stickerViewGroup.cancelEditor();
                break;
        }

        // Cancel records no new snapshot, so the controller's current action is still the one from
        // the last closeEditor or from setMainActionController, and that one is executed.
        if (mainActionController != null) {
            mainActionController.executeCurrentAction();
        }

        editorType = EditorType.NONE;
    }

    /**
     * 에디터 종료
     */
    public void closeEditor() {
        // The merged snapshot is recorded before the sub-editor is closed, and the controller's
        // current action is executed after closing.
        finishEditAction();

        switch (editorType) {
            case PAINT:
                paintView.closeEditor();
                break;
            case STICKER:
                stickerViewGroup.closeEditor();
                break;
        }

        if (mainActionController != null) {
            mainActionController.executeCurrentAction();
        }

        editorType = EditorType.NONE;
    }

    /**
     * Redo
     */
    public void editRedo() {
        // Redo reaches the main controller only when no editor is open; inside STICKER or PAINT it
        // stays within that editor's own history, and FILTER has no case, so nothing happens.
        switch (editorType) {
            case NONE:
                if (mainActionController != null) {
                    mainActionController.redo();
                }
                break;
            case STICKER:
                if (stickerViewGroup != null) {
                    stickerViewGroup.redo();
                }
                break;
            case PAINT:
                if (paintView != null) {
                    paintView.redo();
                }
                break;
        }
    }

    /**
     * Undo
     */
    public void editUndo() {
        // Mirrors editRedo: NONE uses the main controller, STICKER and PAINT use their own
        // histories, FILTER does nothing.
        switch (editorType) {

            case NONE:
                if (mainActionController != null) {
                    mainActionController.undo();
                }
                break;
            case STICKER:
                if (stickerViewGroup != null) {
                    stickerViewGroup.undo();
                }
                break;
            case PAINT:
                if (paintView != null) {
                    paintView.undo();
                }
                break;
        }
    }

    public EditorType getEditorType() {
        return editorType;
    }

    public FilterManager.FilterType getImageFilterType() {
        return imageFilterType;
    }

    public Bitmap getMixedBitmap() {
        // The drawing cache is turned on and left on; getDrawingCache(false) returns an unscaled
        // render of what onDraw composes, the photo or paint layer plus stickers.
        setDrawingCacheEnabled(true);
        return getDrawingCache(false);
    }

    public Bitmap getMixedBitmap(int width, int height) {
        // Both sizes must be positive to scale; for example 1080x0 falls back to the unscaled
        // view-sized bitmap.
        if(width > 0 && height > 0) {
            setDrawingCacheEnabled(true);
            Bitmap originBitmap = getDrawingCache(false);

            // Passing false scales without bilinear filtering, giving a nearest-pixel result.
            return Bitmap.createScaledBitmap(originBitmap, width, height, false);
        }

        return getMixedBitmap();
    }

    public PaintManager.PaintSize getPaintSize() {
        if (paintView == null) {
            return null;
        }
        return paintView.getPaintSize();
    }

    public PaintManager.PaintStyle getPaintStyle() {
        if (paintView == null) {
            return null;
        }
        return paintView.getPaintStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With painting enabled the filtered drawable is not drawn here; paintView, which was
        // given that bitmap through setPhotoBitmap, is drawn in its place.
        if (paintViewEnable) {
            drawBlurPaint(canvas);
        } else {
            drawFilteredPhoto(canvas);
        }

        if (stickerViewEnable) {
            drawStickerViewGroup(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // If setImageUri ran before the view had a size it stored only originalImageBitmap, so the
        // drawable is built here on first layout; an existing drawable is kept and only resized.
        if (filteredBitmapDrawable == null) {
            filteredBitmapDrawable = new BitmapDrawable(getResources(), originalImageBitmap);
        }

        // Bounds cover the whole view, so the bitmap is stretched to w x h whatever its aspect
        // ratio; this also replaces the 0x0 bounds set when a filter was applied before layout.
        filteredBitmapDrawable.setBounds(0, 0, w, h);

        paintView.setPhotoBitmap(filteredBitmapDrawable.getBitmap());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While PAINT or STICKER is open, that sub-view receives every touch and its result is
        // returned; NONE and FILTER fall back to default View handling.
        switch (editorType) {
            case PAINT:
                return paintView.onTouchEvent(event);
            case STICKER:
                return stickerViewGroup.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * 에디터 오픈
     */
    public void openEditor(EditorType editorType) {
        // The type is stored before the switch, so FILTER, which has no sub-editor, still changes
        // how touches, undo and redo are routed.
        this.editorType = editorType;
        switch (this.editorType) {
            case PAINT:
                paintView.openEditor();
                break;
            case STICKER:
                stickerViewGroup.openEditor();
                break;
        }
    }

    /**
     * 필터, 원본 Bitmap Recycle
     */
    public void recycle() {
        // When no filter has been applied the drawable wraps originalImageBitmap itself; the
        // isRecycled check below then keeps that same bitmap from being recycled a second time.
        if (filteredBitmapDrawable != null && filteredBitmapDrawable.getBitmap() != null
                && !filteredBitmapDrawable.getBitmap().isRecycled()) {
            filteredBitmapDrawable.getBitmap().recycle();
            filteredBitmapDrawable = null;
        }
        if (originalImageBitmap != null && !originalImageBitmap.isRecycled()) {
            originalImageBitmap.recycle();
            originalImageBitmap = null;
        }

        paintView.recycle();
    }

    public void setFilterViewEnable(boolean filterViewEnable) {
        this.filterViewEnable = filterViewEnable;
    }

    public void setImageFilterType(FilterManager.FilterType imageFilterType) {
        this.imageFilterType = imageFilterType;

        FilterManager filterManager = FilterManager.getFilterManager();
        Bitmap filterdBitmap = filterManager.createNormalFilteredBitmap(getContext(), originalImageBitmap, imageFilterType);
        // The filter result is copied into a mutable ARGB_8888 bitmap, and that copy is what the
        // drawable and paintView share.
        filterdBitmap = filterdBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmapDrawable = new BitmapDrawable(getResources(), filterdBitmap);
        filteredBitmapDrawable.setBounds(0, 0, getWidth(), getHeight());

        paintView.setPhotoBitmap(filteredBitmapDrawable.getBitmap());
        invalidate();
    }

    public void setImageFilterTypeIndex(int filterTypeIndex) {
        FilterManager filterManager = FilterManager.getFilterManager();
        // Turns a stored filter index, such as the one recorded in createMainCurrentAction, back
        // into a type and applies it.
        FilterManager.FilterType filterType = filterManager.getFilterType(getContext(), filterTypeIndex);

        setImageFilterType(filterType);
    }

    public void setImageUri(Uri imageUri) {
        originalImageBitmap = BitmapUtils.decodeNoSampledBitmapFromUri(getContext(), imageUri);

        // Before the first layout the size is 0, so only the decoded original is kept and
        // onSizeChanged builds the drawable later.
        if (getHeight() == 0 || getWidth() == 0) {
            return;
        }
        filteredBitmapDrawable = new BitmapDrawable(getResources(), originalImageBitmap);
        filteredBitmapDrawable.setBounds(0, 0, getWidth(), getHeight());

        paintView.setPhotoBitmap(filteredBitmapDrawable.getBitmap());
        invalidate();
    }

    /**
     * Main Action Controller 설정
     * Controller 마다 Action이 있고 Main은 전체 작업 흐름만 관리한다.
     *
     * @param mainActionController 주 Action
     */
    public void setMainActionController(ActionController mainActionController) {
        // The controller must be non-null, since addAction is called on it directly; the starting
        // state is recorded at once, so the controller holds an action before any editor closes.
        this.mainActionController = mainActionController;

        this.mainActionController.addAction(createMainCurrentAction());
    }

    public void setPaintSize(PaintManager.PaintSize paintSize) {
        if (paintView != null) {
            paintView.setPaintSize(paintSize);
        }
    }

    /**
     * PaintView 스타일 변경
     *
     * @param mPaintStyle 펜, 지우기 구분
     */
    public void setPaintStyle(PaintManager.PaintStyle mPaintStyle) {
        if (paintView != null) {
            paintView.setPaintStyle(mPaintStyle);
        }
    }

    public void setPaintViewActionChangeListener(ActionController.ActionChangeListener actionChangeListener) {
        if (paintView != null) {
            paintView.setPaintViewActionChangeListener(actionChangeListener);
        }
    }

    public void setPaintViewEnable(boolean paintViewEnable) {
        this.paintViewEnable = paintViewEnable;
    }

    public void setStickerViewEnable(boolean stickerViewEnable) {
        this.stickerViewEnable = stickerViewEnable;
    }

    public boolean setStickerViewGroupActionControllerListener(ActionController.ActionChangeListener actionChangeListener) {
        // Always returns true, since init always creates stickerViewGroup and it is never cleared.
        if (stickerViewGroup != null) {
            stickerViewGroup.setActionControllerListener(actionChangeListener);
            return true;
        }

        return false;
    }

    public boolean setStickerViewGroupActionDownListener(StickerViewGroup.ActionDownListener actionDownListener) {
        if (stickerViewGroup != null) {
            stickerViewGroup.setActionDownListener(actionDownListener);
            return true;
        }

        return false;
    }

    /**
     * FILTER has no sub-editor: openEditor only records it, and undo and redo ignore it.
     */
    public enum EditorType {
        NONE, FILTER, STICKER, PAINT;
    }
}
