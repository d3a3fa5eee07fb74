/*
 * Gives other names to four R.styleable attribute arrays. Each field refers to the same array
 * object as the R field it is set from.
 */
package app.activityactions;

import com.obvovo.paralleus.R;

public final class AlarmThemeAttrs {
   public static final int[] colorAttrs = R.styleable.ImageButton48;
   
   public static final int[] textAttrs = R.styleable.ImageButton48Center;
   
   public static final int[] iconAttrs = R.styleable.RoundButton;
   
   public static final int[] shapeAttrs = R.styleable.TextButton48To36;
}
