/*
 * Text-only button that inflates a layout with a root view and a text view and sets its label from
 * attribute index 0 of AlarmThemeAttrs.shapeAttrs. The ripple background is put on the text view,
 * not the root. setBgColor rebuilds it later with a new background color. Clicks are registered on
 * the root view through a DispatchClickListener that receives this view and the Kotlin callback.
 */
package com.obvovo.paralleus.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activityactions.AlarmThemeAttrs;

import app.click.DispatchClickListener;

import app.reminder.ReminderUtilsKt;

import com.google.android.material.textview.MaterialTextView;
import com.obvovo.paralleus.R;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TextButton48To36 extends ConstraintLayout {
    
    public static final int $stable;
    /** The name the click listeners read; same value as $stable. */
    public static final int defaultStyle = 0;
    public final View rootView;
    public final MaterialTextView textView;
    
    static {
       $stable = 0;
    }
    
    public TextButton48To36(Context context, AttributeSet attrs) {
       super(context, attrs, 0);
       LayoutInflater.from(context).inflate(R.layout.text_button_48_to_36, this, true);
       View view = this.findViewById(R.id.rootView);
       this.rootView = view;
       view = this.findViewById(R.id.textView);
       MaterialTextView materialTextView = (MaterialTextView)view;
       this.textView = materialTextView;
       // The third argument is the background color passed to the ripple helper. setBgColor
       // replaces it later.
       ReminderUtilsKt.setRippleBackground((View)materialTextView, R.color.color_ripple, R.color.darkThemeControl);
       TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AlarmThemeAttrs.shapeAttrs);
       String text = styledAttrs.getString(0);
       materialTextView.setText((CharSequence)text);
       styledAttrs.recycle();
   }
    
    /**
     * bgColor goes where the constructor passed R.color.darkThemeControl, so callers pass the same
     * kind of color resource id. The whole ripple background is rebuilt each call.
     */
    public final void setBgColor(int bgColor) {
      MaterialTextView textView = this.textView;
      ReminderUtilsKt.setRippleBackground((View)textView, R.color.color_ripple, bgColor);
   }
    
    public final void setOnClickListener(Function0<Unit> listener) {
      // Unlike the other buttons, this wraps the callback with the outer view itself, while the
      // listener is still attached to rootView.
      this.rootView.setOnClickListener((OnClickListener)(new DispatchClickListener((View)this, listener)));
   }
    
    /**
     * TextView.setTextColor takes a resolved color int, not a resource id, unlike setBgColor.
     */
    public final void setTextColor(int textColor) {
      this.textView.setTextColor(textColor);
   }
}
