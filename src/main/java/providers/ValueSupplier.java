package providers;

/**
 * Supplies a {@link Result}.
 */
public interface ValueSupplier {
    /**
     * The only abstract method, so a lambda can implement this interface.
     */
    Result getResult();
}
