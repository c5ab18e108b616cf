/*
 * Computes the point a given fraction of the way between two map coordinates. The nested
 * implementation follows the great circle: it measures the angle between the points with the
 * haversine formula, blends their unit-sphere vectors with slerp weights and converts the result
 * back to degrees.
 */
package app.teldevik.nav;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {

    class SphericalInterpolator implements LatLngInterpolator {

        /**
         * Inputs are in radians, and the result is the angle at the sphere's centre, from 0 to pi.
         */
        private double centralAngle(double lat1, double lon1, double lat2, double lon2) {

            return 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2.0), 2) +
                    Math.cos(lat1) * Math.cos(lat2) *
                            Math.pow(Math.sin((lon1 - lon2) / 2.0), 2)));

        }

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {

            // Convert to radians.
            double lat1 = Math.toRadians(a.latitude);
            double lng1 = Math.toRadians(a.longitude);
            double lat2 = Math.toRadians(b.latitude);
            double lng2 = Math.toRadians(b.longitude);

            double cosLat1 = Math.cos(lat1);
            double cosLat2 = Math.cos(lat2);

            // Spherical linear interpolation along the great circle between the two points
            double d = centralAngle(lat1, lng1, lat2, lng2);
            double sinD = Math.sin(d);
            // Below this threshold the weights would divide by nearly zero, so coincident or
            // nearly antipodal points return a unchanged.
            if (sinD < 1E-6) return a;

            double cosLat1CosLng1 = cosLat1 * Math.cos(lng1);
            double cosLat2CosLng2 = cosLat2 * Math.cos(lng2);
            // For example, a=(0,0), b=(0,90) and fraction 0.5 give d=pi/2 and both weights 0.7071,
            // so x=y=0.7071 and z=0, and the result is (0,45).
            double weight1 = Math.sin((1 - fraction) * d) / sinD;
            double weight2 = Math.sin(fraction * d) / sinD;
            double xComponent = weight1 * cosLat1CosLng1 + weight2 * cosLat2CosLng2;

            double cosLat1SinLng1 = cosLat1 * Math.sin(lng1);
            double cosLat2SinLng2 = cosLat2 * Math.sin(lng2);
            double weightedY1 = weight1 * cosLat1SinLng1;
            double weightedY2 = weight2 * cosLat2SinLng2;
            double yComponent = weightedY1 + weightedY2;

            double zComponent = Math.sin(lat1) * weight1 + Math.sin(lat2) * weight2;

            double lat3 = Math.atan2(zComponent, Math.sqrt(xComponent * xComponent + yComponent * yComponent));
            double lng3 = Math.atan2(yComponent, xComponent);

            return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lng3));
        }


    }

    LatLng interpolate(float fraction, LatLng a, LatLng b);

}
