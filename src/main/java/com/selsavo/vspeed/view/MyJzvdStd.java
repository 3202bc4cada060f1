/*
 * Lets one listener follow four playback state changes of the standard video player. Each
 * overridden state callback first lets the superclass move the player into that state, then calls
 * the matching listener method if a listener is set. Only one listener is held at a time:
 * setStateListener replaces it, and passing null stops the calls.
 */
package com.selsavo.vspeed.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi standard player that tells a listener when it prepares, plays, pauses and completes.
 */
public class MyJzvdStd extends JzvdStd {

    public interface StateListener {
        void playingStateListener();

        void pauseStateListener();

        void preparingListener();

        void autoCompleteListener();
    }

    private StateListener stateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onStatePreparing() {
        // The superclass runs first, so the listener already sees the player in its preparing
        // state. The same order holds in the other three callbacks.
        super.onStatePreparing();
        if (stateListener != null) {
            stateListener.preparingListener();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateListener != null) {
            stateListener.playingStateListener();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (stateListener != null) {
            stateListener.pauseStateListener();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateListener != null) {
            stateListener.autoCompleteListener();
        }
    }
}
