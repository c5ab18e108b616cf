package network2;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiEndpoints;
import app.core.AppState;
import app.request.MapPostRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.model.CarOptionItem;
import com.teldevik.model.InputTypeItem;
import com.teldevik.model.OrderItem;
import com.teldevik.util.EncryptionUtil;

import java.util.List;

public class RouteApi {

    // Singleton pattern using a static inner class.
    private abstract static class InstanceHolder {
        public static RouteApi INSTANCE = new RouteApi();
    }

    /**
     * Returns the singleton instance of RouteApi.
     * @return The singleton instance.
     */
    public static RouteApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Requests a route between the order's pickup and drop-off points from the Mapbox API.
     * @param context The activity context.
     * @param orderItem The order item containing pickup and dropoff coordinates.
     * @param mDefaultResponse Callback for successful response.
     * @param mDefaultErrorListener Callback for API request errors.
     */
    public void requestRoute(Context context, OrderItem orderItem, Response.Listener mDefaultResponse, Response.ErrorListener mDefaultErrorListener) {
        // Coordinates are appended straight after mapboxDirectionsUrl, so that constant must end
        // exactly where the coordinate list begins.
        StringBuilder routeUrlBuilder = new StringBuilder(ApiEndpoints.mapboxDirectionsUrl);

        // Appends the origin coordinates.
        routeUrlBuilder.append(orderItem.getPickup_lon() + "," + orderItem.getPickup_lat());

        List<InputTypeItem> mInputTypeItemArray = orderItem.getCarOptionInputList();
        // Same precedence as DirectionsApi: a non-null option list means opt is never read.
        if (mInputTypeItemArray != null) {
            for (InputTypeItem inputTypeItem : mInputTypeItemArray) {
                if (!TextUtils.isEmpty(inputTypeItem.getGroupName())) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")) {
                        // Several selected tunnels add several waypoints, in list order.
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                            if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_red")) {
                                routeUrlBuilder.append(";114.182082,22.291204");
                            } else if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_west")) {
                                routeUrlBuilder.append(";114.151207,22.295342");
                            } else if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_east")) {
                                routeUrlBuilder.append(";114.222735,22.295143");
                            }
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(orderItem.getOpt())) {
                // Items must match exactly, with no surrounding spaces.
                String[] options = orderItem.getOpt().split(",");
                for (String s : options) {
                    if (s.equals("hkg_tunnel_red")) {
                        routeUrlBuilder.append(";114.182082,22.291204");
                    } else if (s.equals("hkg_tunnel_west")) {
                        routeUrlBuilder.append(";114.151207,22.295342");
                    } else if (s.equals("hkg_tunnel_east")) {
                        routeUrlBuilder.append(";114.222735,22.295143");
                    }
                }
            }
        }

        // Appends the destination coordinates.
        routeUrlBuilder.append(";" + orderItem.getDropoff1_lon() + "," + orderItem.getDropoff1_lat());

        // Adds the Mapbox access key to the URL.
        routeUrlBuilder.append("?access_token=" + EncryptionUtil.getInstance().fetchMapBoxKey(context));

        // Makes the GET request.
        MapPostRequest getRequest = new MapPostRequest(Request.Method.GET, routeUrlBuilder.toString(), true, mDefaultResponse, mDefaultErrorListener);
        AppState.getInstance().getRequestQueue().add(getRequest);
    }
}
