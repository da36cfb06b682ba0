/*
 * Holds a bitmap at a point. The size getters read the bitmap, and the position getters read the
 * Point. addX and addY move it by a delta, while setX and setY place it. The Point is kept by
 * reference, so moves also change the caller's Point. count is static and shared by all instances.
 */
package com.galsavik.jss.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class ColorBallArea {

    public static int count;
    public int id;
    public Context mContext;
    public Point point;

    public Bitmap bitmap;

    public ColorBallArea(Context context, Bitmap remoteBitmap, Point p, int id1) {
        id = id1;
        mContext = context;
        point = p;
        bitmap = remoteBitmap;
    }
    /**
     * Example: x of 10 with dx of 5 gives 15; a negative dx moves it left.
     */
    public void addX(int dx) {
        point.x += dx;
    }

    public void addY(int dy) {
        point.y += dy;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Reads the bitmap's current height each time, so replacing bitmap changes the reported size.
     */
    public int getHeightOfBall() {
        return bitmap.getHeight();
    }

    public int getID() {
        return id;
    }

    public int getWidthOfBall() {
        return bitmap.getWidth();
    }

    public int getX() {
        return point.x;
    }

    public int getY() {
        return point.y;
    }

    public void setX(int x1) {
        point.x = x1;
    }

    public void setY(int y1) {
        point.y = y1;
    }
}
