/*
 * Shows one photo in a fragment and forwards taps on it to the host activity. onCreate reads the
 * URL, position and two click flags from the arguments before onCreateView inflates the layout, so
 * the flags are already set when click listeners are bound. When a real URL loads, the top shadow
 * fades in; when loading fails, it fades out. Taps on the left or right touch area report a
 * direction of -1 or 1 to PhotoFragmentListener, and a tap on the photo reports the position and
 * URL.
 */
package com.selledor.android.webservice.task.profile;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public class PhotoFragment extends BaseSelleDorFragment implements View.OnClickListener,
                                                                    FrescoImageView.ImageLoadListener {

    /**
     * Passing this value as the photo URL argument has the same effect as an empty URL: a plain
     * green placeholder is shown and nothing is fetched.
     */
    public static String DEFAULT_PHOTO_KEY = "DEFAULT_PHOTO";

    /**
     * Argument keys read once in readArguments. A key that is not set reads as null, 0 or false.
     */
    public static String PHOTO_URL_KEY = "INPUT_STRING_PHOTO_URL";
    public static String POSITION_KEY = "INPUT_INT_POSITION";
    public static String CAN_CLICK_PHOTO_KEY = "INPUT_BOOLEAN_CAN_CLICK_PHOTO_VIEW";
    public static String CAN_CLICK_CHANGE_PHOTO_KEY =
            "INPUT_BOOLEAN_CAN_CLICK_CHANGE_PHOTO_VIEW";

    private String photoUrl;
    private int position;
    private boolean canClickPhoto;
    private boolean canClickChangePhoto;

    /**
     * Set only when the attached context implements the interface. Otherwise it stays null, and
     * every tap is ignored.
     */
    private PhotoFragmentListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A view that is already held is returned unchanged, so inflation and listener setup run
        // only once for each held view.
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.fragment_photo, container, false));
            setupViews();
        }

        return getContentView();
    }

    private void setupViews() {
        if (getContentView() == null) {
            return;
        }

        setupPhotoView();
        bindLeftTouchView();
        bindRightTouchView();
    }

    private void bindLeftTouchView() {
        View leftTouchView = getContentView().findViewById(R.id.fragmentPhoto_leftTouchView);
        // When canClickChangePhoto is false, no listener is attached, so taps on this area never
        // reach onClick.
        leftTouchView.setOnClickListener(canClickChangePhoto ? this : null);
    }

    private void setupPhotoView() {
        FrescoImageView fragmentPhoto_photoFrescoImageView = (FrescoImageView) getContentView()
                .findViewById(R.id.fragmentPhoto_photoFrescoImageView);
        fragmentPhoto_photoFrescoImageView.setLegacyVisibilityHandlingEnabled(true);
        // Photo taps go to onClick only when canClickPhoto is true.
        fragmentPhoto_photoFrescoImageView.setOnClickListener(canClickPhoto ? this : null);

        fragmentPhoto_photoFrescoImageView.setFadeInEnabled(true);
        fragmentPhoto_photoFrescoImageView.setPlaceholderImage(getResources().getDrawable(R.color.colorTransparent1));
        // Without a real photo URL only a plain color is shown
        if (StringUtils.isEmpty(photoUrl) ||
                StringUtils.isEqual(photoUrl, DEFAULT_PHOTO_KEY)) {
            fragmentPhoto_photoFrescoImageView.setPlaceholderColor(getResources().getColor(R.color.colorGreen9));
            fragmentPhoto_photoFrescoImageView.load();
        } else {
            // The load listener is set only on this branch, so the placeholder-colour case never
            // animates the shadow.
            fragmentPhoto_photoFrescoImageView.setImageLoadListener(this);
            fragmentPhoto_photoFrescoImageView.setImageUrl(photoUrl);
            fragmentPhoto_photoFrescoImageView.load();
        }
    }

    private void bindRightTouchView() {
        View rightTouchView = getContentView().findViewById(R.id.fragmentPhoto_rightTouchView);
        rightTouchView.setOnClickListener(canClickChangePhoto ? this : null);
    }

    /**
     * VISIBLE fades the shadow's alpha from 0 to 1 over 300 ms. Any other value, such as GONE,
     * fades it from 1 to 0. The view's visibility property itself is not changed.
     */
    private void animateShadow(int visibility) {
        if (getContentView() == null) {
            return;
        }

        ObjectAnimator topShadowAnimation =
                ObjectAnimator.ofFloat(
                        getContentView().findViewById(R.id.fragmentPhoto_topShadowImageView),
                            "alpha",
                            visibility == View.VISIBLE ? 0 : 1,
                            visibility == View.VISIBLE ? 1 : 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(topShadowAnimation);

        animatorSet.start();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the defaults stay in place: a null URL (placeholder colour), position
        // 0 and both flags false, so no tap listeners are bound.
        if (bundle == null) {
            return;
        }

        photoUrl = bundle.getString(PHOTO_URL_KEY);
        position = bundle.getInt(POSITION_KEY);
        canClickPhoto = bundle.getBoolean(CAN_CLICK_PHOTO_KEY);
        canClickChangePhoto = bundle.getBoolean(CAN_CLICK_CHANGE_PHOTO_KEY);
    }

    @Override
	public void onImageLoaded() {
        animateShadow(View.VISIBLE);
	}

	@Override
	public void onImageLoadFailed() {
        animateShadow(View.GONE);
	}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface gives null here rather than a cast
            // error.
            listener = context instanceof PhotoFragmentListener ?
                    (PhotoFragmentListener) context : null;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PhotoFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops taps made after detach from reaching the old host.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before onCreateView, because setupViews depends on these fields.
        readArguments();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no host listener is attached.
        if (listener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.fragmentPhoto_leftTouchView:
                listener.onPhotoSwiped(position, -1);
                break;
            case R.id.fragmentPhoto_photoFrescoImageView:
                listener.onPhotoClicked(position, photoUrl);
                break;
            case R.id.fragmentPhoto_rightTouchView:
                listener.onPhotoSwiped(position, 1);
                break;
            default:
                break;
        }
    }

    public interface PhotoFragmentListener {
        /**
         * swipedDirection is -1 from the left touch area and 1 from the right.
         */
        void onPhotoSwiped(int position, int swipedDirection);
        void onPhotoClicked(int position, String photoUrl);
    }
}
