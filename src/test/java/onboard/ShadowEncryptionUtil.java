package onboard;

import com.teldevik.util.EncryptionUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for EncryptionUtil's native library (native-lib), which only exists built for the
 * device: the library is not loaded, the host is reported as it is (not rooted) and no map keys
 * or debug hooks exist. Everything else in the class runs as written.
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

    @Implementation
    protected static String googleMapKey(Object ctx) {
        return "";
    }

    @Implementation
    protected static String mapBoxKey(Object ctx) {
        return "";
    }

    @Implementation
    protected static String securityCheck(Object ctx) {
        return "";
    }
}
