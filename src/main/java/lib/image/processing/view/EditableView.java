/*
 * Only the calls are declared here. Each layer decides what close and cancel do with its changes,
 * and how undo and redo walk its own history.
 */
package lib.image.processing.view;

import android.graphics.Canvas;

/**
 * An editor layer of {@link PhotoProcessingView}: it is opened, closed or cancelled by the view,
 * keeps its own undo/redo history while open, and draws itself onto the view's canvas.
 */
public interface EditableView {

    void openEditor();

    void closeEditor();

    void cancelEditor();

    void undo();

    void redo();

    void draw(Canvas canvas);
}
