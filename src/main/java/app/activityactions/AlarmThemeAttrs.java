package app.activityactions;

public final class AlarmThemeAttrs {
   /**
    * Elements of these final arrays can still be changed; treat them as read-only.
    */
   public static final int[] colorAttrs = new int[]{2130903482, 2130903483};
   
   public static final int[] textAttrs = new int[]{2130903480, 2130903481};
   
   public static final int[] iconAttrs = new int[]{2130903168, 2130903479, 2130903789};
   
   public static final int[] shapeAttrs = new int[]{2130903932};
}
