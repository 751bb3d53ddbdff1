/*
 * Supplies a single fixed text row for a MultiTypeAdapter: the framework's simple_list_item_1
 * layout is inflated, its text view is styled once in the holder, and the row count follows a flag
 * that callers change with setHasContent.
 */
package question.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

public class EmptyStateAdapter implements MultiTypeAdapter.ItemDelegate{
    private boolean hasContent;

    public EmptyStateAdapter(boolean hasContent){
        this.hasContent = hasContent;
    }

    public void setHasContent(boolean hasContent){
        this.hasContent = hasContent;
    }

    private class EmptyStateViewHolder extends RecyclerView.ViewHolder{
        TextView label;

        public EmptyStateViewHolder(View itemView){
            super(itemView);

            label = itemView.findViewById(android.R.id.text1);
            // The size, color, bold face and text are all set once at creation, and bindViewHolder
            // leaves the row untouched, so every bound instance looks the same.
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            label.setTextColor(itemView.getContext().getResources().getColor(R.color.colorNewGrey1));
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
            label.setText(R.string.selledor_tstring00000543);
        }
    }

    @Override
    public int getLayoutId(){
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view){
        return new EmptyStateViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder _holder, int position){

    }

    @Override
    public int getItemCount(){
        // One row while the flag is true and none while it is false.
        return hasContent?1:0;
    }
}
