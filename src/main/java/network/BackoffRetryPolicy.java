package network;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Default retry policy for requests.
 */
public class BackoffRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int currentTimeout;

    /** The current retry count. */
    private int retryCount;

    /** The maximum number of retries. */
    private final int maxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;

    /**
     * Creates the default retry policy.
     */
    public BackoffRetryPolicy() {
        // 2500 ms initial timeout, at most one retry, multiplier 1.0.
        this(2500, 1, 1.0f);
    }

    /**
     * Constructs a {@code BackoffRetryPolicy}.
     * @param initialTimeout the initial timeout for the policy, in milliseconds
     * @param maxNumRetries the maximum number of retry attempts
     * @param backoffMultiplier backoff multiplier for the policy
     */
    public BackoffRetryPolicy(int initialTimeout,
                              int maxNumRetries, float backoffMultiplier) {
        currentTimeout = initialTimeout;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count rises before the check, so with maxNumRetries 1 the first retry passes and the
        // second throws.
        retryCount++;
        // Adds timeout times multiplier, truncated to int, e.g. 2500 at 1.0 becomes 5000. This
        // happens even when the retry is then refused.
        currentTimeout += (int) (currentTimeout * backoffMultiplier);
        if (!isRetryAllowed()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean isRetryAllowed() {
        return retryCount <= maxNumRetries;
    }
}
