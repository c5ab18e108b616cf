package camera2interop;

import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.u_2;

import cameraapi.ConfigBuilder;

/** A CaptureRequest config. */
public class CaptureRequestConfig implements u_2 {

    private final k_2 config;

    /**
     * Keeps the given k_2 as is; n() returns this same reference.
     */
    public CaptureRequestConfig(k_2 config) {
        this.config = config;
    }

    @Override
    public k_2 n() {
        return this.config;
    }

    /** Builder for a {@link CaptureRequestConfig}. */
    public static final class CaptureRequestConfigBuilder implements ConfigBuilder {

        /**
         * Each builder has its own bundle, and getMutableConfig returns that same instance, so
         * edits made through it are what build() wraps.
         */
        private final r_2 bundle = r_2.h0();

        /** Create a new builder instance from the config. */
        public static CaptureRequestConfigBuilder fromConfig(k_2 config) {
            CaptureRequestConfigBuilder builder = new CaptureRequestConfigBuilder();
            // Each key passed to the callback is written into the new builder's bundle with the
            // values config.g and config.a give for it; the callback always returns true.
            config.c("camera2.captureRequest.option.", key -> {
                builder.getMutableConfig().s(key, config.g(key), config.a(key));
                return true;
            });
            return builder;
        }

        @Override
        public q_2 getMutableConfig() {
            return bundle;
        }

        /** Build a {@link CaptureRequestConfig}. */
        public CaptureRequestConfig build() {
            return new CaptureRequestConfig(s_2.g0(bundle));
        }
    }

}
