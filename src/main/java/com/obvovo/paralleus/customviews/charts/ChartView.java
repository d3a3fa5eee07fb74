/*
 * Draws one day's tasks as blocks on a vertical time axis and reports taps on them. The setters
 * only store values. A caller sets the tasks and calls updateTimeRange to fit the drawn window to
 * them. layoutBlocks, also run on each size change, then turns each block's column and minutes
 * into its rect, which drawing and hit testing both read. onMeasure takes its height from the same
 * window.
 */
package com.obvovo.paralleus.customviews.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.model.SimpleTaskBlock;
import app.model.SimpleTime;
import app.model.TaskBlock;
import app.model.TaskColor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The day chart: hours run downwards at chartScale dp per minute, each task is a block in its
 * column (TaskBlock.lineNumber), hour labels sit on the left. A tap on a block reports its id.
 */
public final class ChartView extends View {
    private static final int LABEL_COLOR = 0xFF9E9E9E;
    private static final int GRID_COLOR = 0xFF616161;
    private static final int FREE_COLOR = 0x554CAF50;
    private static final int COLLISION_COLOR = 0x88F44336;

    private final float density;
    private final Paint linePaint = new Paint();
    private final Paint bandPaint = new Paint();
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private List<TaskBlock> tasks = new ArrayList<>();
    private List<SimpleTaskBlock> freeMinutes = new ArrayList<>();
    private List<SimpleTaskBlock> collisionMinutes = new ArrayList<>();
    private int numberOfLines = 1;
    private float chartScale = 1.5f;
    private boolean is24HoursFormat = true;
    private boolean showFreeMinutes;
    private boolean showCollisionMinutes;
    private boolean showGrid;
    private boolean showText;
    // The drawn window, whole hours from the earliest start to the latest end.
    private int startMinute = 0;
    private int endMinute = 1440;
    private Function1<? super Long, Unit> onBlockClickListener;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(GRID_COLOR);
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        labelPaint.setColor(LABEL_COLOR);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnBlockClickListener(Function1<? super Long, Unit> listener) {
        onBlockClickListener = listener;
    }

    public void setChartScale(float scale) {
        chartScale = scale;
    }

    public void setIs24HoursFormat(boolean value) {
        is24HoursFormat = value;
    }

    public void setShowFreeMinutes(boolean value) {
        showFreeMinutes = value;
    }

    public void setShowCollisionMinutes(boolean value) {
        showCollisionMinutes = value;
    }

    public void setShowGrid(boolean value) {
        showGrid = value;
    }

    public void setShowText(boolean value) {
        showText = value;
    }

    public void setFreeMinutes(List<SimpleTaskBlock> ranges) {
        freeMinutes = ranges;
    }

    public void setCollisionMinutes(List<SimpleTaskBlock> ranges) {
        collisionMinutes = ranges;
    }

    public void setNumberOfLines(int lines) {
        numberOfLines = lines;
    }

    public void setTasks(List<TaskBlock> blocks) {
        tasks = blocks;
    }

    /**
     * Rounds the earliest start down and the latest end up to whole hours, keeping at least one
     * hour and never going past minute 1440. Blocks from 570 (9:30) to 850 (14:10) give 540 to
     * 900. One block from 600 to 600 gives 600 to 660. No blocks give the whole day, 0 to 1440.
     */
    public void updateTimeRange() {
        int start = 1440;
        int end = 0;
        for (TaskBlock block : tasks) {
            start = Math.min(start, block.startMinute);
            end = Math.max(end, block.endMinute);
        }
        if (tasks.isEmpty()) {
            start = 0;
            end = 1440;
        }
        startMinute = start / 60 * 60;
        endMinute = Math.min(1440, Math.max((end + 59) / 60 * 60, startMinute + 60));
    }

    /** Fills each block's rect from its column and minutes in the current size. */
    public void layoutBlocks() {
        final float left = labelWidth();
        // Columns share the width right of the labels equally, and max(1, …) keeps a line count of
        // 0 from dividing by zero. Width 1080, labels of 150 and 3 lines give 310 px columns, with
        // a 2 dp gap on each side of a block.
        final float columnWidth = (getWidth() - left) / Math.max(1, numberOfLines);
        final float gap = 2 * density;
        for (TaskBlock block : tasks) {
            final float x = left + block.lineNumber * columnWidth;
            block.rect = new RectF(x + gap, yOf(block.startMinute), x + columnWidth - gap, yOf(block.endMinute));
        }
    }

    private float labelWidth() {
        // Measures a sample of the widest hour label in the current format, plus 8 dp.
        return labelPaint.measureText(is24HoursFormat ? "00:00" : "12:00 AM") + 8 * density;
    }

    private float yOf(int minute) {
        // 8 dp top margin, then chartScale dp per minute past startMinute. With density 2, scale
        // 1.5 and startMinute 540, minute 600 lies at 16 + 60 × 1.5 × 2 = 196 px.
        return 8 * density + (minute - startMinute) * chartScale * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec. The height ignores the spec and covers the window down to
        // endMinute, plus an 8 dp bottom margin.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (yOf(endMinute) + 8 * density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Block rects depend on the width, so they are rebuilt on every size change.
        layoutBlocks();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float left = labelWidth();
        final float right = getWidth();
        if (showFreeMinutes) {
            // The drawing order sets the layering: free bands first, under everything, then hour
            // lines and labels, then blocks, then the translucent collision bands on top.
            drawBands(canvas, freeMinutes, FREE_COLOR, left, right);
        }
        for (int hour = startMinute / 60; hour * 60 <= endMinute; hour++) {
            final float y = yOf(hour * 60);
            if (showGrid) {
                canvas.drawLine(left, y, right, y, linePaint);
            }
            // Lowering the baseline by a third of the text size roughly centres the label on the
            // hour line. The loop includes the hour at endMinute.
            canvas.drawText(new SimpleTime(hour * 60).formatTime(is24HoursFormat), 2 * density, y + labelPaint.getTextSize() / 3, labelPaint);
        }
        final float inset = 4 * density;
        for (TaskBlock block : tasks) {
            if (block.rect == null) {
                continue;
            }
            final int color = TaskColor.resolver.colorResource(getContext(), block.color);
            // Weighted brightness, 0.299 R + 0.587 G + 0.114 B in integers, picks the text colour.
            // White gives 255, so the text is black; pure red gives 76, so the text is white.
            final int textColor = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 150 ? Color.BLACK : Color.WHITE;
            blockPaint.setColor(color);
            canvas.drawRoundRect(block.rect, inset, inset, blockPaint);
            if (showText && block.text != null) {
                textPaint.setColor(textColor);
                // This is the width left for text after both insets, minus three insets kept free
                // for the alarm dot. It is clamped at 0 for very narrow blocks.
                final float space = block.rect.width() - 2 * inset - (block.showAlarm ? 3 * inset : 0);
                // drawText draws a single line, so newlines become spaces before the text is cut
                // with an ellipsis to fit. The clip then keeps it inside blocks shorter than the
                // text.
                final CharSequence text = TextUtils.ellipsize(block.text.replace('\n', ' '), textPaint, Math.max(0, space), TextUtils.TruncateAt.END);
                canvas.save();
                canvas.clipRect(block.rect);
                canvas.drawText(text, 0, text.length(), block.rect.left + inset, block.rect.top + inset + textPaint.getTextSize(), textPaint);
                canvas.restore();
            }
            if (block.showAlarm) {
                // alarm mark: a small dot in the top right corner
                blockPaint.setColor(textColor);
                canvas.drawCircle(block.rect.right - 2 * inset, block.rect.top + 2 * inset, inset, blockPaint);
            }
        }
        if (showCollisionMinutes) {
            drawBands(canvas, collisionMinutes, COLLISION_COLOR, left, right);
        }
    }

    private void drawBands(Canvas canvas, List<SimpleTaskBlock> ranges, int color, float left, float right) {
        bandPaint.setColor(color);
        for (SimpleTaskBlock range : ranges) {
            // Clamps each range to the drawn window and skips ranges that fall wholly outside it.
            final int from = Math.max(range.startMinute, startMinute);
            final int to = Math.min(range.endMinute, endMinute);
            if (from < to) {
                canvas.drawRect(left, yOf(from), right, yOf(to), bandPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TaskBlock hit = null;
        // Keeps the last match, which is the block drawn last and so on top.
        for (TaskBlock block : tasks) {
            if (block.rect != null && block.rect.contains(event.getX(), event.getY())) {
                hit = block;
            }
        }
        if (hit == null || onBlockClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Returning true for every event over a block keeps the following events of the gesture
        // coming. The id is reported only when the finger lifts over a block.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onBlockClickListener.invoke(hit.id);
        }
        return true;
    }
}
