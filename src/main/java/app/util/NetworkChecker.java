package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.teldevik.model.PinInfoItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

@SuppressWarnings("ALL")
public class NetworkChecker {
    public static NetworkChecker getInstance() {
        return NetworkChecker.InstanceHolder.INSTANCE;
    }

    private abstract static class InstanceHolder {
        public static final NetworkChecker INSTANCE = new NetworkChecker();
    }

    /**
     * This call blocks, so it must run off the main thread, as checkInternetAsync does. Only HTTP
     * 204 counts, so a captive portal answering 200 or a redirect reports false. Only the connect
     * timeout is set here.
     */
    private boolean isInternetReachable() {
        boolean result = false;
        try {
            HttpURLConnection urlc = (HttpURLConnection)
                (new URL("https://clients3.google.com/generate_204").openConnection());
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(1500); // 1.5 seconds timeout
            urlc.connect();
            result = (urlc.getResponseCode() == 204);
            urlc.disconnect();
        } catch (IOException ioe) {
            // Not reachable: result stays false
        }
        return result;
    }

    /**
     * Any 2xx or 3xx response counts as reachable. A malformed URL and connection errors are
     * IOExceptions and give false.
     */
    private boolean isUrlReachable(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(2000); // 2 seconds timeout
            urlc.connect();
            int responseCode = urlc.getResponseCode();
            urlc.disconnect();
            return (responseCode >= 200 && responseCode < 400);
        } catch (IOException io) {
            // Not reachable
        }
        return false;
    }

    /**
     * Returns the resolved address as text, or the host name unchanged when resolution fails.
     */
    private String resolveHostAddress(String hostname) {
        String ipAddress = hostname;
        try {
            InetAddress inetAddress = InetAddress.getByName(hostname);
            ipAddress = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            // Fall back to the host name
        }
        return ipAddress;
    }

    /**
     * Callback interface to handle the results of Volley timeout check.
     */
    public interface VolleyErrorCallback {
        //! @fn onTimeoutResult(boolean isTimeout)
        /**
         * Called when the Volley error (timeout or not) is determined.
         *
         * @param isTimeout true if the error is a timeout, false otherwise.
         */
        void onTimeoutResult(boolean isTimeout);
    }

    /**
     * Checks VolleyError and determines whether it's a timeout error or not.
     *
     * @param error    The VolleyError to be checked.
     * @param callback The callback to receive the timeout result.
     */
    public void handleVolleyError(VolleyError error, VolleyErrorCallback callback) {
        // Runs the callback synchronously on the caller's thread. A null error reports false.
        if (error instanceof TimeoutError) {
            callback.onTimeoutResult(true);
        } else {
            callback.onTimeoutResult(false);
        }
    }

    /**
     * Callback interface to handle the results of the URL check.
     */
    public interface UrlCheckCallback {
        //! @fn onUrlResult(boolean isUrlReachable, String ipAddress)
        /**
         * Called when the URL reachability and IP address are determined.
         *
         * @param isUrlReachable True if the URL is reachable, false otherwise.
         * @param ipAddress      The IP address of the URL's host, or null if the URL could not be parsed.
         */
        void onUrlResult(boolean isUrlReachable, String ipAddress);
    }

    //! @fn checkUrlAsync(final String urlString, final UrlCheckCallback callback)
    /**
     * Checks URL reachability and resolves IP address asynchronously.
     *
     * @param urlString The URL to be checked.
     * @param callback  The callback to receive the results.
     */
    public void checkUrlAsync(final String urlString, final UrlCheckCallback callback) {
        // Each call gets a fresh single-thread executor. Its own task shuts it down, which lets
        // that task finish, so the thread ends afterwards.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        // The reachability check and the DNS lookup run one after the other. The callback can
        // therefore wait for the 2 s connect timeout plus the lookup.
        executorService.execute(() -> {
            final boolean isReachable = isUrlReachable(urlString);
            String resolved;
            try {
                URL url = new URL(urlString);
                resolved = resolveHostAddress(url.getHost());
            } catch (Exception e) {
                e.printStackTrace();
                resolved = null;
            }
            final String ipAddress = resolved;

            // The callback always runs on the main thread.
            handler.post(() -> callback.onUrlResult(isReachable, ipAddress));

            executorService.shutdown();
        });
    }

    /**
     * Callback interface to handle the internet reachability check result.
     */
    public interface InternetCheckCallback {
        //! @fn onInternetResult(boolean isInternetReachable)
        /**
         * Called when the internet reachability check is complete.
         *
         * @param isInternetReachable True if the internet is reachable, false otherwise.
         */
        void onInternetResult(boolean isInternetReachable);
    }

    //! @fn checkInternetAsync(final InternetCheckCallback callback)
    /**
     * Checks internet reachability asynchronously.
     *
     * @param callback The callback to receive the internet reachability result.
     */
    public void checkInternetAsync(final InternetCheckCallback callback) {
        // Same pattern as checkUrlAsync: one executor per call, shut down by its own task, with
        // the result posted to the main thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> {
            final boolean isReachable = isInternetReachable();

            handler.post(() -> callback.onInternetResult(isReachable));

            executorService.shutdown();
        });
    }

    /**
     * @fn isNetworkConnected(final Context context)
     * @brief Checks if the device is connected to the network.
     * @param context The Context to be used for the check.
     * @return true if the device is connected to the network, false otherwise.
     */
    public boolean isNetworkConnected(final Context context) {
        // Only Wi-Fi or cellular transport counts, so other transports such as Ethernet report
        // false. This does not test whether the network actually reaches the internet.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        boolean result = (networkCapabilities != null) && (
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        return result;
    }

    /**
     * @fn isSslPinFailure(final VolleyError e)
     * @brief Checks whether a Volley error was caused by a failed certificate pin check.
     * @param e The VolleyError to be checked.
     * @return true if the cause chain contains a pinning failure, false otherwise.
     */
    public boolean isSslPinFailure(final VolleyError e) {
        if (e == null) return false;
        // Causes are inspected only under NoConnectionError. Any other Volley error returns false.
        if (!(e instanceof NoConnectionError)) return false;
        Throwable ex = e.getCause();

        // Unwind the exception cause chain
        while (ex != null) {
            // Matching is on lower-cased message text. Handshake errors match "pin" or
            // "verification", while peer-unverified errors match only "pin".
            if (ex instanceof SSLHandshakeException) {
                String message = (ex.getMessage() != null) ? ex.getMessage() : "";
                if (message.toLowerCase().contains("pin") || message.toLowerCase().contains("verification")) {
                    return true;
                }
            }
            if (ex instanceof SSLPeerUnverifiedException) {
                String message = (ex.getMessage() != null) ? ex.getMessage() : "";
                if (message.toLowerCase().contains("pin")) {
                    return true;
                }
            }
            ex = ex.getCause();
        }
        return false;
    }

    /**
     * Get information about the SSL pinning configuration.
     * @param context The application context to resolve resources.
     * @return A String containing information about the SSL pinning configuration.
     */
    public String getPinningConfig(Context context) {
        List<PinInfoItem> items = new ArrayList<>();
        StringBuilder info = new StringBuilder();
        // XML resource holding the domain-config / pin-set entries
        XmlResourceParser parser = context.getResources().getXml(2132017153);

        try {
            // Each domain-config start tag opens an item, and its end tag stores it. domain,
            // pin-set and pin tags outside a domain-config are ignored.
            int event = parser.getEventType();
            PinInfoItem currentItem = null;

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("domain-config".equals(tagName)) {
                        currentItem = new PinInfoItem();
                    } else if ("domain".equals(tagName) && currentItem != null) {
                        // A later domain in the same domain-config overwrites the earlier one.
                        // nextText leaves the parser on this element's end tag, which the END_TAG
                        // branch ignores because it only acts on domain-config.
                        currentItem.domain = parser.nextText().trim();
                    } else if ("pin-set".equals(tagName) && currentItem != null) {
                        // A missing attribute gives null, which prints as "Expiration: null".
                        currentItem.expiration = parser.getAttributeValue(null, "expiration");
                    } else if ("pin".equals(tagName) && currentItem != null) {
                        String digest = parser.getAttributeValue(null, "digest");
                        String pin = parser.nextText().trim();
                        // Pins with any other digest name are dropped.
                        if ("SHA-256".equalsIgnoreCase(digest)) {
                            currentItem.pinsBase64.add(pin);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    if ("domain-config".equals(tagName) && currentItem != null) {
                        items.add(currentItem);
                        currentItem = null;
                    }
                }
                event = parser.next();
            }

            // Nothing is appended until the whole document has parsed, so a parse error returns an
            // empty string. Successful output starts with two newlines.
            info.append("\n\n");
            for (PinInfoItem item : items) {
                info.append("Domain: ").append(item.domain).append("\n");
                info.append("Expiration: ").append(item.expiration).append("\n");
                for (String pin : item.pinsBase64) {
                    info.append("Pin(SHA-256): ").append(pin).append("\n");
                }
                info.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed on every path, including after a parse error.
            parser.close();
        }
        return info.toString();
    }
}
