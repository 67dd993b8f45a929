package com.soldedor.android.classical.utils;

/**
 * Progress of one pronunciation: onStart when asked, onSuccess when it plays, then onCompleted at
 * its end or onError when it cannot play.
 */
public interface IPlayAudioListener {

    void onStart();

    void onSuccess();

    void onError();

    void onCompleted();
}
