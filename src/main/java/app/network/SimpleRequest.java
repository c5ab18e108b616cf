package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A request that hands the reply body on unchanged, as the raw bytes (a downloaded file).
 */
public class SimpleRequest extends Request<byte[]> {

    private final Response.Listener listener;

    public SimpleRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(byte[] response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
