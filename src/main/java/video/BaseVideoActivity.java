/*
 * Runs a looping video screen saver on top of an alert activity. showVideoPanel animates the panel
 * in and then starts a clip chosen by screen shape. hideVideoPanel, which a swipe on the touch
 * area also triggers, releases the video and animates the panel out. switchControlButtons shows
 * either the toggle button or the touch area, and the toggle returns whenever the panel is hidden.
 */
package video;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teldevik.R;
import com.teldevik.layout.FullScreenVideoView;

import valdalin.OrderAlertActivity;

public abstract class BaseVideoActivity extends OrderAlertActivity{
	/**
	 * Picks the clip by width over height. 1000x1000 gives 1.0, inside the 0.8 to 1.2 band, so the
	 * first clip plays. 1920x1080 gives about 1.78 and takes the landscape branch, while 1080x1920
	 * gives 0.5625 and takes the last branch. Exactly 0.8 or 1.2 misses the band.
	 */
	private void applyVideoScale() {

		videoView.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float myAspectRatio = (float) metrics.widthPixels / (float) metrics.heightPixels;

        if (myAspectRatio > 0.8 && myAspectRatio < 1.2) {
        	videoView.setLoopPlayVideo(2131755015);
        } else if (myAspectRatio > 1) {
        	videoView.setLoopPlayVideo(2131755014);
        } else {
        	videoView.setLoopPlayVideo(2131755016);
        }
        videoView.play();

    }

	protected void hideVideoPanel() {
		
		isScreenSaverShown = false;

		// Only a playing video is released and hidden.
		if(videoView != null && videoView.isPlaying()){
			videoView.release();
			videoView.setVisibility(View.GONE);
		}
		
		switchControlButtons(true, false);
		
		if (videoPanel.getVisibility() == View.VISIBLE) {
		
			Animation hideVideoPanel = AnimationUtils.loadAnimation(this, R.anim.video_panel_hide);
			videoPanel.startAnimation(hideVideoPanel);
			hideVideoPanel.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					videoPanel.setVisibility(View.GONE);
				}
			});
		}
		
	}
	
	protected void setupTouchControls() {
		
		toggleButton.setOnClickListener(new View.OnClickListener() {
	  	
	        @Override
	        public void onClick(View v) {
	        	switchControlButtons(false, true);

				scheduleRefresh();

	        }
	    });
		
		touchArea.setOnTouchListener(new View.OnTouchListener() {
			
			private float startX;
			private float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for every event keeps the touch area receiving the MOVE events
				// that follow each DOWN.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = event.getX();
					startY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					float endX = event.getX() - startX;
					float endY = event.getY() - startY;

					// A drag of more than 200 pixels from the down point, along either axis and in
					// any direction, counts as a swipe; it acts only while the video panel is
					// visible.
					if (endX > 200 || endY > 200 || endX < -200 || endY < -200) {

						if (videoPanel.getVisibility() == View.VISIBLE) {

							cancelRefresh();
							hideVideoPanel();
							startWaitingTimer();
						}
					}
					break;
				}

				return true;
			}
			
		});
	  
	}
	
	protected void restartVideoIfFinished() {
		
		// Restarts only when the idle limit is reached, the panel is visible and the video is
		// no longer playing; applyVideoScale then re-picks the clip for the current ratio.
		if(screenSaverCount >= screenSaverDisplaySeconds && videoView != null
				&& videoPanel.getVisibility() == View.VISIBLE
				&& !videoView.isPlaying()){
			
			videoView.release();
			applyVideoScale();
		}
	}
	
	protected void showVideoPanel() {
		
		isScreenSaverShown = true;
		
		// The animation, playback and counter reset happen only when the panel was not already
		// visible, so repeated calls do not restart the clip. The video starts in onAnimationEnd,
		// after the show animation finishes.
		if (videoPanel.getVisibility() != View.VISIBLE) {
			videoPanel.setVisibility(View.VISIBLE);
			final Animation showVideoPanel;
			showVideoPanel = AnimationUtils.loadAnimation(this, R.anim.video_panel_show);
			videoPanel.startAnimation(showVideoPanel);
			showVideoPanel.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					applyVideoScale();
				}
			});
			
			resetCounter();
			
		}
	}
	
	/**
	 * The toggle request wins when both flags are true, and nothing changes when both are false.
	 * Each branch acts only if its target view is not already visible.
	 */
	protected void switchControlButtons(boolean showToggleBtn, boolean showTouchArea) {
		
		if (showToggleBtn) {
			if (toggleButton.getVisibility() != View.VISIBLE) {
				toggleButton.setVisibility(View.VISIBLE);
				touchArea.setVisibility(View.GONE);
			}
			
		} else if (showTouchArea) {
			if (touchArea.getVisibility() != View.VISIBLE) {
				toggleButton.setVisibility(View.GONE);
				touchArea.setVisibility(View.VISIBLE);
			}
			
		}
		
	}

}
