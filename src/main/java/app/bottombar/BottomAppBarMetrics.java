/*
 * Edge treatment for the bottom bar's shape that adds no path logic, only public start, end and
 * radius values.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public class BottomAppBarMetrics extends EdgeTreatment implements Cloneable {
  protected BottomAppBarMetrics() {
    super();
  }

  public float startX;
  public float endX;
  public float startY;
  public float endY;
  public float radius;
}
