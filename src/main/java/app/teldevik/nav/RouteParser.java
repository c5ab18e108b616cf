/*
 * Totals distance or duration figures from a directions-style JSON text whose top-level routes
 * array holds legs arrays. Each public method parses the string afresh, walks every leg of every
 * route and adds up one numeric field as a float. Two methods read the value field of a nested
 * distance or duration object, and the other two read a distance or duration field directly on the
 * leg.
 */
package app.teldevik.nav;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser {
    private static abstract class RouteParserHolder {
        public static final RouteParser instance = new RouteParser();
    }

    public static RouteParser getInstance() {
        return RouteParserHolder.instance;
    }

    /**
     * Example: legs whose distance.value fields are 1200 and 800 give 2000.0. Legs from all routes
     * are added, not only those of the first route. Any JSONException, such as a missing key,
     * discards the partial sum and returns 0. A non-numeric value throws NumberFormatException,
     * which is not caught here.
     */
    public float sumDistanceValue(String routes) {
        float value = 0;
        try {
            JSONObject jsonObject = new JSONObject(routes);
            JSONArray jsonArrayRoutes = jsonObject.getJSONArray("routes");

            for (int x = 0; x < jsonArrayRoutes.length(); x++) {
                JSONObject jObjRoute = (JSONObject) jsonArrayRoutes.get(x);
                JSONArray jsonArrayLegs = jObjRoute.getJSONArray("legs");
                for (int i = 0; i < jsonArrayLegs.length(); i++) {
                    JSONObject jObjLegs = jsonArrayLegs.getJSONObject(i);
                    JSONObject jObjLeg = jObjLegs.getJSONObject("distance");
                    value = value + Float.parseFloat(jObjLeg.getString("value"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }

    /**
     * Same walk as sumDistanceValue, but it adds duration.value. A routes array with no routes or
     * no legs gives 0.
     */
    public float sumDurationValue(String routes) {
        float value = 0;
        try {
            JSONObject jsonObject = new JSONObject(routes);
            JSONArray jsonArrayRoutes = jsonObject.getJSONArray("routes");

            for (int x = 0; x < jsonArrayRoutes.length(); x++) {
                JSONObject jObjRoute = (JSONObject) jsonArrayRoutes.get(x);
                JSONArray jsonArrayLegs = jObjRoute.getJSONArray("legs");
                for (int i = 0; i < jsonArrayLegs.length(); i++) {
                    JSONObject jObjLegs = jsonArrayLegs.getJSONObject(i);
                    JSONObject jObjLeg = jObjLegs.getJSONObject("duration");
                    value = value + Float.parseFloat(jObjLeg.getString("value"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }

    /**
     * Reads distance directly on each leg. getString returns the text of a JSON number, which
     * parseFloat then reads, so "distance": 1.5 adds 1.5.
     */
    public float sumLegDistance(String routes) {
        float value = 0;
        try {
            JSONObject jsonObject = new JSONObject(routes);
            JSONArray jsonArrayRoutes = jsonObject.getJSONArray("routes");

            for (int x = 0; x < jsonArrayRoutes.length(); x++) {
                JSONObject jObjRoute = (JSONObject) jsonArrayRoutes.get(x);
                JSONArray jsonArrayLegs = jObjRoute.getJSONArray("legs");
                for (int i = 0; i < jsonArrayLegs.length(); i++) {
                    JSONObject jObjLegs = jsonArrayLegs.getJSONObject(i);
                    value = value + Float.parseFloat(jObjLegs.getString("distance"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }

    /**
     * Same as sumLegDistance, but it reads the leg's duration field.
     */
    public float sumLegDuration(String routes) {
        float value = 0;
        try {
            JSONObject jsonObject = new JSONObject(routes);
            JSONArray jsonArrayRoutes = jsonObject.getJSONArray("routes");

            for (int x = 0; x < jsonArrayRoutes.length(); x++) {
                JSONObject jObjRoute = (JSONObject) jsonArrayRoutes.get(x);
                JSONArray jsonArrayLegs = jObjRoute.getJSONArray("legs");
                for (int i = 0; i < jsonArrayLegs.length(); i++) {
                    JSONObject jObjLegs = jsonArrayLegs.getJSONObject(i);
                    value = value + Float.parseFloat(jObjLegs.getString("duration"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }
}
