/*
 * Same pattern as ImageButton48, but it inflates the centered layout and reads its attributes
 * through AlarmThemeAttrs.textAttrs. The constructor finds the root, text and image views, puts a
 * ripple on the root, and applies the label and an optional image resource. Clicks are wired on
 * the root view through a SwitchClickListener built with 1 instead of 0.
 */
package com.obvovo.paralleus.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.activityactions.AlarmThemeAttrs;

import app.click.SwitchClickListener;

import app.reminder.ReminderUtilsKt;

import com.google.android.material.textview.MaterialTextView;
import com.obvovo.paralleus.R;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ImageButton48Center extends ConstraintLayout {
    
    public static final int $stable;
    /** The name the click listeners read; same value as $stable. */
    public static final int defaultStyle = 0;
    public final View rootView;
    public final MaterialTextView textView;
    
    static {
       $stable = 0;
    }
    
    public ImageButton48Center(Context context, AttributeSet attrs) {
       super(context, attrs, 0);
   	   // Attaching with true puts the inflated views under this layout, so the lookups below
   	   // resolve them.
   	   LayoutInflater.from(context).inflate(R.layout.image_button_48_center, this, true);
       View view = this.findViewById(R.id.rootView);
       this.rootView = view;
       view = this.findViewById(R.id.textView);
       MaterialTextView materialTextView = (MaterialTextView)view;
       this.textView = materialTextView;
       view = this.findViewById(R.id.imageView);
       AppCompatImageView imageView = (AppCompatImageView)view;
       view = this.rootView;
       ReminderUtilsKt.setRippleBackground(view, R.color.color_ripple, R.color.darkThemeControl);
       // Index 1 supplies the label and index 0 the image resource; a missing label passes null to
       // setText.
       TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AlarmThemeAttrs.textAttrs);
       String text = styledAttrs.getString(1);
       int imageResId = styledAttrs.getResourceId(0, -1);
       materialTextView.setText((CharSequence)text);
       // -1 means no image attribute, so the layout's own image background stays.
       if (imageResId != -1) {
          imageView.setBackgroundResource(imageResId);
       }

       // The TypedArray is released only after both reads.
       styledAttrs.recycle();
   }
    
    public final void setOnClickListener(Function0<Unit> listener) {
      // The callback is bound to rootView, the view carrying the ripple, not to this outer layout.
      this.rootView.setOnClickListener((OnClickListener)(new SwitchClickListener(listener, 1)));
   }
    
    public final void setText(String text) {
      this.textView.setText((CharSequence)text);
   }
}
