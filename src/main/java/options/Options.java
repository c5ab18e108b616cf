package options;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Contains a set of {@link Option}s and values for those options, which can be layered into a
 * message digest.
 */
public final class Options implements Key {
  private final androidx.collection.ArrayMap values = new CachedHashCodeArrayMap();

  private static void updateWith(
          Option option,
          Object value,
          MessageDigest messageDigest) {
    option.updateDigest(value, messageDigest);
  }

  /**
   * Feeds every stored option and value into the digest in the map's iteration order. Options
   * using the no-op updater contribute nothing.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option option = (Option) values.keyAt(i);
      Object value = values.valueAt(i);
      updateWith(option, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public Object getValue(Option option) {
    // Falls back to the option's own default only when unset. A stored null still wins, because
    // containsKey is checked first.
    return values.containsKey(option) ? values.get(option) : option.getValue();
  }

  public void putAll(Options other) {
    values.putAll((androidx.collection.SimpleArrayMap) other.values);
  }

  /**
   * Removes the value for the given option from the set of options.
   *
   * @param option The {@link Option} to remove.
   */
  public Options remove(Option option) {
    values.remove(option);
    return this;
  }

  /**
   * Compares the stored option-value pairs. Options themselves compare by key only.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options options = (Options) o;
      return values.equals(options.values);
    }
    return false;
  }

  public Options set(Option option, Object value) {
    values.put(option, value);
    return this;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
