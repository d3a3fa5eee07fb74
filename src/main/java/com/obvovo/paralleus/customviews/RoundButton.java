/*
 * Round icon button built from an inflated layout with an image and a separate ripple view.
 * Attribute index 1 gives the icon drawable, index 2 the ripple view's background, and index 0 the
 * icon's padding on all four sides, defaulting to 8dp. Clicks are handled on the ripple view
 * through a SwitchClickListener built with 2.
 */
package com.obvovo.paralleus.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.activityactions.AlarmThemeAttrs;

import app.click.SwitchClickListener;

import app.reminder.ReminderUtilsKt;

import com.obvovo.paralleus.R;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RoundButton extends RelativeLayout {
    
    public static final int $stable;
    /** The name the click listeners read; same value as $stable. */
    public static final int defaultStyle = 0;
    public final View rippleView;
    
    static {
       $stable = 0;
    }
    
    public RoundButton(Context context, AttributeSet attrs) {
       super(context, attrs, 0);
       LayoutInflater.from(context).inflate(R.layout.round_button, this, true);
       ImageView imageView = (ImageView)this.findViewById(R.id.image);
       View imageBackground = this.findViewById(R.id.ripple_view);
       this.rippleView = imageBackground;
       TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AlarmThemeAttrs.iconAttrs);
       imageView.setImageDrawable(styledAttrs.getDrawable(1));
       imageBackground.setBackground(styledAttrs.getDrawable(2));
       // getDimension returns pixels as a float and the cast truncates it, so 10.5px becomes 10.
       // The 8dp fallback applies only when the attribute is absent.
       int padding = (int)styledAttrs.getDimension(0, (float)ReminderUtilsKt.dpToPx(context, 8));
       imageView.setPadding(padding, padding, padding, padding);
       styledAttrs.recycle();
   }
    
    public final void setOnClickListener(Function0<Unit> listener) {
      // The listener sits on the ripple view, whose background came from attribute index 2.
      this.rippleView.setOnClickListener((OnClickListener)(new SwitchClickListener(listener, 2)));
   }
}
