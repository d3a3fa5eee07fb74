package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Same counting as the other fab listener, but clears menuAnimator; dispatchAnimationEnd still
 * sees it set when it runs.
 */
public class BottomAppBarFabAnimListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;

  public BottomAppBarFabAnimListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    BottomAppBarPrivate.set(bottomAppBar, "animatingModeChangeCounter", (Integer) BottomAppBarPrivate.get(bottomAppBar, "animatingModeChangeCounter") + 1);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBarPrivate.call(bottomAppBar, "dispatchAnimationEnd", new Class<?>[0]);
    BottomAppBarPrivate.set(bottomAppBar, "menuAnimator", null);
  }
}
