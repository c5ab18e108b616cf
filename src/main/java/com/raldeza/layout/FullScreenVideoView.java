/*
 * Fills the whole default display with a SurfaceView on which a MediaPlayer plays a looping video
 * resource. The view registers itself as its holder's callback, and setLoopPlayVideo must run
 * before play, which starts the player and sets the playing flag but does nothing while no player
 * exists. release stops and frees the player, nulls it and clears the flag, so a later play is
 * again a no-op until a new video is set.
 */
package com.raldeza.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class FullScreenVideoView extends SurfaceView implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playing;

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    private void initHolder() {
        // set up holder
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (mediaPlayer == null) {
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and takes the display's full pixel size, so any layout_width
        // or layout_height given to this view has no effect.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    public void setLoopPlayVideo(int videoId) {
        mediaPlayer = MediaPlayer.create(getContext(), videoId);
        try {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
