/*
 * Singleton that records microphone audio to an AAC file in the app cache directory and plays a
 * media URI with one reusable ExoPlayer, reporting both through listener interfaces. Progress is
 * not read from the recorder or player: a Handler with this object as callback re-posts message 1
 * (recording) or 2 (playback) every 250 ms and derives elapsed time from the wall clock, startTime
 * and, for playback, elapsedBase carried across pauses. startPlayback only prepares the player and
 * cancels playback ticks; startPlaybackTicker must be called to start them. Player state changes
 * reach the PlaybackListener through playerListener, and releaseAll stops ticks and frees both
 * media objects.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.util.Locale;

public class AudioPlayerRecorder implements Handler.Callback {

  private static final Object lock = new Object();

  private MediaRecorder recorder;
  private ExoPlayer player;

  private static AudioPlayerRecorder instance;

  /**
   * Built with no Looper argument, so it binds to the looper of the thread that first calls
   * getInstance; that thread must have one, and all ticks run there.
   */
  private final Handler handler = new Handler(this);

  /**
   * Last elapsed time computed by a tick, in milliseconds.
   */
  private long currentPosition = 0L;

  private long startTime = 0L;
  /**
   * Playback milliseconds counted before the current startTime, added to every playback tick so
   * the position survives pauses.
   */
  private long elapsedBase = 0L;

  private File outputFile;

  private PlaybackListener playbackListener;
  private RecordListener recordListener;

  private boolean paused;

  private AudioPlayerRecorder() {}

  public static AudioPlayerRecorder getInstance() {
    synchronized(lock) {
      if (instance == null) {
        instance = new AudioPlayerRecorder();
      }
      return instance;
    }
  }

  /**
   * Static so the lambda in startRecording uses the listener passed to that call rather than the
   * recordListener field.
   */
  private static void onRecorderInfo(RecordListener recordListener,
                                     MediaRecorder recorder, int what, int extra) {
    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recordListener != null) {
      recordListener.onMaxDurationReached();
    }
  }

  public void deleteOutputFile() {
    if (outputFile != null && outputFile.exists()) {
      boolean success = outputFile.delete();

      // The reference is cleared only on a successful delete, so a failed delete can be retried.
      if (success) {
        outputFile = null;
      }
    }
  }

  public File getOutputFile() {
    return outputFile;
  }

  public long getCurrentPosition() {
    return currentPosition;
  }

  public void releaseAll() {
    stopTickers();

    releasePlayer();
    releaseRecorder();
  }

  @Override
  public boolean handleMessage(@NonNull Message msg) {
    // 1 ticks while recording, 2 ticks while playing back
    switch (msg.what) {
      case 1: {
        // Started at 10,000 ms and ticking at 12,250 ms gives 2,250.
        currentPosition = System.currentTimeMillis() - startTime;
        if (recordListener != null ) {
          recordListener.onRecordingProgress(getCurrentPosition());
        }
        handler.sendEmptyMessageDelayed(1, 250L);
        break;
      }

      case 2: {
        // With elapsedBase 4,000, startTime 20,000 and now 21,000, the position is 5,000.
        currentPosition = System.currentTimeMillis() - startTime + elapsedBase;
        if (playbackListener != null) {
          if (paused) {
            playbackListener.onPlaybackPaused();
            // The paused tick reports the pause, stores the position as the new base and is not
            // re-posted, so ticks stop until startPlaybackTicker runs again.
            elapsedBase = getCurrentPosition();
          } else {
            playbackListener.onPlaybackProgress(getCurrentPosition());
          }
        }
        if (!paused) {
          handler.sendEmptyMessageDelayed(2, 250L);
        }
        break;
      }
    }
    return true;
  }

  public void startPlayback(Context context, PlaybackListener playbackListener, String mediaUri) {

    this.playbackListener = playbackListener;

    if (player == null) {
      player = new ExoPlayer.Builder(context).build();
      player.addListener(playerListener);
    }

    player.setRepeatMode(Player.REPEAT_MODE_OFF);
    player.setPlaybackSpeed(1.0f);
    player.setMediaItem(MediaItem.fromUri(mediaUri));
    player.prepare();
    player.setPlayWhenReady(true);

    paused = false;
    elapsedBase = 0L;
    // Clears ticks left from an earlier item without starting new ones.
    handler.removeMessages(2);
  }

  /**
   * When timerType is true the remaining time is shown. Elapsed 75,500 gives "01:15"; with
   * duration 90,000 it gives 14,500, shown as "00:14". Minutes are not capped at 59.
   */
  public String formatDuration(long elapsed, long duration, boolean timerType) {
    if (timerType) {
      elapsed = duration - elapsed;
    }
    return String.format(Locale.US, "%02d:%02d", elapsed / 60000L,
        (elapsed % 60000L) / 1000L);
  }

  public void releasePlayer() {
    if (player != null) {
      player.stop();
      player.release();
      player = null;
    }
    // Also removes recording ticks, since stopTickers clears both message types.
    stopTickers();
    playbackListener = null;
  }

  public void releaseRecorder() {
    if (recorder != null) {
      recorder.reset();
      recorder.release();
      recorder = null;
    }
  }

  // true resumes playback, false pauses it
  public void setPaused(boolean play) {
    this.paused = !play;
    // player is null before startPlayback and after releasePlayer, so calling this then throws.
    player.setPlayWhenReady(play);
  }

  public void startPlaybackTicker() {
    // A pending tick means playback is running, so the time since startTime is folded into
    // elapsedBase before the clock restarts; after a paused tick no message is pending and the
    // base already holds the position.
    if (handler.hasMessages(2)) {
      handler.removeMessages(2);
      elapsedBase += System.currentTimeMillis() - startTime;
    }
    startTime = System.currentTimeMillis();
    handler.sendEmptyMessageDelayed(2, 250L);
  }

  public void startRecording(Context context, RecordListener recordListener) {

    if (recorder == null) {
      recorder = new MediaRecorder();
    }

    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    // After 30,000 ms the recorder sends MAX_DURATION_REACHED, which onRecorderInfo forwards.
    recorder.setMaxDuration(30000);

    // Each call names a new file from the current milliseconds and replaces the outputFile
    // reference.
    outputFile = new File(context.getCacheDir(), String.format(Locale.US, "sr_audio_%d.aac",
        System.currentTimeMillis()));
    // The File overload exists only from API 26; older versions take the path string.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      recorder.setOutputFile(outputFile);
    }
    else {
      recorder.setOutputFile(outputFile.toString());
    }

    recorder.setOnInfoListener((mr, what, extra) -> onRecorderInfo(recordListener, mr, what,
        extra));

    try {
      recorder.prepare();
      recorder.start();

      if (recordListener != null) {
        recordListener.onRecordingStarted();
      }
      // Stops playback ticks so only recording ticks run.
      stopTickers();
      startRecordingTicker(recordListener);
    } catch (Exception e) {
      e.printStackTrace();
      recorder.reset();
    }
  }

  public void startRecordingTicker(RecordListener recordListener) {
    startTime = System.currentTimeMillis();
    this.recordListener = recordListener;
    handler.sendEmptyMessageDelayed(1, 250L);
  }

  public void stopTickers() {
    handler.removeMessages(2);
    handler.removeMessages(1);
  }

  public void stopRecording() {
    if (recorder == null) {
      return;
    }

    try {
      // MediaRecorder.stop throws when no valid audio was captured; the recorder is then reset.
      // Recording ticks are not stopped here.
      recorder.stop();
    } catch (Exception e) {
      recorder.reset();
    }
  }

  public Player.Listener playerListener = new Player.Listener() {
    @Override
    public void onPlaybackStateChanged(int playbackState) {

      switch (playbackState) {
        case Player.STATE_BUFFERING:
        // IDLE is reported to the listener as buffering.
        case Player.STATE_IDLE: {
          if (playbackListener != null) {
            playbackListener.onPlaybackBuffering();
          }
          break;
        }

        case Player.STATE_READY: {
          if (playbackListener != null) {
            playbackListener.onPlaybackReady();
          }
          break;
        }

        case Player.STATE_ENDED: {
          if (playbackListener !=  null) {
            playbackListener.onPlaybackEnded();
          }
          break;
        }
      }
    }
  };

  public interface RecordListener {
    void onMaxDurationReached();

    void onRecordingProgress(long elapsedTime);

    void onRecordingStarted();
  }

  public interface PlaybackListener {
    void onPlaybackBuffering();

    void onPlaybackEnded();

    void onPlaybackPaused();

    void onPlaybackProgress(long elapsedTime);

    void onPlaybackReady();
  }
}
