/*
 * Keeps camera frames in a bounded pool only when their capture metadata shows that focus,
 * exposure and white balance have settled. Every other frame goes straight to the pool's removal
 * callback, the same callback that receives frames evicted when the pool is full.
 */
package pool;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraCaptureResults;
import androidx.camera.core.internal.utils.RingBuffer;

public final class FocusedFramePool extends ObjectPool {
    public FocusedFramePool(int maxCapacity,
                            RingBuffer.OnRemoveCallback listener) {
        super(maxCapacity, listener);
    }

    /**
     * A frame counts as settled only when the state exists, the AF state is LOCKED_FOCUSED
     * or PASSIVE_FOCUSED, and both the AE and AWB states are CONVERGED.
     */
    private boolean isFocusSettled(ImageInfo result) {
        // Returns null when the image info carries no camera capture result, and such frames are
        // treated as unsettled.
        CameraCaptureResult focusRegulatorState = CameraCaptureResults.retrieveCameraCaptureResult(result);
        if (focusRegulatorState == null) {
            return false;
        }

        if (focusRegulatorState.getAfState() != AfState.LOCKED_FOCUSED
                && focusRegulatorState.getAfState() != AfState.PASSIVE_FOCUSED) {
            return false;
        }

        if (focusRegulatorState.getAeState() != AeState.CONVERGED) {
            return false;
        }

        return focusRegulatorState.getAwbState() == AwbState.CONVERGED;
    }

    /**
     * Rejected frames are passed to onRemove at once instead of being stored, so the callback
     * receives every frame the pool does not keep.
     */
    public void offer(ImageProxy image) {
        if (isFocusSettled(image.getImageInfo())) {
            super.recycle(image);
        } else {
            listener.onRemove(image);
        }
    }
}
