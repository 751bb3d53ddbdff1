/*
 * Reads texts out of view trees for assertions. texts, shows and find walk attached views and keep
 * only those actually shown. rows instead builds and binds a fresh holder for every adapter
 * position, so it sees every item whether or not the list has laid it out. row and rowWith then
 * fetch the real laid-out view by scrolling to a position. The two collect overloads differ only
 * in how they judge visibility.
 */
package jobs.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reading what a screen shows. */
final class Views {

    private Views() {
    }

    /** All texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static boolean shows(View root, String text) {
        // A substring match on any shown text, so "#travel" also matches a longer text that
        // contains it.
        for (String shown : texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first shown TextView whose text contains text, or null. */
    static TextView find(View root, String text) {
        // The match must be shown. The search is depth first, so the first match in layout order
        // wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int k = 0; k < group.getChildCount(); k++) {
                TextView found = find(group.getChildAt(k), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row the list's adapter holds, each row bound as the list would bind it. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int k = 0; adapter != null && k < adapter.getItemCount(); k++) {
            // Each position gets a new holder bound there, detached from the list, so binding here
            // does not change what the list shows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(k));
            adapter.bindViewHolder(holder, k);
            List<String> row = new ArrayList<>();
            // Detached holders are never shown, so these rows are read with attached false,
            // judging each view by its own visibility flag.
            collect(holder.itemView, row, false);
            // A row's texts are joined with " | ", so a search text matches across two views only
            // if it contains that separator.
            out.add(String.join(" | ", row));
        }
        return out;
    }

    /** The row at a position as the list lays it out on its screen, scrolled to as a finger scrolls. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper for 100 ms lets the scroll and the following layout pass run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is still not laid out after the scroll.
        return holder == null ? null : holder.itemView;
    }

    /** The first row whose texts hold text, as laid out; null when no row does. */
    static View rowWith(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int k = 0; k < rows.size(); k++) {
            if (rows.get(k).contains(text)) {
                return row(list, k);
            }
        }
        return null;
    }

    static boolean lists(RecyclerView list, String text) {
        for (String row : rows(list)) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        collect(view, out, true);
    }

    private static void collect(View view, List<String> out, boolean attached) {
        // isShown needs the view and all its ancestors visible and attached to a window, so a
        // detached view would always fail it; hence the view's own visibility in that case. A
        // hidden view ends the walk of its whole subtree.
        if (attached ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                collect(group.getChildAt(k), out, attached);
            }
        }
    }
}
