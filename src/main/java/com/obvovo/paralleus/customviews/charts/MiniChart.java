/*
 * Draws one day as a horizontal bar scaled from minute 0 to 1440, with hour labels underneath. The
 * bar is first filled with the busy colour, then the free runs and the collision runs are painted
 * over it. Any minute in neither list therefore shows as busy, and collisions win where both lists
 * overlap.
 */
package com.obvovo.paralleus.customviews.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.model.SimpleTaskBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * One day as a horizontal bar from minute 0 to 1440: free runs, collision runs and the busy rest
 * in three colours, with hour labels at 0, 6, 12, 18 and 24 below it.
 */
public final class MiniChart extends View {
    private static final int BUSY_COLOR = 0xFF2196F3;
    private static final int FREE_COLOR = 0xFF4CAF50;
    private static final int COLLISION_COLOR = 0xFFF44336;
    private static final int LABEL_COLOR = 0xFF9E9E9E;

    private final float density;
    private final Paint barPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isBig;
    private boolean is24HoursFormat = true;
    private List<SimpleTaskBlock> freeMinutes = new ArrayList<>();
    private List<SimpleTaskBlock> collisionMinutes = new ArrayList<>();

    public MiniChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        labelPaint.setColor(LABEL_COLOR);
        setIsBig(false);
    }

    public void setIsBig(boolean value) {
        isBig = value;
        // The constructor calls this too, so the label size is set before the first measure. Big
        // uses 14 sp labels and a 24 dp bar; otherwise it is 11 sp and 16 dp.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value ? 14 : 11, getResources().getDisplayMetrics()));
    }

    public void setIs24HoursFormat(boolean value) {
        is24HoursFormat = value;
    }

    public void setFreeMinutes(List<SimpleTaskBlock> ranges) {
        freeMinutes = ranges;
    }

    public void setCollisionMinutes(List<SimpleTaskBlock> ranges) {
        collisionMinutes = ranges;
    }

    private float barHeight() {
        return (isBig ? 24 : 16) * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the bar, a 4 dp gap and a label line of 1.3 text sizes; the height spec is
        // ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (barHeight() + 4 * density + labelPaint.getTextSize() * 1.3f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float width = getWidth();
        final float bar = barHeight();
        barPaint.setColor(BUSY_COLOR);
        canvas.drawRect(0, 0, width, bar, barPaint);
        drawRuns(canvas, freeMinutes, FREE_COLOR, width, bar);
        drawRuns(canvas, collisionMinutes, COLLISION_COLOR, width, bar);
        for (int hour = 0; hour <= 24; hour += 6) {
            final float x = width * hour / 24f;
            if (hour > 0 && hour < 24) {
                // Ticks appear only at 6, 12 and 18; the edges get none.
                canvas.drawLine(x, 0, x, bar, labelPaint);
            }
            // The first label aligns left and the last aligns right, so both stay inside the view.
            labelPaint.setTextAlign(hour == 0 ? Paint.Align.LEFT : hour == 24 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // In 12-hour labels, 0 gives 12 AM, 6 gives 6 AM, 12 gives 12 PM, 18 gives 6 PM, and
            // 24 gives 12 AM again.
            final String label = is24HoursFormat ? String.valueOf(hour) : (hour % 12 == 0 ? 12 : hour % 12) + (hour % 24 < 12 ? " AM" : " PM");
            canvas.drawText(label, x, bar + 2 * density + labelPaint.getTextSize(), labelPaint);
        }
    }

    private void drawRuns(Canvas canvas, List<SimpleTaskBlock> runs, int color, float width, float bar) {
        barPaint.setColor(color);
        for (SimpleTaskBlock run : runs) {
            // Minutes map linearly to x: on a 720 px view, the run from minute 360 to 720 draws
            // from 180 to 360 px.
            canvas.drawRect(width * run.startMinute / 1440f, 0, width * run.endMinute / 1440f, bar, barPaint);
        }
    }
}
