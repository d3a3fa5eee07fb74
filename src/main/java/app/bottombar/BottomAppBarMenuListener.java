package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Does nothing when the animation was cancelled, so a cancelled run never swaps the menu or runs
 * the runnable.
 */
public class BottomAppBarMenuListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int menuCount;
  public final boolean showFab;
  public boolean cancelled;

  public BottomAppBarMenuListener(BottomAppBar bottomAppBar, ActionMenuView menuView, int menuCount, boolean showFab) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.menuCount = menuCount;
    this.showFab = showFab;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      final int pendingMenu = (Integer) BottomAppBarPrivate.get(bottomAppBar, "pendingMenuResId");
      boolean menuReplaced = pendingMenu != 0;

      // pendingMenuResId is reset before inflateMenu runs, so the pending value is used only once;
      // a zero value leaves the
      // menu untouched.
      if (pendingMenu != 0) {
        BottomAppBarPrivate.set(bottomAppBar, "pendingMenuResId", 0);
        bottomAppBar.getMenu().clear();
        bottomAppBar.inflateMenu(pendingMenu);
      }

      BottomAppBarMenuRunnable runnable = new BottomAppBarMenuRunnable(bottomAppBar, menuView, menuCount, showFab);

      // After a menu replacement the runnable waits for the menu view to be laid out again
      if (menuReplaced) {
        menuView.post(runnable);
      } else {
        runnable.run();
      }
    }
  }
}
