// Stand-in for Google Maps (play-services-maps), whose renderer runs in the Google Play services
// host that no machine here has: a plain map that calls onMapReady and draws what it is given.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Draws its GoogleMap in the Web Mercator projection around the camera: plain sea, the lines as
 * strokes and the markers as dots, with the tapped marker's title in a box above it. A tap on a
 * marker goes to the marker-click listener and, unless that consumes it, opens the marker's box
 * and centres the camera on it; a tap on the box goes to the info-window listener.
 */
public class MapView extends FrameLayout {
    private static final int SEA = Color.rgb(170, 211, 223);

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final RectF infoWindow = new RectF();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Lifecycle calls do nothing here, while the library's MapView needs them forwarded from the
     * host to work.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, map.cameraZoom);
    }

    private float screenX(LatLng p) {
        return (float) ((p.longitude - map.cameraTarget.longitude) / 360 * worldSize() + getWidth() / 2f);
    }

    private float screenY(LatLng p) {
        return (float) ((mercatorY(map.cameraTarget.latitude) - mercatorY(p.latitude)) * worldSize() + getHeight() / 2f);
    }

    // Distance from the equator as a fraction of the world's width
    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(SEA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        for (Polyline line : map.polylines) {
            paint.setStrokeWidth(line.getWidth() * density);
            LatLng previous = null;
            for (LatLng point : line.getPoints()) {
                if (previous != null) {
                    canvas.drawLine(screenX(previous), screenY(previous), screenX(point), screenY(point), paint);
                }
                previous = point;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker marker : map.markers) {
            canvas.drawCircle(screenX(marker.getPosition()), screenY(marker.getPosition()), 6 * density, paint);
        }
        infoWindow.setEmpty();
        Marker shown = map.infoWindowMarker;
        if (shown != null && shown.getTitle() != null) {
            paint.setTextSize(14 * density);
            float x = screenX(shown.getPosition());
            float y = screenY(shown.getPosition()) - 10 * density;
            float pad = 8 * density;
            infoWindow.set(x - paint.measureText(shown.getTitle()) / 2 - pad, y - paint.getTextSize() - 2 * pad,
                    x + paint.measureText(shown.getTitle()) / 2 + pad, y);
            paint.setColor(Color.WHITE);
            canvas.drawRect(infoWindow, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(shown.getTitle(), infoWindow.left + pad, y - pad, paint);
        }
    }

    /**
     * Only taps are handled: drags and pinches neither pan nor zoom, unlike the library's map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        Marker shown = map.infoWindowMarker;
        if (shown != null && infoWindow.contains(event.getX(), event.getY())) {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(shown);
            }
            return true;
        }
        Marker hit = null;
        float best = 24 * density;
        for (Marker marker : map.markers) {
            float d = (float) Math.hypot(screenX(marker.getPosition()) - event.getX(), screenY(marker.getPosition()) - event.getY());
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null && (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit))) {
            map.infoWindowMarker = hit;
            map.cameraTarget = hit.getPosition();
        } else if (hit == null) {
            map.infoWindowMarker = null;
        }
        invalidate();
        return true;
    }
}
