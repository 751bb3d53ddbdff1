/*
 * Keeps a copied StickerViewData list and, when executed, has the StickerViewGroup it was given
 * rebuild all of its stickers from that list.
 */
package lib.image.processing.sticker;

import java.util.ArrayList;
import java.util.List;

import lib.image.action.Action;
import lib.image.processing.sticker.StickerView.StickerViewData;

/*
 * 將 StickerView copy 出一份 StickerViewData list
 * 所建立的 StickerViewGroupAction 給 ActionController 執行undo 或 redo 時的動作
 */
public class StickerViewGroupAction implements Action {
	private static final String TAG = "StickerViewGroupAction";

	private List<StickerViewData> stickerViewDataList = new ArrayList<StickerViewData>();
	private StickerViewGroup stickerViewGroup;

	@Override
	public void execute() {
		stickerViewGroup.setStickerViews(stickerViewDataList);
	}

	public StickerViewGroupAction(StickerViewGroup stickerViewGroup, List<StickerViewData> stickerViewDataList) {
		super();
		this.stickerViewGroup = stickerViewGroup;
		// addAll copies the list entries, so later changes to the caller's list leave this
		// snapshot unchanged.
		this.stickerViewDataList.addAll(stickerViewDataList);
	}

}
