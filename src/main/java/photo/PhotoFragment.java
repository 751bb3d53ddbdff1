/*
 * Shows one page of a photo pager. onCreateView loads the picture named in the arguments and wires
 * taps on the picture and on the left and right touch strips. When a loop clip is given, it also
 * starts a muted ExoPlayer repeating that clip in the player view. Taps reach the host activity
 * only if it implements PhotoPageListener; otherwise they are dropped. The player is created per
 * view and released in onDestroyView, and subclasses change what a picture tap does by overriding
 * onPictureClicked.
 */
package photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

/**
 * One photo of a profile's photo pager. The picture comes from ARG_PICTURE_URL; a non-empty
 * ARG_LOOP_URL plays over it as a silent looping clip (unless ARG_LOOP_ENABLED is false). With
 * ARG_ENABLE_TOUCH the left and right edges step the pager (-1 / +1 from ARG_POSITION); a tap on
 * the picture reports a click. Both go to the host activity's PhotoPageListener.
 */
public class PhotoFragment extends Fragment {

    public static final String ARG_PICTURE_URL = "ARG_PICTURE_URL";
    public static final String ARG_LOOP_URL = "ARG_LOOP_URL";
    public static final String ARG_LOOP_ENABLED = "ARG_LOOP_ENABLED";
    public static final String ARG_ENABLE_TOUCH = "ARG_ENABLE_TOUCH";
    /**
     * Read with getInt, so a missing position reads as 0.
     */
    public static final String ARG_POSITION = "ARG_POSITION";

    /**
     * Non-null only from an onCreateView that found a loop clip until the next onDestroyView.
     */
    private ExoPlayer player;

    public interface PhotoPageListener {
        void onPhotoClick(View view, int position, String pictureUrl);

        void onPhotoSwipe(int position, int direction);
    }

    protected String getPictureUrl() {
        // requireArguments throws IllegalStateException when the fragment has no arguments, and
        // every getter here relies on it.
        return requireArguments().getString(ARG_PICTURE_URL);
    }

    protected int getPosition() {
        return requireArguments().getInt(ARG_POSITION);
    }

    protected boolean isTouchEnabled() {
        return requireArguments().getBoolean(ARG_ENABLE_TOUCH);
    }

    /** A tap on the picture. */
    protected void onPictureClicked(View view) {
        // Reports the position fixed in the arguments, not a live pager index.
        if (getActivity() instanceof PhotoPageListener) {
            ((PhotoPageListener) getActivity()).onPhotoClick(view, getPosition(), getPictureUrl());
        }
    }

    /** A tap on the left (-1) or right (+1) edge. */
    protected void onEdgeClicked(int direction) {
        if (getActivity() instanceof PhotoPageListener) {
            ((PhotoPageListener) getActivity()).onPhotoSwipe(getPosition(), direction);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        FrescoImageView photoView = view.findViewById(R.id.fragmentPhoto_photoFrescoImageView);
        String pictureUrl = getPictureUrl();
        // A null or empty URL leaves the image unloaded, but the picture still gets its click
        // listener below.
        if (!StringUtils.isEmpty(pictureUrl)) {
            photoView.setImageUrl(pictureUrl).loadImage();
        }
        photoView.setOnClickListener(this::onPictureClicked);
        View leftView = view.findViewById(R.id.fragmentPhoto_leftTouchView);
        View rightView = view.findViewById(R.id.fragmentPhoto_rightTouchView);
        // Without ARG_ENABLE_TOUCH, which getBoolean defaults to false, the strips get a null
        // listener, so edge taps step nothing.
        leftView.setOnClickListener(isTouchEnabled() ? v -> onEdgeClicked(-1) : null);
        rightView.setOnClickListener(isTouchEnabled() ? v -> onEdgeClicked(1) : null);

        PlayerView playerView = view.findViewById(R.id.fragmentPhoto_playerView);
        String loopUrl = requireArguments().getString(ARG_LOOP_URL);
        // ARG_LOOP_ENABLED defaults to true here, so a clip plays whenever its URL is present,
        // unless the caller passes false.
        if (!StringUtils.isEmpty(loopUrl) && requireArguments().getBoolean(ARG_LOOP_ENABLED, true)) {
            player = new ExoPlayer.Builder(requireContext()).build();
            // Volume 0 and REPEAT_MODE_ONE make the clip a silent, endless loop, and the view
            // shows no playback controls.
            player.setVolume(0f);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setMediaItem(MediaItem.fromUri(loopUrl));
            playerView.setUseController(false);
            playerView.setPlayer(player);
            // prepare is called before play, so playback begins as soon as the media is ready.
            player.prepare();
            player.play();
        } else {
            // Without a clip the player view is hidden and takes no layout space.
            playerView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releasing before super frees the player's resources while its view is being torn down.
        // Clearing the field lets a recreated view build a fresh player.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
