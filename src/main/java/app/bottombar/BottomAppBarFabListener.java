/*
 * Keeps a BottomAppBar's private animation bookkeeping in step with one of its animations,
 * reading, writing and calling members by name through BottomAppBarPrivate.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Each start raises animatingModeChangeCounter once; each end runs dispatchAnimationEnd before
 * clearing modeAnimator, so dispatchAnimationEnd still sees it set.
 */
public class BottomAppBarFabListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;

  public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The cast assumes animatingModeChangeCounter holds an Integer; a null value would throw on
    // unboxing.
    BottomAppBarPrivate.set(bottomAppBar, "animatingModeChangeCounter", (Integer) BottomAppBarPrivate.get(bottomAppBar, "animatingModeChangeCounter") + 1);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBarPrivate.call(bottomAppBar, "dispatchAnimationEnd", new Class<?>[0]);
    // This listener itself never lowers the counter; it only clears modeAnimator.
    BottomAppBarPrivate.set(bottomAppBar, "modeAnimator", null);
  }
}
