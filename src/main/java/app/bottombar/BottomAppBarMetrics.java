package app.bottombar;

/**
 * Start and end coordinates plus radius, all 0 until set.
 */
public class BottomAppBarMetrics extends a2.e_2 implements Cloneable {
  protected BottomAppBarMetrics() {
    super(0);
  }

  public float startX;
  public float endX;
  public float startY;
  public float endY;
  public float radius;
}
