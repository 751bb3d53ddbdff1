/*
 * Reuses PhotoFragment's page with one change: a picture tap asks a host implementing
 * StoryListener to open stories at index 0, instead of reporting a photo click.
 */
package picture;

import android.view.View;

/**
 * The photo page of UserProfileActivity: photo.PhotoFragment under ARG_PIC_URL, with the loop clip
 * when ARG_LOOP_ENABLED. A tap on the picture opens the member's stories from the first one
 * (StoryListener.onStorySelected(0)); the pager itself is swiped.
 */
public class PictureFragment extends photo.PhotoFragment {

    /**
     * Same key as ARG_PICTURE_URL, so either name fills the picture.
     */
    public static final String ARG_PIC_URL = ARG_PICTURE_URL;

    public interface StoryListener {
        void onStorySelected(int position);
    }

    @Override
    protected void onPictureClicked(View view) {
        if (getActivity() instanceof StoryListener) {
            ((StoryListener) getActivity()).onStorySelected(0);
        }
    }
}
