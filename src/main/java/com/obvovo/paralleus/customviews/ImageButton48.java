/*
 * Compound button that inflates a layout with a root view, a text view and an image view, and
 * takes its label and optional image from XML attributes. The root view gets a ripple background
 * and receives the clicks. The Kotlin callback is wrapped in a SwitchClickListener built with 0.
 * setText replaces the label after construction.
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

public final class ImageButton48 extends ConstraintLayout {
    
    public static final int $stable;
    /** The name the click listeners read; same value as $stable. */
    public static final int defaultStyle = 0;
    public final View rootView;
    public final MaterialTextView textView;
    
    static {
       $stable = 0;
    }
    
    public ImageButton48(Context context, AttributeSet attrs) {
     	  super(context, attrs, 0);
    	  // Passing this with true attaches the inflated views as children, so the findViewById
    	  // lookups below search them.
    	  LayoutInflater.from(context).inflate(R.layout.image_button_48, this, true);
     	  View textView = this.findViewById(R.id.rootView);
          this.rootView = textView;
          textView = this.findViewById(R.id.textView);
          MaterialTextView materialTextView = (MaterialTextView)textView;
          this.textView = materialTextView;
      	  View imView = this.findViewById(R.id.imageView);
      	  AppCompatImageView normImView = (AppCompatImageView)imView;
      	  View rippleView = this.rootView;
      	  // The ripple goes on the root view, the same view that setOnClickListener wires, so the
      	  // touch feedback matches the clickable area.
      	  ReminderUtilsKt.setRippleBackground(rippleView, R.color.color_ripple, R.color.darkThemeControl);
          
          // Index 1 of this attribute array is read as the label and index 0 as the image resource
          // id.
          TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AlarmThemeAttrs.colorAttrs);
           String text = styledAttrs.getString(1);
           int imageResId = styledAttrs.getResourceId(0, -1);
           materialTextView.setText(text);
           // -1 is the default when no image attribute was given; then the image view keeps
           // whatever background the layout set.
           if (imageResId != -1) {
        	     normImView.setBackgroundResource(imageResId);
           }

           // Recycled only after both values are read, because the TypedArray can't be used after
           // recycle.
           styledAttrs.recycle();
        }
    
    public final void setOnClickListener(Function0<Unit> listener) {
      // This is an overload taking a Kotlin function, not an override. The listener is set on
      // rootView rather than on this outer layout.
      this.rootView.setOnClickListener((OnClickListener)(new SwitchClickListener(listener, 0)));
    }
    
    public final void setText(String text) {
      this.textView.setText((CharSequence)text);
    }
}
