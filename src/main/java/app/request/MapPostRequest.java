package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.core.AppState;
import app.util.JwtUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request that sends its parameters as form fields (or none, for a plain GET) and hands the reply
 * on as one JSONObject. Once the server has issued its JWT, each request carries it with a DPoP
 * proof for the request's URL.
 */
public class MapPostRequest extends Request<JSONObject> {

    private final Response.Listener listener;
    private final Map<String, String> params;

    public MapPostRequest(int method, String url, Map<String, String> params,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    /**
     * A request without form fields; shouldCache says whether Volley may cache the reply.
     */
    public MapPostRequest(int method, String url, boolean shouldCache,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        this(method, url, (Map<String, String>) null, listener, errorListener);
        setShouldCache(shouldCache);
    }

    /**
     * The form fields with a value; the callers put fields they have no value for as null, and a
     * form post leaves those out (Volley refuses null values).
     */
    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            return null;
        }
        Map<String, String> sent = new HashMap<>();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (field.getValue() != null) {
                sent.put(field.getKey(), field.getValue());
            }
        }
        return sent;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String authToken = AppState.getInstance().getAuthToken();
        if (authToken != null && AppState.getInstance().getPrivateKey() != null) {
            headers.put("Authorization", "DPoP " + authToken);
            headers.put("DPoP", JwtUtil.getInstance().createDpopProof(getUrl()));
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            return Response.success(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
