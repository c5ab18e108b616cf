/*
 * Shows a video on a SurfaceView that always measures itself to the full default display size.
 * setLoopPlayVideo creates a looping MediaPlayer bound to this view's surface holder, play starts
 * it, and release stops and frees it. Both play and release do nothing while no player exists, and
 * the playing flag reflects only those two calls, not the player's own state.
 */
package com.teldevik.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class FullScreenVideoView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener {


    private MediaPlayer mediaPlayer;
    private SurfaceHolder holder;
    private boolean playing;


    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    private void setupHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (mediaPlayer == null) {
            // Returns quietly when setLoopPlayVideo has not run, or after release has cleared the
            // player.
            return;
        }
        mediaPlayer.start();
        playing = true;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playing = false;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Empty
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Empty
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Empty
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; width and height come straight from the display
        // in pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        setMeasuredDimension(width, height);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    public void setLoopPlayVideo(int resId) {
        // MediaPlayer.create returns an already prepared player, or null on failure; with null the
        // next line throws, the catch absorbs it and the field stays null, so play remains a
        // no-op.
        mediaPlayer = MediaPlayer.create(getContext(), resId);
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
