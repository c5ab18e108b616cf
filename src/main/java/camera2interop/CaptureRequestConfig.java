package camera2interop;

import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

/** A CaptureRequest config. */
public class CaptureRequestConfig implements ReadableConfig {

    private final Config config;

    /**
     * Keeps the given Config as is; getConfig() returns this same reference.
     */
    public CaptureRequestConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    /** Builder for a {@link CaptureRequestConfig}. */
    public static final class CaptureRequestConfigBuilder implements ExtendableBuilder {

        /**
         * Each builder has its own bundle, and getMutableConfig returns that same instance, so
         * edits made through it are what build() wraps.
         */
        private final MutableOptionsBundle bundle = MutableOptionsBundle.create();

        /** Create a new builder instance from the config. */
        public static CaptureRequestConfigBuilder fromConfig(Config config) {
            CaptureRequestConfigBuilder builder = new CaptureRequestConfigBuilder();
            // Each key passed to the callback is written into the new builder's bundle with the
            // priority and value config gives for it; the callback always returns true.
            config.findOptions("camera2.captureRequest.option.", key -> {
                builder.getMutableConfig().insertOption((Config.Option) key, config.getOptionPriority(key), config.retrieveOption(key));
                return true;
            });
            return builder;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return bundle;
        }

        /** Build a {@link CaptureRequestConfig}. */
        public CaptureRequestConfig build() {
            return new CaptureRequestConfig(OptionsBundle.from(bundle));
        }
    }

}
