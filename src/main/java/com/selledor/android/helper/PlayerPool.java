/*
 * Singleton pool of ExoPlayer instances for muted, looping, double-speed video previews shown in
 * one PlayerView. Only the head of the deque is used: resume appends a new player and pause
 * releases the head, so the two are meant to pair. setViews registers content, cover and progress
 * views that the player listener toggles; resetViews restores their visibility and drops the
 * references. With an empty deque the playback methods do nothing. clearPlayers releases every
 * player and drops the singleton.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayDeque;

public class PlayerPool {

  /**
   * Holds ExoPlayer instances; new ones go to the tail, so a second resume without pause leaves
   * the older player active.
   */
  private final ArrayDeque players = new ArrayDeque();
  private static final Object lock = new Object();
  private static PlayerPool instance;

  private PlayerView playerView;

  private View contentView;
  private View coverView;
  private View progressView;

  private PlayerPool() {}

  public static PlayerPool getInstance() {
    synchronized (lock) {
      if (instance == null) {
        instance = new PlayerPool();
      }
      return instance;
    }
  }

  private void createPlayer(Context context) {
    ExoPlayer player = new ExoPlayer.Builder(context).build();
    // The listener reads the pool's current view fields, not those set when the player was built.
    player.addListener(new Player.Listener() {
      @Override
      public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
          case Player.STATE_BUFFERING:
          case Player.STATE_IDLE: {
            // Content view is shown while buffering or idle and hidden once the first frames are
            // ready.
            if (contentView != null) {
              contentView.setVisibility(View.VISIBLE);
            }
            break;
          }
          case Player.STATE_READY: {
            if (contentView != null) {
              contentView.setVisibility(View.GONE);
            }
            break;
          }
          case Player.STATE_ENDED: {
            resetViews();
            break;
          }
        }
      }
    });
    // Starts muted; setMuted raises the volume to 0.73 when unmuting.
    player.setVolume(0.0f);
    player.setRepeatMode(Player.REPEAT_MODE_ONE);
    player.setPlaybackSpeed(2.0f);
    players.offer(player);
  }

  private void releaseFirstPlayer() {
    Player player = (ExoPlayer) players.pollFirst();
    if (player != null) {
      player.release();
    }
  }

  public void clearPlayers() {
    while (!players.isEmpty()) {
      releaseFirstPlayer();
    }
    players.clear();
    // The next getInstance builds a new pool; references held elsewhere still point to this one.
    instance = null;
  }

  public void resume(Context context) {
    createPlayer(context);

    if (playerView != null) {
      playerView.onResume();
    }
  }

  public void pause() {
    if (playerView != null) {
      playerView.onPause();
    }

    // The next resume creates a fresh player to replace this one.
    releaseFirstPlayer();
    resetViews();
  }

  public void startPlayback() {
    Player player = (ExoPlayer) players.peekFirst();
    if (player != null) {
      // Needs a media item from setMediaUri first; otherwise prepare has nothing to load.
      player.prepare();
      player.setPlayWhenReady(true);
    }
  }

  public void resetViews() {
    if (contentView != null) {
      contentView.setVisibility(View.VISIBLE);
    }

    if (coverView != null) {
      coverView.setVisibility(View.VISIBLE);
    }

    if (progressView != null) {
      progressView.setVisibility(View.GONE);
    }

    contentView = null;
    coverView = null;
    progressView = null;
  }

  public void setPlayerView(PlayerView playerView) {
    if (this.playerView != null) {
      // Detaches the old view so one player is not shown in two views. Any change, even to null,
      // mutes the head player.
      this.playerView.setPlayer(null);
    }

    this.playerView = playerView;
    setMuted(true);

    if (this.playerView != null) {
      this.playerView.setPlayer((Player) players.peekFirst());
    }
  }

  public void setMediaUri(String mediaUri) {
    Player player = (ExoPlayer) players.peekFirst();
    if (player != null) {
      player.setMediaItem(MediaItem.fromUri(mediaUri));
    }
  }

  public void setViews(View contentView, View coverView, View progressView) {
    this.contentView = contentView;
    this.coverView = coverView;
    this.progressView = progressView;
  }

  public void setMuted(boolean muted) {
    Player player = (ExoPlayer) players.peekFirst();
    if (player != null) {
      player.setVolume(muted ? 0.0f : 0.73f);
    }
  }


  public void stopPlayback() {
    Player player = (ExoPlayer) players.peekFirst();
    // Only a playing player is stopped; a paused or buffering one keeps its state, while the view
    // is still detached and reset.
    if (player != null && player.isPlaying()) {
      player.stop();
    }

    setPlayerView(null);
    resetViews();
  }
}
