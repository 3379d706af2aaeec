/*
 * Produces the LatLng points of a curved line between two map positions. The control point starts
 * at midPoint and is then pushed by the offsets.
 */
package com.pribenix.android.helpers;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapCurveHelper {

    // Quadratic Bezier curve between the two points, running from the lower to the higher longitude
    public static List<LatLng> getBezierCurve(LatLng innerStart, LatLng innerEnd, double offsetCtrlX, double offsetCtrlY, boolean directionUp) {
        List<LatLng> curve = new ArrayList<>();
        try {
            LatLng start = innerStart;
            LatLng end = innerEnd;
            // Ordering the ends by longitude makes the side the curve bends to depend on
            // directionUp rather than on argument order.
            if (start.longitude > end.longitude) {
                start = innerEnd;
                end = innerStart;
            }

            // midPoint takes the larger latitude and the larger longitude, not an average, so the
            // control point starts at the bounding box's north-east corner.
            LatLng ctrl = midPoint(start, end);

            // ctrlX holds a latitude and ctrlY a longitude, and the formulas below pair them that
            // way.
            double ctrlX = ctrl.latitude;
            double ctrlY = ctrl.longitude;

            if (Math.abs(start.longitude - end.longitude) < 0.0001) {
                if (directionUp) {
                    ctrlY = ctrlY - offsetCtrlX;
                } else {
                    ctrlX = ctrlX + offsetCtrlY;
                    ctrlY = ctrlY + offsetCtrlX;
                }
            } else if (directionUp) {
                ctrlX = ctrlX + offsetCtrlX;
            } else {
                ctrlX = ctrlX - offsetCtrlX;
                ctrlY = ctrlY + offsetCtrlY;
            }

            curve.add(start);
            // Samples the curve in steps of 0.05; start and end are also added explicitly so both
            // endpoints are present.
            for (double i = 0.0; i <= 1; i += 0.05) {
                double xa = (1 - i) * (1 - i) * start.longitude + 2 * (1 - i) * i * ctrlY + i * i * end.longitude;
                double ya = (1 - i) * (1 - i) * start.latitude + 2 * (1 - i) * i * ctrlX + i * i * end.latitude;
                curve.add(new LatLng(ya, xa));
            }
            curve.add(end);

        } catch (Exception ignored) {

        }

        // Any exception, such as a null input, leaves the points gathered so far, which may be an
        // empty list.
        return curve;
    }

    private static LatLng midPoint(LatLng coord1, LatLng coord2) {
        double val1 = (coord1.longitude > coord2.longitude) ? coord1.longitude : coord2.longitude;
        double val2 = (coord1.latitude > coord2.latitude) ? coord1.latitude : coord2.latitude;

        return new LatLng(val2, val1);
    }
}
