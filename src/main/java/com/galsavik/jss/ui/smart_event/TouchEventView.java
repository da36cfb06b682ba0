/*
 * A view that draws one green straight line from where a touch went down to the finger's latest
 * position, redrawing on every down and move event. Lifting the finger leaves the last line on
 * screen.
 */
package com.galsavik.jss.ui.smart_event;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchEventView extends View {
    private Paint paint = new Paint();
    private Path path = new Path();
    /**
     * Line endpoints in view coordinates; all start at 0, so before the first touch both ends sit
     * at (0,0).
     */
    public float downxpos = 0.0f;
    public float downypos = 0.0f;
    public float upxpos = 0.0f;
    public float upypos = 0.0f;

    public TouchEventView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setColor(Color.GREEN);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(this.downxpos, this.downypos, this.upxpos, this.upypos, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }
        } else {
            // A new touch starts the line at the down position
            this.downxpos = motionEvent.getX();
            this.downypos = motionEvent.getY();
        }
        // Runs for both down and move, so a new line starts with zero length; down at (10,20) then
        // a move to (110,20) gives a 100-pixel horizontal line.
        this.upxpos = motionEvent.getX();
        this.upypos = motionEvent.getY();
        invalidate();
        // Returning true for ACTION_DOWN keeps the move events of the gesture coming to this view;
        // up, cancel and other actions return false above and leave the line as it was.
        return true;
    }
}
