/*
 * Stand-in for the Baidu map SDK's map view (not served here): a plain view without tiles that
 * draws its BaiduMap's lines, markers and my-location dot in Web Mercator around the map centre,
 * shows the info window's view above its point, and turns a tap on a marker into a marker click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {

    private static final double EARTH_CIRCUMFERENCE_M = 2 * Math.PI * 6378137;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Bitmap> icons = new HashMap<>();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing here, and onPause likewise; in the SDK these calls resume and pause the map's
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        icons.clear();
        removeAllViews();
    }

    void replaceInfoWindow(InfoWindow old, InfoWindow window) {
        if (old != null && old.view.getParent() == this) {
            removeView(old.view);
        }
        if (window != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Pixels the whole world spans at the current zoom. */
    private double worldSize() {
        return 256 * Math.pow(2, map.status.zoom);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF toScreen(LatLng p) {
        double world = worldSize();
        LatLng centre = map.status.target;
        float x = (float) ((mercatorX(p) - mercatorX(centre)) * world + getWidth() / 2.0);
        float y = (float) ((mercatorY(p) - mercatorY(centre)) * world + getHeight() / 2.0);
        return new PointF(x, y);
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (!icons.containsKey(descriptor.resourceId)) {
            icons.put(descriptor.resourceId, BitmapFactory.decodeResource(getResources(), descriptor.resourceId));
        }
        return icons.get(descriptor.resourceId);
    }

    /** Where a marker's image lies: its bottom centre is on the marker's point. */
    private RectF bounds(Marker marker) {
        MarkerOptions options = (MarkerOptions) marker.options;
        PointF p = toScreen(options.position);
        Bitmap bitmap = icon(options.icon);
        float w = bitmap != null ? bitmap.getWidth() : 24 * getResources().getDisplayMetrics().density;
        float h = bitmap != null ? bitmap.getHeight() : w;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            PointF p = toScreen(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int t = Math.round(p.y + window.yOffset - h);
            window.view.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays) {
            if (overlay.options instanceof PolylineOptions) {
                drawLine(canvas, (PolylineOptions) overlay.options);
            }
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            drawMyLocation(canvas, map.myLocationData);
        }
    }

    private void drawLine(Canvas canvas, PolylineOptions options) {
        List<LatLng> points = options.points;
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setColor(options.color);
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        RectF r = bounds(marker);
        Bitmap bitmap = icon(((MarkerOptions) marker.options).icon);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, r.left, r.top, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }

    private void drawMyLocation(Canvas canvas, MyLocationData data) {
        LatLng position = new LatLng(data.latitude, data.longitude);
        PointF p = toScreen(position);
        double metresPerPixel = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(data.latitude)) / worldSize();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196F3);
        canvas.drawCircle(p.x, p.y, (float) (data.accuracy / metresPerPixel), paint);
        paint.setColor(0xFF2196F3);
        canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
    }

    /**
     * Drags never pan or zoom the map here, unlike the SDK's view. A down and up within touch slop
     * over a marker only calls the marker listener, and its return value is ignored. Every event
     * is also passed to the touch listener and then consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null && map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                }
                break;
        }
        return true;
    }

    /** The top-most marker under a point, or null. */
    private Marker markerAt(float x, float y) {
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (overlay instanceof Marker && bounds((Marker) overlay).contains(x, y)) {
                return (Marker) overlay;
            }
        }
        return null;
    }
}
