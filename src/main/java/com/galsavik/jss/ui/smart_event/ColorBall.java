package com.galsavik.jss.ui.smart_event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * A draggable handle drawn by DrawArea and DrawLine: its bitmap, its id, and its top-left corner.
 */
public class ColorBall {
    private final Bitmap bitmap;
    private final Point point;
    private final int id;

    public ColorBall(Context context, Bitmap bitmap, Point point, int id) {
        this.bitmap = bitmap;
        this.point = point;
        this.id = id;
    }

    public int getWidthOfBall() {
        return bitmap.getWidth();
    }

    public int getHeightOfBall() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getX() {
        return point.x;
    }

    public int getY() {
        return point.y;
    }

    public void setX(int x) {
        point.x = x;
    }

    public void setY(int y) {
        point.y = y;
    }

    public int getID() {
        return id;
    }
}
