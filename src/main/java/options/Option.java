package options;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A keyed option with a value whose key bytes can be layered into a message digest.
 */
public final class Option {

  private final String key;
  private final Object value;
  private final CacheKeyUpdater updater;
  /**
   * Cached key bytes. Volatile so a filled cache is visible across threads; a race only encodes
   * twice, with equal results.
   */
  private volatile byte[] encodedKey;

  private Option(String key, Object value, CacheKeyUpdater updater) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = (CacheKeyUpdater) Preconditions.checkNotNull(updater);
  }

  public static Option of(String key, Object value, CacheKeyUpdater updater) {
    return new Option(key, value, updater);
  }

  private static CacheKeyUpdater getNoOpUpdater() {
    return NO_OP_UPDATER;
  }

  /**
   * Default updater: options built with it add nothing to a digest, so their values never affect
   * cache keys.
   */
  private static final CacheKeyUpdater NO_OP_UPDATER =
      new CacheKeyUpdater() {
        @Override
        public void update(
                byte[] keyBytes,
                Object value,
                MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  /**
   * Encodes the key once with the cache-key charset and reuses the bytes afterwards.
   */
  private byte[] getKeyBytes() {
    if (encodedKey == null) {
      encodedKey = key.getBytes(Key.CHARSET);
    }
    return encodedKey;
  }

  public static Option withoutValue(String key) {
    return new Option(key, null, getNoOpUpdater());
  }

  public static Option withValue(String key, Object value) {
    return new Option(key, value, getNoOpUpdater());
  }

  public Object getValue() {
    return value;
  }

  /**
   * Identity is the key alone. Value and updater are ignored, so two options with the same key are
   * the same map entry.
   */
  @Override
  public boolean equals(
          Object o) {
    if (o instanceof Option) {
      Option option = (Option) o;
      return key.equals(option.key);
    }
    return false;
  }

  /**
   * Passes the given value, not this option's default, to the updater along with the cached key
   * bytes.
   */
  public void updateDigest(
          Object value,
          MessageDigest messageDigest) {
    updater.update(getKeyBytes(), value, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * An interface for updating the cache key with the contents of the object passed in along with a
   * shared {@link MessageDigest}.
   */
  public interface CacheKeyUpdater {
    void update(
        byte[] keyBytes,
        Object value,
        MessageDigest messageDigest);
  }
}
