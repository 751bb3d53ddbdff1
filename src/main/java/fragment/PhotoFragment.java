/*
 * The subclass forwards the base fragment's picture and edge taps to the hosting activity, but
 * only when the activity implements PhotoPageListener; otherwise the taps are ignored.
 * ARG_ENABLE_PAGE_SWIPE is the same key as ARG_ENABLE_TOUCH, so setting either name sets the same
 * argument.
 */
package fragment;

import android.view.View;

/**
 * The photo page of DatingMemberProfileActivity: photo.PhotoFragment with ARG_ENABLE_PAGE_SWIPE for
 * the edge taps and this package's PhotoPageListener.
 */
public class PhotoFragment extends photo.PhotoFragment {

    public static final String ARG_ENABLE_PAGE_SWIPE = ARG_ENABLE_TOUCH;

    public interface PhotoPageListener {
        void onPhotoPageScrolled(int position, int direction);

        void onPhotoItemClick(View view, int position, String imageUrl);
    }

    @Override
    protected void onPictureClicked(View view) {
        // getActivity returns null once the fragment is detached, and the instanceof check is then
        // false, so nothing is called.
        if (getActivity() instanceof PhotoPageListener) {
            ((PhotoPageListener) getActivity()).onPhotoItemClick(view, getPosition(), getPictureUrl());
        }
    }

    @Override
    protected void onEdgeClicked(int direction) {
        if (getActivity() instanceof PhotoPageListener) {
            ((PhotoPageListener) getActivity()).onPhotoPageScrolled(getPosition(), direction);
        }
    }
}
