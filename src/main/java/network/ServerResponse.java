package network;

import com.android.volley.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Data and headers of a response.
 */
public class ServerResponse {
    /**
     * Creates a new response.
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @param notModified Whether the response was not modified
     * @param networkTimeMs Network time in milliseconds
     */
    public ServerResponse(
            int statusCode,
            byte[] data,
            Map headers,
            boolean notModified,
            long networkTimeMs) {
        // Derives the list form from the map; a null map leaves allHeaders null.
        this(statusCode, data, headers, toAllHeaders(headers), notModified, networkTimeMs);
    }

    public ServerResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs,
                             List headers) {
        // Derives a case-insensitive map from the list; a null list leaves headers null.
        this(statusCode, data, toHeadersMap(headers), headers, notModified, networkTimeMs);
    }

    /**
     * Creates a new response for a 200 server response with given body and headers.
     */
    public ServerResponse(byte[] data, Map headers) {
        // notModified is false and networkTimeMs is 0.
        this(200, data, headers, false, 0);
    }

    /**
     * Private all args constructor
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param headersMap Headers as a map
     * @param allHeaders Headers as a list
     * @param notModified Whether the response was not modified
     * @param networkTimeMs Network time in milliseconds
     */
    private ServerResponse(int statusCode, byte[] data, Map headersMap, List allHeaders,
                              boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headersMap;
        // Null stays null rather than becoming an empty list.
        if (allHeaders == null) {
            this.allHeaders = null;
        } else {
            // Wraps without copying, so later changes to the caller's list still show through.
            this.allHeaders = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Creates a list of Header objects from a Map of headers.
     */
    private static List toAllHeaders(Map headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List allHeaders = new ArrayList(headers.size());
        // Every key and value must be a String, or the cast throws ClassCastException.
        for (Map.Entry e : (Set<Map.Entry>) headers.entrySet()) {
            allHeaders.add(new Header((String) e.getKey(), (String) e.getValue()));
        }
        return allHeaders;
    }

    /**
     * Creates a case-insensitive map from headers.
     */
    private static Map toHeadersMap(List allHeaders) {
        if (allHeaders == null) {
            return null;
        }
        if (allHeaders.isEmpty()) {
            // An empty list gives an immutable empty map.
            return Collections.emptyMap();
        }
        // Names compare case-insensitively: "Content-Type" and "content-type" share one entry, and
        // the later header's value wins.
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (Iterator it = allHeaders.iterator(); it.hasNext();) {
            // Every element must be a Header, or the cast throws ClassCastException.
            Header header = (Header) it.next();
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map headers;

    public final boolean notModified;

    public final long networkTimeMs;

    /** Unmodifiable list of Header objects representing the headers from the response. */
    public final List allHeaders;
}
