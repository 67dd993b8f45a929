/*
 * Plays pronunciations through one lazily created, process-wide instance. Each playAudio ends the
 * current playback first, which reports onCompleted to the old listener, then calls onStart on the
 * new one. An empty address then reports onError at once. Otherwise a fresh MediaPlayer is
 * prepared asynchronously and started, with onSuccess, once it is prepared. mPlayer and mListener
 * describe the single current playback, and every player callback checks its player against
 * mPlayer, so events from a replaced player are ignored. finish clears both fields before calling
 * the listener, so each playback gets at most one ending callback.
 */
package com.soldedor.android.classical.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one pronunciation at a time with a MediaPlayer; a new one ends the previous (which gets
 * onCompleted).
 */
public class DictAudioPlayManger {

    /**
     * Created on the first instance() call; the method is synchronized so two threads cannot build
     * two managers.
     */
    private static DictAudioPlayManger sInstance;

    private MediaPlayer mPlayer;
    private IPlayAudioListener mListener;

    private DictAudioPlayManger() {
    }

    public static synchronized DictAudioPlayManger instance() {
        if (sInstance == null) {
            sInstance = new DictAudioPlayManger();
        }
        return sInstance;
    }

    /** Plays the mp3 address ("${ref_path}" stands for PackageUtils.CS_DOMAIN). */
    public void playAudio(Context context, String mp3Url, final IPlayAudioListener listener) {
        // Ending the old playback before onStart makes its listener hear onCompleted before the
        // new listener starts.
        stopCurrent();
        if (listener != null) {
            listener.onStart();
        }
        // For an empty address, mPlayer and mListener stay null, because stopCurrent already
        // cleared them; the listener gets onStart followed by onError.
        if (TextUtils.isEmpty(mp3Url)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        String url = mp3Url.replace("${ref_path}", PackageUtils.CS_DOMAIN);
        final MediaPlayer player = new MediaPlayer();
        // Set before the callbacks are attached, so their identity checks against mPlayer match
        // this player.
        mPlayer = player;
        mListener = listener;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player that has been replaced no longer starts or reports success.
                if (mp != mPlayer) {
                    return;
                }
                mp.start();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mPlayer) {
                    finish(false);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    finish(true);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion, which would otherwise end the playback a second time.
                return true;
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // A bad address or a failed setup releases the player and reports onError; onStart has
            // already been called by then.
            finish(true);
        }
    }

    /** Stops and releases the player. */
    public void destory() {
        releasePlayer();
        // Dropped without a callback, so a listener gets neither onCompleted nor onError for a
        // playback ended by destory.
        mListener = null;
    }

    /** Ends the playing pronunciation, telling its listener it completed. */
    private void stopCurrent() {
        if (mPlayer != null) {
            finish(false);
        }
    }

    private void finish(boolean error) {
        IPlayAudioListener listener = mListener;
        // Cleared before the callback, so a listener that starts another playback from onCompleted
        // or onError cannot be called twice for the old one.
        mListener = null;
        releasePlayer();
        if (listener != null) {
            if (error) {
                listener.onError();
            } else {
                listener.onCompleted();
            }
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            // Cleared before reset and release, so nothing calls into a player that is being
            // released.
            mPlayer = null;
            try {
                player.reset();
            } catch (IllegalStateException e) {
                // already released by the platform
            }
            player.release();
        }
    }
}
