/*
 * Command that, when executed, switches a PhotoProcessingView to the filter at the index fixed at
 * construction.
 */
package lib.image.processing.filter;

import lib.image.action.Action;
import lib.image.processing.view.PhotoProcessingView;

/**
 * The Action for User choose one Filter.
 */
public class FilterAction implements Action {

    private static final String TAG = "FilterAction";

    private PhotoProcessingView photoProcessingView;
    /**
     * Index into the filter list that the view uses; it is passed on without any range check.
     */
    private int filterTypeIndex;

    public FilterAction(PhotoProcessingView photoProcessingView, int filterTypeIndex) {
        this.photoProcessingView = photoProcessingView;
        this.filterTypeIndex = filterTypeIndex;
    }

    @Override
    public void execute() {
        photoProcessingView.setImageFilterTypeIndex(filterTypeIndex);
    }

}
