/*
 * Starts one marker animation on the UI thread. It computes the start-to-end bearing once, puts a
 * fresh 0-to-1 ValueAnimator with the fragment's duration into bearingAnimator, and passes each
 * frame to BearingUpdateListener, which reads this runnable's fields.
 */
package app.map;

import app.teldevik.nav.LatLngInterpolator;

import android.animation.ValueAnimator;
import android.location.Location;

class BearingAnimationRunnable implements Runnable {
    final BaseRideMapFragment fragment;
    final Location start;
    final Location end;
    final LatLngInterpolator interpolator;
    final boolean updateCamera;
    final Location target;

    BearingAnimationRunnable(BaseRideMapFragment fragment, Location start, Location end,
                             LatLngInterpolator interpolator, boolean updateCamera, Location target) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
        this.updateCamera = updateCamera;
        this.target = target;
    }

    public void run() {
        // bearingTo gives degrees east of true north, in -180 to 180; the marker keeps this
        // heading for the whole animation.
        float currentBearing = this.start.bearingTo(this.end);
        // Replacing the fragment's reference lets resetMapState cancel this animator.
        this.fragment.bearingAnimator = new ValueAnimator();
        this.fragment.bearingAnimator.addUpdateListener(new BearingUpdateListener(this, currentBearing));
        this.fragment.bearingAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        this.fragment.bearingAnimator.setDuration(this.fragment.animationDurationMs);
        this.fragment.bearingAnimator.start();
    }
}
