/*
 * execute hands the saved strokes to the paint view and invalidates the photo view, so the next
 * draw shows the paint layer as it was at this step. Replaying the same action again restores the
 * same strokes.
 */
package lib.image.processing.paint;

import java.util.ArrayList;
import java.util.List;

import lib.image.action.Action;
import lib.image.processing.view.PhotoProcessingView;

/**
 * The paint strokes at one step of the main history. Executing it puts those strokes back on the
 * paint layer and redraws the photo view.
 */
public class PaintAction implements Action {

    /**
     * Only the list is copied: the PathEntity objects are shared with the paint view.
     */
    private final List<PaintView.PathEntity> pathEntities;
    private final PhotoProcessingView photoProcessingView;
    private final PaintView paintView;

    public PaintAction(List<PaintView.PathEntity> pathEntities, PhotoProcessingView photoProcessingView, PaintView paintView) {
        // A copy, so strokes drawn later do not change this step.
        this.pathEntities = new ArrayList<>(pathEntities);
        this.photoProcessingView = photoProcessingView;
        this.paintView = paintView;
    }

    @Override
    public void execute() {
        paintView.setPathEntities(pathEntities);
        photoProcessingView.invalidate();
    }
}
