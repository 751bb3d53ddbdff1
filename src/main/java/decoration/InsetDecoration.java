/*
 * Gives every RecyclerView item the same left, top, right and bottom insets; all four are zero
 * until setInsets is called.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InsetDecoration extends RecyclerView.ItemDecoration {

	private int bottom;
	private int left;
	private int right;
	private int top;

	public void setInsets(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The same insets apply to each item, so the gap between two items is the sum of bottom
		// and top.
		outRect.set(left, top, right, bottom);
	}
}
