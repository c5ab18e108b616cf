/*
 * A layer with no keyframes whose rendered value comes wholly from its value callback, given the
 * tag and the current progress.
 */
package app.layer;

import animation.keyframe.FrameValueCallback;
import animation.keyframe.Keyframe;
import animation.keyframe.LayerState;

import java.util.Collections;

public class ScaleLayer extends BaseLayer
{

	private final LayerState layerState = new LayerState();
	
	private final Object tag;
	
	public ScaleLayer(FrameValueCallback animationValueCallback)
	{
		this(animationValueCallback, null);
	}

	public ScaleLayer(final FrameValueCallback animationValueCallback, Object tag) {
		super(Collections.EMPTY_LIST);
		
		setValueCallback(animationValueCallback);
		
		this.tag = tag;
	}
	
	@Override
	float getScale() {
		return 1f;
	}

	@Override public Object render()
	{
		// Passes 0 and 0, the tag twice and the current progress three times to the callback.
		return valueCallback.computeValue(0, 0, tag, tag, getProgress(), getProgress(), getProgress());
	}
	
	@Override Object renderFrame(Keyframe frame, float progress)
	{
		// Ignores the keyframe and progress it is given.
		return render();
	}
	
	@Override
	public void release() {
		if (valueCallback != null) {
			super.release();
		}
	}
	
	@Override
	public void setProgress(float progress) {
		// Only stores progress; nothing is re-rendered here.
		this.progress = progress;
	}
}
