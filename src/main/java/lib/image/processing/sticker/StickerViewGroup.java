/*
 * Keeps an ordered list of StickerView objects drawn over a PhotoProcessingView, where later
 * entries are drawn on top and win hit tests, with at most one index selected at a time. Touch
 * events reach StickerGestureDetector only while editing is open; its callbacks select a sticker,
 * drag it, rotate and scale it from the drag icon, or delete it from the delete icon. Each
 * completed change pushes a StickerViewAction snapshot of all stickers into an ActionController,
 * and undo, redo or cancel rebuild the list from such a snapshot. openEditor and closeEditor
 * bracket an editing session: closing saves the stickers into stickerViewDataList and clears the
 * history, and opening restores them and seeds the history with the starting state.
 */
package lib.image.processing.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import java.util.ArrayList;
import java.util.List;

import lib.image.action.Action;
import lib.image.action.ActionController;
import lib.image.action.ActionController.ActionChangeListener;
import lib.image.processing.sticker.StickerGestureDetector.StickerGestureDetectorListener;
import lib.image.processing.sticker.StickerManager.StickerType;
import lib.image.processing.sticker.StickerView.StickerViewData;
import lib.image.processing.view.EditableView;
import lib.image.processing.view.GestureView;
import lib.image.processing.view.PhotoProcessingView;

/**
 * 貼圖群組類，管理多個貼圖 View
 */
public class StickerViewGroup implements EditableView, GestureView, StickerGestureDetectorListener {

	private static final String TAG = "StickerViewGroup";

	/**
	 * Supplies the size used to center new stickers and receives invalidate calls after each
	 * visible change.
	 */
	private PhotoProcessingView parentView;

	private List<StickerView> stickerViews;

	/**
	 * Sticker state kept between editing sessions; closeEditor fills it and openEditor rebuilds
	 * the stickers from it.
	 */
	private List<StickerViewData> stickerViewDataList;

	private StickerGestureDetector stickerGestureDetector;

	/**
	 * Set on action down when the touch lands in the drag icon's touch area; it decides whether a
	 * scroll rotates and scales or moves the sticker.
	 */
	private boolean isActionRotateScale;

	/**
	 * Set by scrolls that change a sticker and cleared on action up, so a whole gesture records
	 * one history step instead of one per scroll event.
	 */
	private boolean isStickerUpdate;

	private ActionController stickerActionController;

	/**
	 * -1 means no selection; it is reset whenever the list is rebuilt or a sticker is removed,
	 * because old indices may no longer be valid.
	 */
	private int currentStickerIndex = -1;

	private boolean gestureEnable;

	private Context context;

	private ActionDownListener listener;

	/**
	 * 建立貼圖控制物件
	 * 
	 * @return
	 */
	private Action createStickerCurrentAction() {
		return new StickerViewAction(copyStickerViewDataList());
	}

	/**
	 * atan2 returns radians in (-pi, pi], measured with y increasing downward as in screen
	 * coordinates.
	 */
	private double getVectorDegrees(double[] v1) {
		return Math.atan2(v1[1], v1[0]);
	}

	private double getVectorLength(double[] v) {
		return Math.hypot(v[0], v[1]);
	}

	private void init() {
		stickerGestureDetector = new StickerGestureDetector(context, this);
		stickerViews = new ArrayList<StickerView>();
		stickerViewDataList = new ArrayList<StickerViewData>();
		stickerActionController = new ActionController(50);
		// Seeds the history with an empty sticker list as its first state.
		stickerActionController.addAction(new StickerViewAction(new ArrayList<StickerViewData>()));
	}

	/**
	 * 移除目前選中的貼圖
	 */
	private void removeCurrentStickerBitmap() {
		// Requires a valid selection; the snapshot is taken after removal, so an undo brings back
		// the state that still contains the sticker.
		stickerViews.remove(currentStickerIndex);
		((ArrayList<StickerView>) stickerViews).trimToSize();
		currentStickerIndex = -1;
		stickerActionController.addAction(createStickerCurrentAction());
	}

	/**
	 * 改變貼圖旋轉角度和縮放比例
	 * 
	 * @param event
	 */
	private void startScaleAndRotate(MotionEvent event) {
		// The reference vector runs from the unrotated center to the bottom-right corner, where
		// the drag icon sits. Rotation is the angle from that vector to the finger's vector, and
		// scale is their length ratio, set absolutely rather than added up. Example: bounds (0, 0,
		// 200, 100) give center (100, 50) and reference (100, 50) with length 111.8; a finger at
		// (100, 250) gives vector (0, 200), so the rotation is 90 - 26.57 = 63.43 degrees and the
		// scale 200 / 111.8 = 1.79, both then passing through the setters' limits.
		StickerView sticker = stickerViews.get(currentStickerIndex);
		Rect target = sticker.getOriginalStickerRect();
		final float px = target.exactCenterX();
		final float py = target.exactCenterY();

		final float x1 = MotionEventCompat.getX(event, 0);
		final float y1 = MotionEventCompat.getY(event, 0);

		final double[] target90Vector = { target.right - px, target.bottom - py };
		final double[] moveVector = { x1 - px, y1 - py };
		final double rotateDegrees = Math.toDegrees(getVectorDegrees(moveVector) - getVectorDegrees(target90Vector));
		final double originLength = getVectorLength(target90Vector);
		final double currentLength = getVectorLength(moveVector);

		final double lengthRatio = currentLength / originLength;

		sticker.setRotation((float) rotateDegrees);
		sticker.setScaleFactor((float) lengthRatio);
	}

	/**
	 * 加入貼圖
	 * 
	 * @param stickerType
	 * @param contentIndex
	 */
	public void addStickerBitmap(StickerType stickerType, int contentIndex) {
		// 最大貼圖數量的限制
		if (stickerViews.size() >= 10) {
			// Once ten stickers exist, a toast reports the limit and nothing is added or recorded.
			Toast.makeText(context, "貼圖上限為10張", Toast.LENGTH_SHORT).show();
			return;
		}

		StickerView sticker = new StickerView(context, stickerType, contentIndex);
		Rect r = sticker.getOriginalStickerRect();

		// The shift moves the sticker's center onto the parent's center; for example, a 1080x1920
		// parent and 256x192 bounds at the origin give an offset of (540 - 128, 960 - 96) = (412,
		// 864).
		int newX = parentView.getWidth() / 2 - r.centerX();
		int newY = parentView.getHeight() / 2 - r.centerY();

		sticker.offset(newX, newY);

		stickerViews.add(sticker);
		// The new sticker becomes the selection, and the new list is recorded as a history step.
		currentStickerIndex = stickerViews.size() - 1;
		stickerActionController.addAction(createStickerCurrentAction());
		if (parentView != null) {
			// 必須呼叫這行, 重新繪製畫面
			parentView.invalidate();
		}
	}

	/**
	 * 取消編輯
	 */
	@Override
	public void cancelEditor() {
		// Executes the controller's action at position 0 and then closes, so stickerViewDataList
		// captures whatever that action rebuilt.
		stickerActionController.executeAction(0);
		closeEditor();
	}

	/**
	 * 關閉編輯狀態
	 */
	@Override
	public void closeEditor() {
		stickerViewDataList.clear();
		// The list is cleared and refilled rather than replaced, so it always holds fresh
		// snapshots of the current stickers.
		stickerViewDataList.addAll(copyStickerViewDataList());

		stickerActionController.clearAllActions();
		currentStickerIndex = -1;
		gestureEnable = false;
	}

	/**
	 * 產出所有 StickerViewData
	 * 
	 * @return
	 */
	public List<StickerViewData> copyStickerViewDataList() {
		List<StickerViewData> newStickerViewDataList = new ArrayList<StickerViewData>();
		if (0 < stickerViews.size()) {
			for (StickerView stickerView : stickerViews) {
				newStickerViewDataList.add(stickerView.copyStickerViewData());
			}
		}
		return newStickerViewDataList;
	}

	/**
	 * 畫出 group 裡所有的 StickerView
	 */
	@Override
	public void draw(Canvas canvas) {
		if (stickerViews != null && !stickerViews.isEmpty()) {
			// 畫出所有貼圖
			for (StickerView stickerView : stickerViews) {
				stickerView.draw(canvas);
			}

			// Decorations are drawn after every sticker, so the selected sticker's outline and
			// icons stay above stickers stacked over it.
			if (currentStickerIndex >= 0) {
				// 只畫出選中的貼圖裝飾
				for (int i = 0; i < stickerViews.size(); i++) {
					if (i == currentStickerIndex) {
						stickerViews.get(currentStickerIndex).drawDecorations(canvas);
					}
				}
			}
		}
	}

	@Override
	public void onStickerActionDown(MotionEvent event) {
		if (listener != null) {
			listener.onStickerViewGroupActionDown();
		}
		// 初始化是否為縮放和旋轉
		isActionRotateScale = false;
		int x = (int) MotionEventCompat.getX(event, 0);
		int y = (int) MotionEventCompat.getY(event, 0);
		// 選中目前的貼圖
		if (currentStickerIndex > -1) {
			StickerView sticker = stickerViews.get(currentStickerIndex);
			// 判斷是否選中旋轉或縮放圖示
			if (sticker.getRotateScaleDragTouchAreaRect().contains(x, y)) {
				isActionRotateScale = true;
				return;
			}

			// 判斷是否選中刪除圖示
			if (sticker.getRotateScaleDeleteTouchAreaRect().contains(x, y)) {
				// A press on the delete icon only keeps the selection; the removal itself happens
				// in onStickerSingleTapUp.
				return;
			}
		}

		// 如果都沒有選中圖示, 從最後面的圖片開始判斷是否點在貼圖上
		for (int i = stickerViews.size() - 1; i > -1; i--) {
			StickerView sticker = stickerViews.get(i);
			Region r = new Region();
			Region clip = new Region(sticker.getRotateScaleStickerAreaRect());
			r.setPath(sticker.getRotateScaleStickerAreaPath(), clip);
			if (r.contains(x, y)) {
				currentStickerIndex = i;
				break;
			}
		}
	}

	@Override
	public void onStickerActionScroll(MotionEvent e1, MotionEvent e2, int distanceX, int distanceY) {
		// With nothing selected, a scroll only tries to pick the sticker under the gesture's
		// starting point and moves nothing in this event; each miss sets the index to -1.
		if (currentStickerIndex < 0) {
			// 沒有選在任何貼圖上 (currentStickerIndex=-1)
			int x = (int) MotionEventCompat.getX(e1, 0);
			int y = (int) MotionEventCompat.getY(e1, 0);
			// 從最後面的圖片開始判斷是否點在貼圖上
			for (int i = stickerViews.size() - 1; i > -1; i--) {
				StickerView sticker = stickerViews.get(i);
				Region r = new Region();
				Region clip = new Region(sticker.getRotateScaleStickerAreaRect());
				r.setPath(sticker.getRotateScaleStickerAreaPath(), clip);
				if (r.contains(x, y)) {
					currentStickerIndex = i;
					break;
				} else {
					currentStickerIndex = -1;
				}
			}
		} else if (isActionRotateScale) {
			// 選在旋轉或縮放圖示上 (currentStickerIndex>-1 && isActionRotateScale=true)
			// 可以轉動和縮放貼圖
			startScaleAndRotate(e2);
			isStickerUpdate = true;
			if (parentView != null) {
				// 必須呼叫這行, 重新繪製畫面
				parentView.invalidate();
			}
		} else {
			// 點選在貼圖上, 但並非選在旋轉或縮放圖示上 (currentStickerIndex>-1 && isActionRotateScale=false))
			// 可以拖拉貼圖
			if (!stickerViews.isEmpty()) {
				// The reported distances are applied with their signs reversed when moving the
				// sticker.
				stickerViews.get(currentStickerIndex).offset(-distanceX, -distanceY);
				isStickerUpdate = true;
				if (parentView != null) {
					// 必須呼叫這行, 重新繪製畫面
					parentView.invalidate();
				}
			}
		}
	}

	/**
	 * 判斷是否需要進行記錄目前貼圖位置和狀態
	 */
	@Override
	public void onStickerActionUp() {
		// Only gestures that changed a sticker add a history step; taps and presses that change
		// nothing do not.
		if (isStickerUpdate) {
			stickerActionController.addAction(createStickerCurrentAction());
			isStickerUpdate = false;
		}
	}

	@Override
	public void onStickerSingleTapUp(int x, int y) {

		// 選中目前的貼圖
		if (currentStickerIndex > -1) {
			StickerView sticker = stickerViews.get(currentStickerIndex);

			// 判斷是否選中刪除圖示
			if (sticker.getRotateScaleDeleteTouchAreaRect().contains(x, y)) {
				// Removal also records history and clears the selection before the redraw.
				removeCurrentStickerBitmap();
				// 必須呼叫這行, 重新繪製畫面
				if (parentView != null) {
					parentView.invalidate();
				}
				return;
			}

			// 判斷是否選中旋轉或縮放圖示
			if (sticker.getRotateScaleDragTouchAreaRect().contains(x, y)) {
				return;
			}
		}

		// 如果都沒有選中圖示, 從最後面的圖片開始判斷是否點在貼圖上
		for (int i = stickerViews.size() - 1; i > -1; i--) {
			StickerView sticker = stickerViews.get(i);
			Region r = new Region();
			Region clip = new Region(sticker.getRotateScaleStickerAreaRect());
			r.setPath(sticker.getRotateScaleStickerAreaPath(), clip);
			if (r.contains(x, y)) {
				currentStickerIndex = i;
				break;
			} else {
				currentStickerIndex = -1;
			}
		}

		// 必須呼叫這行, 重新繪製畫面
		if (parentView != null) {
			parentView.invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While editing is closed, the method returns false and the detector sees no events.
		if (gestureEnable == false) {
			return false;
		}
		return stickerGestureDetector.onTouchEvent(event);
	}

	@Override
	public void openEditor() {
		if (stickerViewDataList.isEmpty() == false) {
			setStickerViews(stickerViewDataList);
		}
		currentStickerIndex = -1;
		stickerActionController.clearAllActions();
		// The history restarts from the stickers as they are at the start of the session, which is
		// the state cancelEditor returns to.
		stickerActionController.addAction(new StickerViewAction(copyStickerViewDataList()));

		gestureEnable = true;
	}

	@Override
	public void redo() {
		stickerActionController.redo();
	}

	public void setActionControllerListener(ActionChangeListener listener) {
		stickerActionController.setActionChangeListener(listener);
	}

	public void setActionDownListener(ActionDownListener listener) {
		this.listener = listener;
	}

	/**
	 * 依照 StickerViewData list 重建貼圖
	 */
	public void setStickerViews(List<StickerViewData> stickerViewDataList) {
		// Builds new StickerView instances, reloading each bitmap. The selection is cleared,
		// since the old index may no longer match the rebuilt list.
		stickerViews.clear();
		currentStickerIndex = -1;
		if (0 < stickerViewDataList.size()) {
			for (StickerViewData stickerViewData : stickerViewDataList) {
				// Each rebuilt sticker reloads its bitmap and takes the stored bounds, rotation
				// and scale.
				stickerViews.add(new StickerView(context, stickerViewData));
			}
		}

		if (parentView != null) {
			parentView.invalidate();
		}
	}

	@Override
	public void undo() {
		stickerActionController.undo();
	}

	/**
	 * 儲存貼圖物件資料 List
	 */
	class StickerViewAction implements Action {

		/**
		 * The constructor copies the given list into this one, so later changes to the caller's
		 * list leave the snapshot unchanged; the StickerViewData objects themselves are shared.
		 */
		private List<StickerViewData> dataList = new ArrayList<StickerViewData>();

		public StickerViewAction(List<StickerViewData> dataList) {
			super();
			this.dataList.addAll(dataList);
		}

		@Override
		public void execute() {
			// Replaces every sticker with ones rebuilt from this snapshot and clears the
			// selection.
			setStickerViews(dataList);
		}

	}

	/**
	 * Notified at the start of every sticker action-down, before any hit testing.
	 */
	public static interface ActionDownListener {
		public void onStickerViewGroupActionDown();
	}

	/**
	 * The parent view may be null; drawing calls check for it before invalidating.
	 */
	public StickerViewGroup(Context context, PhotoProcessingView parentView) {
		super();
		this.context = context;
		this.parentView = parentView;
		init();
	}

}
