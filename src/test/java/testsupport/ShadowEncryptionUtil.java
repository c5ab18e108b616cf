package testsupport;

import com.teldevik.util.EncryptionUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (robolectric.properties) for the native library (native-lib) that EncryptionUtil loads on a device, which a test
 * JVM lacks: the test device is a plain, unrooted one.
 */
@Implements(EncryptionUtil.class)
public class ShadowEncryptionUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void debugCall() {
    }

    @Implementation
    protected static boolean isDeviceRooted() {
        return false;
    }
}
