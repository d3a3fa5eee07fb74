package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Each start raises W once; each end runs w before clearing R, so w still sees R set.
 */
public class BottomAppBarFabListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;

  public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    bottomAppBar.W++;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.w(bottomAppBar);
    bottomAppBar.R = null;
  }
}
