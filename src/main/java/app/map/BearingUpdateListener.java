/*
 * Handles each frame of the animator started by BearingAnimationRunnable. It interpolates between
 * start and end at the animated fraction, moves and rotates the driver marker, and, when asked,
 * frames the camera between the interpolated point and the target.
 */
package app.map;

import android.animation.ValueAnimator;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

class BearingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BearingAnimationRunnable runnable;
    final float bearing;

    BearingUpdateListener(BearingAnimationRunnable runnable, float bearing) {
        this.runnable = runnable;
        this.bearing = bearing;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        Location interpolatedLocation = new Location("");
        // The fraction runs from 0 to 1 over animationDurationMs. For example, 0.5 gives the
        // interpolator's point halfway from start to end.
        LatLng targetInterpolated = this.runnable.interpolator.interpolate(fraction, new LatLng(this.runnable.start.getLatitude(), this.runnable.start.getLongitude()), new LatLng(this.runnable.end.getLatitude(), this.runnable.end.getLongitude()));
        // The marker is moved and rotated only when both latitude and longitude differ. A move due
        // north, with the same longitude, leaves the marker in place and only the camera follows.
        if (!(this.runnable.start.getLatitude() == this.runnable.end.getLatitude() || this.runnable.start.getLongitude() == this.runnable.end.getLongitude())) {
            this.runnable.fragment.moveDriverMarker(targetInterpolated.latitude, targetInterpolated.longitude);
            this.runnable.fragment.rotateDriverMarker(this.bearing);
        }
        interpolatedLocation.setLatitude(targetInterpolated.latitude);
        interpolatedLocation.setLongitude(targetInterpolated.longitude);
        // The camera uses the interpolated point even on frames where the marker itself was not
        // moved.
        if (this.runnable.updateCamera) {
            this.runnable.fragment.moveCameraBetween(interpolatedLocation, this.runnable.target);
        }
    }
}
