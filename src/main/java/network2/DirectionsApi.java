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

public class DirectionsApi {

    // Singleton pattern using a static inner class.
    private abstract static class InstanceHolder {
        public static DirectionsApi INSTANCE = new DirectionsApi();
    }

    /**
     * Returns the singleton instance of DirectionsApi.
     * @return The singleton instance.
     */
    public static DirectionsApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Requests driving directions between the order's pickup and drop-off points.
     * @param context The activity context.
     * @param orderItem The order item containing pickup and dropoff coordinates.
     * @param mDefaultResponse Callback for successful response.
     * @param mDefaultErrorListener Callback for API request errors.
     */
    public void requestDirections(Context context, OrderItem orderItem, Response.Listener mDefaultResponse, Response.ErrorListener mDefaultErrorListener) {
        StringBuilder directionsUrlBuilder = new StringBuilder(ApiEndpoints.googleDirectionsUrl);

        // Appends the origin, destination, and other parameters to the URL.
        directionsUrlBuilder.append("?origin=" + orderItem.getPickup_lat() + "," + orderItem.getPickup_lon());
        directionsUrlBuilder.append("&destination=" + orderItem.getDropoff1_lat() + "," + orderItem.getDropoff1_lon());
        directionsUrlBuilder.append("&sensor=false&mode=driving&language=en");

        // Adds the Google Maps API key.
        directionsUrlBuilder.append("&key=" + EncryptionUtil.getInstance().fetchGoogleMapKey(context));

        // Checks for tunnel options and adds waypoints accordingly.
        List<InputTypeItem> mInputTypeItemArray = orderItem.getCarOptionInputList();
        // A non-null option list always wins: opt is then ignored, even when the list is empty or
        // has no tunnel group.
        if (mInputTypeItemArray != null) {
            for (InputTypeItem inputTypeItem : mInputTypeItemArray) {
                // TextUtils.isEmpty also accepts null, so a missing group name is skipped instead
                // of reaching equals.
                if (!TextUtils.isEmpty(inputTypeItem.getGroupName())) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                            // isSelect() is tested first, so option names are read only for
                            // selected options.
                            if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_red")) {
                                // Each selected tunnel appends its own waypoints parameter;
                                // nothing removes repeats.
                                directionsUrlBuilder.append("&waypoints=22.291204,114.182082");
                            } else if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_west")) {
                                directionsUrlBuilder.append("&waypoints=22.295342,114.151207");
                            } else if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_east")) {
                                directionsUrlBuilder.append("&waypoints=22.295143,114.222735");
                            }
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(orderItem.getOpt())) {
                // Matching is exact with no trimming: "hkg_tunnel_red, hkg_tunnel_west" adds only
                // the red waypoint, because the second item starts with a space.
                String[] options = orderItem.getOpt().split(",");
                for (String s : options) {
                    if (s.equals("hkg_tunnel_red")) {
                        directionsUrlBuilder.append("&waypoints=22.291204,114.182082");
                    } else if (s.equals("hkg_tunnel_west")) {
                        directionsUrlBuilder.append("&waypoints=22.295342,114.151207");
                    } else if (s.equals("hkg_tunnel_east")) {
                        directionsUrlBuilder.append("&waypoints=22.295143,114.222735");
                    }
                }
            }
        }

        // Creates the GET request and adds it to the request queue.
        MapPostRequest getRequest = new MapPostRequest(Request.Method.GET, directionsUrlBuilder.toString(), true, mDefaultResponse, mDefaultErrorListener);
        AppState.getInstance().getRequestQueue().add(getRequest);
    }
}
