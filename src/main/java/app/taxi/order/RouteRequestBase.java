/*
 * Handles the network replies of the booking flow: route lookups and the final order creation.
 * Failures in the server-direction listener call requestGoogleRoute, failures in the Google
 * listener call requestMapboxRoute, and the Mapbox listener shows an error instead. Each
 * successful lookup writes distance, duration and decoded route points onto the shared order. A
 * server result also sets direction_id and calls createBooking directly, while Google and Mapbox
 * results go to uploadRoute tagged "1" or "2". UpdateDirectionListener turns a 200 reply into a
 * direction_id and a createBooking call, and CreateOrderListener finishes the flow.
 */
package app.taxi.order;

import app.util.AnalyticsTracker;
import app.util.MapNavigator;
import app.teldevik.nav.RouteParser;
import app.core.Formats;
import app.core.OptionType;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.CallTaxiDirectionItem;
import com.teldevik.model.EstimateRouteItem;
import com.teldevik.model.ResponseStatus;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class RouteRequestBase extends OrderPriceActivity {

    /**
     * Receives the server's direction reply; a network error goes straight to the Google fallback.
     */
    protected class CallTaxiDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {

            handleCallTaxiDirectionResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            requestGoogleRoute();
        }

        /**
         * Failed checks fall back to requestGoogleRoute. Exceptions thrown after logging, such as a
         * missing "data" object or a non-numeric distance, are printed and also fall back to
         * requestGoogleRoute.
         */
        public void handleCallTaxiDirectionResponse(JSONObject responseObj) {

            List<EstimateRouteItem> estimatePointItemList = new ArrayList<EstimateRouteItem>();

            // Logging runs first. If it throws, the stack trace is printed and handling continues,
            // and the nested return is reached only if printing the trace itself throws.
            try {

                AnalyticsTracker.getInstance().logMessage("CallTaxiDirectionListener");
                AnalyticsTracker.getInstance().logMessage(responseObj.toString());
            }
            catch (Exception ex) {

                try {

                    ex.printStackTrace();
                }
                catch (Exception e) {

                    e.printStackTrace();
                    return;
                }
            }

            try {

                // Only status_code "200" continues. Any other code leaves this path for Google,
                // and a missing status_code makes equals throw, which the catch also turns into
                // the Google fallback.
                if (!Formats.gson.fromJson(responseObj.toString(), ResponseStatus.class).getStatus_code().equals("200")) {

                    requestGoogleRoute();

                    return;
                }

                CallTaxiDirectionItem result = Formats.gson.fromJson(responseObj.getJSONObject("data").toString(), CallTaxiDirectionItem.class);

                // Distance and duration arrive as strings: "5230" parses to 5230.0f, while null or
                // "abc" throws and is handled by the catch below.
                float distance = Float.parseFloat(result.getDistance());
                float duration = Float.parseFloat(result.getDuration());

                // Zero distance or zero duration falls back to Google; nothing has been stored on
                // the order yet.
                if (distance == 0 || duration == 0) {

                    requestGoogleRoute();

                    return;
                }

                // The encoded polyline is decoded into points, each stored as a string
                // latitude/longitude pair in the estimate list.
                List<LatLng> decodeOverviewPolyline = MapNavigator.getInstance().decodePolyline(result.getPolyline());

                for (LatLng point : decodeOverviewPolyline) {

                    EstimateRouteItem estimatePointItem = new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude));

                    estimatePointItemList.add(estimatePointItem);
                }

                order.setEstimateDistance(distance);
                order.setEstimateDuration(duration);
                order.setEstimatePointItemList(estimatePointItemList);
                // On this path the direction_id comes straight from the server before the booking
                // is created. The Google and Mapbox paths go through uploadRoute instead.
                order.setDirection_id(result.getDirection_id());

                // Reached only after distance, duration, route points and direction_id are all on
                // the order.
                createBooking();
            }
            catch (Exception e) {

                // Any exception in this block, including one thrown by createBooking itself, ends
                // in the Google fallback.
                requestGoogleRoute();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a Google Directions reply; a network error moves on to Mapbox.
     */
    protected class GoogleDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {

            handleGoogleDirectionResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            requestMapboxRoute();
        }

        /**
         * Failures fall back to requestMapboxRoute, except an empty overview polyline, which
         * returns without changing the screen.
         */
        public void handleGoogleDirectionResponse(JSONObject responseObj) {

            List<EstimateRouteItem> estimatePointItemList = new ArrayList<EstimateRouteItem>();

            try {

                AnalyticsTracker.getInstance().logMessage("GoogleDirectionListener");
                AnalyticsTracker.getInstance().logMessage(responseObj.toString());
            }
            catch (Exception ex) {

                try {

                    ex.printStackTrace();
                }
                catch (Exception e) {

                    requestMapboxRoute();
                    e.printStackTrace();
                    return;
                }
            }

            try {

                // Google replies are judged by the status field, and only "OK" continues.
                if (!Formats.gson.fromJson(responseObj.toString(), ResponseStatus.class).getStatus().equals("OK")) {

                    requestMapboxRoute();

                    return;
                }

                String googleOverviewPolyline = MapNavigator.getInstance().getOverviewPolyline(responseObj);

                if (TextUtils.isEmpty(googleOverviewPolyline)) {

                    return;
                }

                // Distance and duration are summed from the whole reply by RouteParser; a zero sum
                // in either one falls back to Mapbox.
                float sumDistance = RouteParser.getInstance().sumDistanceValue(responseObj.toString());
                float sumDuration = RouteParser.getInstance().sumDurationValue(responseObj.toString());

                if (sumDistance == 0 || sumDuration == 0) {

                    requestMapboxRoute();

                    return;
                }

                List<LatLng> decodeOverviewPolyline = MapNavigator.getInstance().decodePolyline(googleOverviewPolyline);

                for (LatLng point : decodeOverviewPolyline) {

                    EstimateRouteItem estimatePointItem = new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude));

                    estimatePointItemList.add(estimatePointItem);
                }

                order.setEstimateDistance(sumDistance);
                order.setEstimateDuration(sumDuration);
                order.setEstimatePointItemList(estimatePointItemList);

                // Unlike the server path, direction_id is not set here; uploadRoute receives
                // source "1", the totals and the encoded polyline.
                uploadRoute("1", sumDistance, sumDuration, googleOverviewPolyline);
            }
            catch (Exception e) {

                requestMapboxRoute();
                e.printStackTrace();
            }
        }
    }

    /**
     * Last of the route listeners: no further route source is tried, and failures show an error
     * message.
     */
    protected class MapBoxDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {

            handleMapBoxDirectionResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            // A network error shows error_create_order, while the parse and zero-total failures
            // below show error_direction.
            showMessage(getResources().getString(R.string.error_create_order));
        }

        public void handleMapBoxDirectionResponse(JSONObject responseObj) {

            List<EstimateRouteItem> estimatePointItemList = new ArrayList<EstimateRouteItem>();

            try {

                AnalyticsTracker.getInstance().logMessage("MapBoxDirectionListener");
                AnalyticsTracker.getInstance().logMessage(responseObj.toString());
            }
            catch (Exception ex) {

                try {

                    ex.printStackTrace();
                }
                catch (Exception e) {

                    showMessage(getResources().getString(R.string.error_direction));

                    e.printStackTrace();

                    return;
                }
            }

            try {

                // Mapbox replies are not checked for a status field; whether route geometry is
                // present decides the path.
                String mapboxOverviewPolyline = MapNavigator.getInstance().getRouteGeometry(responseObj);

                if (TextUtils.isEmpty(mapboxOverviewPolyline)) {

                    // A missing geometry still moves on to the booking, with direction_id "-1" and
                    // no estimates stored.
                    order.setDirection_id("-1");
                    createBooking();

                    return;
                }

                float sumDistance = RouteParser.getInstance().sumLegDistance(responseObj.toString());
                float sumDuration = RouteParser.getInstance().sumLegDuration(responseObj.toString());

                // Zero in either total shows error_direction and stops without booking.
                if (sumDistance == 0 || sumDuration == 0) {

                    showMessage(getResources().getString(R.string.error_direction));

                    return;
                }

                List<LatLng> decodeOverviewPolyline = MapNavigator.getInstance().decodePolyline(mapboxOverviewPolyline);

                for (LatLng point : decodeOverviewPolyline) {

                    EstimateRouteItem estimatePointItem = new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude));

                    estimatePointItemList.add(estimatePointItem);
                }

                order.setEstimateDistance(sumDistance);
                order.setEstimateDuration(sumDuration);
                order.setEstimatePointItemList(estimatePointItemList);

                // Same upload as the Google path, tagged "2" for this source.
                uploadRoute("2", sumDistance, sumDuration, mapboxOverviewPolyline);
            }
            catch (Exception e) {

                // Any exception here, including one thrown by uploadRoute or createBooking, shows
                // error_direction.
                showMessage(getResources().getString(R.string.error_direction));

                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a 200 reply carrying a direction_id into a booking; a network error shows
     * error_network.
     */
    protected class UpdateDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {

            handleUpdateDirectionResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            showMessage(getResources().getString(R.string.error_network));
        }

        /**
         * Only direction_id is updated. A non-200 status or a parse error shows error_direction
         * and returns without calling createBooking.
         */
        public void handleUpdateDirectionResponse(JSONObject responseObj) {

            try {

                AnalyticsTracker.getInstance().logMessage("UpdateDirectionListener");
                AnalyticsTracker.getInstance().logMessage(responseObj.toString());
            }
            catch (Exception ex) {

                try {

                    ex.printStackTrace();
                }
                catch (Exception e) {

                    e.printStackTrace();
                    return;
                }
            }

            try {

                if (!Formats.gson.fromJson(responseObj.toString(), ResponseStatus.class).getStatus_code().equals("200")) {

                    showMessage(getResources().getString(R.string.error_direction));

                    return;
                }

                CallTaxiDirectionItem result = Formats.gson.fromJson(responseObj.getJSONObject("data").toString(), CallTaxiDirectionItem.class);

                // direction_id is read from the data object; a missing data object throws and is
                // reported as error_direction.
                order.setDirection_id(result.getDirection_id());

                createBooking();
            }
            catch (Exception e) {

                showMessage(getResources().getString(R.string.error_direction));
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the order creation reply; a network error shows error_network.
     */
    protected class CreateOrderListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {

            handleCreateOrderResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            showMessage(getResources().getString(R.string.error_network));
        }

        public void handleCreateOrderResponse(JSONObject responseObj) {

            try {

                AnalyticsTracker.getInstance().logMessage("CreateOrderListener");
                AnalyticsTracker.getInstance().logMessage(responseObj.toString());
            }
            catch (Exception ex) {

                try {

                    ex.printStackTrace();
                }
                catch (Exception e) {

                    showMessage(getResources().getString(R.string.error_create_order));
                    e.printStackTrace();
                    return;
                }
            }

            try {

                ResponseStatus result = Formats.gson.fromJson(responseObj.toString(), ResponseStatus.class);

                if (!result.getStatus_code().equals("200")) {

                    // A non-200 reply shows the server's own message text and leaves the screen
                    // and the order as they are.
                    showMessage(result.getMessage());

                    return;
                }

                // initOrder runs before update, so the update receives the order field
                // as it stands after initOrder.
                initOrder();

                orderManager.update(OptionType.DROP_ORDER, order);

                // The list is scrolled to the top and shown in place of the options panel before
                // the switch to the order tab.
                layoutManager.scrollToPosition(0);
                optionsLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                ((MainActivity)getHostActivity()).switchTab("order");
            }
            catch (Exception e) {

                // A host that is not MainActivity makes the cast throw ClassCastException. Like
                // any other failure here, it shows error_create_order, and by then initOrder and
                // the update may already have run.
                showMessage(getResources().getString(R.string.error_create_order));
                e.printStackTrace();
            }
        }

    }

}
