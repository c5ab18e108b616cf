/*
 * Holds one animation segment: a start and end value, an optional interpolator, and the frame
 * range where it applies. It converts frames to progress values between 0 and 1 using the
 * composition's start frame and duration, and caches those results. It can also cache the values
 * unboxed as float or int. The single-value constructor makes a static keyframe with no
 * composition, which always covers progress 0 to 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import composition.Composition;

public class Keyframe<T> {
	private final Composition composition;
	public final T startValue;
	public T endValue;
	public final Interpolator interpolator;
	public final float startFrame;
	public Float endFrame;

	/**
	 * These numbers only mark a cache that is still empty; the first getter call replaces them
	 * with the unboxed value.
	 */
	private float cachedStartValue = -3987645.8f;
	private float cachedEndValue = -3987645.8f;
	private int cachedStartValueInt = 784923401;
	private int cachedEndValueInt = 784923401;

	/**
	 * Float.MIN_VALUE marks progress that has not been computed yet; each getter fills it in on
	 * first use.
	 */
	private float startProgress = Float.MIN_VALUE;
	private float endProgress = Float.MIN_VALUE;

	public PointF startPoint = null;
	public PointF endPoint = null;

	public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame,
			Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	/**
	 * Builds a constant keyframe with no composition, so its progress bounds always report 0 and
	 * 1.
	 */
	public Keyframe(T value) {
		composition = null;
		startValue = value;
		endValue = value;
		interpolator = null;
		startFrame = Float.MIN_VALUE;
		endFrame = Float.MAX_VALUE;
	}

	/**
	 * The range includes its start but not its end, so two keyframes that meet at one progress
	 * value never both claim it.
	 */
	public boolean containsProgress(float progress) {
		return progress >= getStartProgress() && progress < getEndProgress();
	}

	/**
	 * With composition start 0, a duration of 100 frames, startFrame 25 and endFrame 50, the end
	 * progress is 0.25 + 25/100 = 0.5; a null endFrame means the keyframe runs to the end (1).
	 */
	public float getEndProgress() {
		if (composition == null) {
			return 1f;
		} else if (endProgress == Float.MIN_VALUE) {
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				final float durationFrames = endFrame - startFrame;
				final float durationProgress = durationFrames / composition.getDurationFrames();
				endProgress = getStartProgress() + durationProgress;
			}
		}
		return endProgress;
	}

	public float getCachedEndValue() {
		if (cachedEndValue == -3987645.8f) {
			// T must be Float here, or the cast throws a ClassCastException; getCachedEndValueInt
			// below needs Integer in the same way.
			cachedEndValue = (Float) endValue;
		}
		return cachedEndValue;
	}

	public int getCachedEndValueInt() {
		if (cachedEndValueInt == 784923401) {
			cachedEndValueInt = (Integer) endValue;
		}
		return cachedEndValueInt;
	}

	public float getStartProgress() {
		if (composition == null) {
			return 0f;
		} else if (startProgress == Float.MIN_VALUE) {
			startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
		}
		return startProgress;
	}

	public float getCachedStartValue() {
		if (cachedStartValue == -3987645.8f) {
			cachedStartValue = (Float) startValue;
		}
		return cachedStartValue;
	}

	public int getCachedStartValueInt() {
		if (cachedStartValueInt == 784923401) {
			cachedStartValueInt = (Integer) startValue;
		}
		return cachedStartValueInt;
	}

	public boolean hasNoInterpolator() {
		return interpolator == null;
	}

	@Override
	public String toString() {
		return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
				+ ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
	}
}
