/*
 * Supplies an animated value: the fixed value passed in at construction, unless a subclass
 * overrides getValue to compute one from the frame details that computeValue passes in.
 */
package animation.keyframe;

import app.layer.KeyframeAnimation;

public class FrameValueCallback<T> {
	private KeyframeAnimation animator;
	private final LayerState frameInfo = new LayerState();
	protected T value;

	public FrameValueCallback(T value) {
		this.value = value;
	}

	public T getValue(LayerState frameInfo) {
		return value;
	}

	/**
	 * Final, so subclasses change only getValue; each call rewrites this callback's one frameInfo
	 * object instead of allocating one per frame.
	 */
	public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
			float interpolatedKeyframeProgress, float overallProgress) {
		return getValue(frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
				interpolatedKeyframeProgress, overallProgress));
	}

	public final void setAnimator(KeyframeAnimation animator) {
		this.animator = animator;
	}
}
