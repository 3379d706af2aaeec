/*
 * Gives tests copies of the markers and polylines a MapView's map holds, and taps the view as a
 * finger would. A marker tap finds its screen point by calling MapView's private screenX and
 * screenY through reflection. An info-window tap first draws the view once onto an off-screen
 * bitmap, then reads the private infoWindow rectangle and taps its centre.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Tests only: what the stand-in map shows, and a finger's tap where it draws a marker or its title box. */
public final class MapTaps {

    private MapTaps() {
    }

    public static List<Marker> markers(MapView view) {
        // A copy, so a test that iterates or changes the list cannot disturb the map's own list.
        return new ArrayList<>(view.getMap().markers);
    }

    public static List<Polyline> lines(MapView view) {
        return new ArrayList<>(view.getMap().polylines);
    }

    public static void tap(MapView view, Marker marker) {
        try {
            Method x = MapView.class.getDeclaredMethod("screenX", LatLng.class);
            Method y = MapView.class.getDeclaredMethod("screenY", LatLng.class);
            x.setAccessible(true);
            y.setAccessible(true);
            tap(view, (float) x.invoke(view, marker.getPosition()), (float) y.invoke(view, marker.getPosition()));
        } catch (ReflectiveOperationException e) {
            // A missing or renamed private member fails the test outright rather than skipping the
            // tap.
            throw new AssertionError(e);
        }
    }

    /** Taps the title box that the last tapped marker opened, where the map draws it. */
    public static void tapInfoWindow(MapView view) {
        // Drawing sets infoWindow to where the box is drawn; reading the field before any draw can
        // find no rectangle.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        try {
            Field box = MapView.class.getDeclaredField("infoWindow");
            box.setAccessible(true);
            RectF rect = (RectF) box.get(view);
            tap(view, rect.centerX(), rect.centerY());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(MapView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down at the same point, so the view sees a short
        // tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
