package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callback for delivering responses and errors of requests.
 */
public interface DeliveryCallback {

    /**
     * Delivers a response for the request; unlike postResponse, no runnable comes with it.
     */
    void deliverResponse(Request request, Response response);

    /**
     * Delivers a response together with a runnable.
     *
     * @param request The request being processed
     * @param response The response to deliver
     * @param runnable Runnable passed along with the response
     */
    void postResponse(Request request, Response response, Runnable runnable);

    /**
     * Delivers an error for the given request.
     */
    void deliverError(Request request, VolleyError error);
}
