package pool;

import C.n_2;
import C.p_2;
import C.r_2;
import C.t_2;
import C.u_2;

import androidx.camera.core.f_2;

import v.P_2;

public final class FocusedFramePool extends ObjectPool {
    public FocusedFramePool(int maxCapacity,
                            PoolListener listener) {
        super(maxCapacity, listener);
    }

    /**
     * A frame counts as settled only when the state exists, k() is LOCKED_FOCUSED or
     * PASSIVE_FOCUSED, and both h() and e() are CONVERGED.
     */
    private boolean isFocusSettled(P_2 result) {
        t_2 focusRegulatorState = u_2.a(result);
        if (focusRegulatorState == null) {
            return false;
        }

        if (focusRegulatorState.k() != p_2.LOCKED_FOCUSED
                && focusRegulatorState.k() != p_2.PASSIVE_FOCUSED) {
            return false;
        }

        if (focusRegulatorState.h() != n_2.CONVERGED) {
            return false;
        }

        return focusRegulatorState.e() == r_2.CONVERGED;
    }

    public void offer(f_2 image) {
        if (isFocusSettled(image.R())) {
            super.recycle(image);
        } else {
            // Unsettled frames go straight to the listener without pooling, so this class needs a
            // non-null listener.
            listener.onRemove(image);
        }
    }
}
