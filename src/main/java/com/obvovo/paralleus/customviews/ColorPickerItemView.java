/*
 * Draws an anti-aliased, filled rounded rectangle that covers the whole view, in a color the
 * caller chooses. onSizeChanged records the bounds and either setColor overload records the paint
 * color. Each sets its own flag and calls invalidate only if the other flag is already set, so a
 * redraw is requested once both are known, whichever comes first. The corner radius is 16dp,
 * converted to pixels once in the constructor.
 */
package com.obvovo.paralleus.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.model.TaskColor;

import app.reminder.ReminderUtilsKt;

import androidx.core.content.ContextCompat;

public final class ColorPickerItemView extends View {
    
    /**
     * Used as both the x and y radius of every corner, in pixels.
     */
    public final float cornerRadius;
    
    public final Paint paint = new Paint();
    
    public boolean colorSet;
    
    public RectF rect;
    
    public boolean sizeSet;
    
    public ColorPickerItemView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.cornerRadius = ReminderUtilsKt.dpToPx(context, 16);
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL);
   }
    
    @Override
    public void onDraw(Canvas canvas) {
      // rect comes from the latest onSizeChanged, so drawing depends on a size having been
      // assigned first.
      RectF rect = this.rect;
      canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, this.paint);
   }
    
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      float right = (float)width;
      float bottom = (float)height;
      // A new RectF is built on each size change so the shape tracks the current width and height,
      // from (0,0) to (width, height).
      this.rect = new RectF(0.0F, 0.0F, right, bottom);
      this.sizeSet = true;
      // Redraw only once both the size and the color are known
      if (this.colorSet) {
         this.invalidate();
      }

   }
    
    public final void setColor(int colorRes) {
      Paint paint = this.paint;
      Context context = this.getContext();
      // colorRes is a color resource id; ContextCompat turns it into a color int through this
      // view's context.
      paint.setColor(ContextCompat.getColor(context, colorRes));
      this.colorSet = true;
      if (this.sizeSet) {
         this.invalidate();
      }

   }
    
    public final void setColor(TaskColor color) {
      Paint paint = this.paint;
      TaskColor.ColorResolver companion = TaskColor.resolver;
      Context context = this.getContext();
      // The TaskColor is turned into a color int by the shared resolver, so this overload ends
      // with the same flag and redraw handling as the resource-id one.
      paint.setColor(companion.colorResource(context, color));
      this.colorSet = true;
      if (this.sizeSet) {
         this.invalidate();
      }

   }
}
