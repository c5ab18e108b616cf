package app.request;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A request whose body is one JSON text; the reply is handed on as one JSONObject.
 */
public class StringBodyRequest extends MapPostRequest {

    private final String body;

    public StringBodyRequest(int method, String url, String body,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, (java.util.Map<String, String>) null, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
