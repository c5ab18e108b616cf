package app.io;

import java.io.Closeable;

import kotlin.ExceptionsKt;

/**
 * Simple utility class for operations on {@link Closeable} objects.
 */
public abstract class Closeables {

  /**
   * Closes {@code closeable} unless it is null. Without a {@code cause} a failure while closing
   * is thrown; with a {@code cause} it is attached to the cause as a suppressed exception.
   *
   * @param closeable the {@code Closeable} object to be closed, or null,
   *     in which case this method does nothing
   * @param cause the exception already being thrown, or null
   */
  public static final void close(Closeable closeable, Throwable cause) {
    // A null closeable is skipped entirely, whatever the cause.
    try {
      if (closeable != null) {
        if (cause == null) {
          closeable.close();
          return;
        }
        // With a cause pending, a close failure is attached to it instead of being thrown, so the
        // original exception is the one that propagates.
        try {
          closeable.close();
          return;
        } catch (Throwable closeError) {
          ExceptionsKt.addSuppressed(cause, closeError);
          return;
        }
      }
    } catch (Throwable thrown) {
      // Rethrown unchanged, checked exceptions included, although this method declares none.
      throw rethrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
