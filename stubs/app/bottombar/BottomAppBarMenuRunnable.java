package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Stand-in for the Runnable of Material's BottomAppBar.translateActionMenuView (not public): moves the menu view to the translation
 * that BottomAppBar computes for the FAB alignment mode and attachment.
 */
public class BottomAppBarMenuRunnable implements Runnable {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int fabAlignmentMode;
  public final boolean fabAttached;

  public BottomAppBarMenuRunnable(BottomAppBar bottomAppBar, ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.fabAlignmentMode = fabAlignmentMode;
    this.fabAttached = fabAttached;
  }

  @Override
  public void run() {
    // getActionMenuViewTranslationX is protected in BottomAppBar.
    int translationX = (Integer) BottomAppBarPrivate.call(bottomAppBar, "getActionMenuViewTranslationX",
        new Class<?>[] {ActionMenuView.class, int.class, boolean.class}, menuView, fabAlignmentMode, fabAttached);
    menuView.setTranslationX(translationX);
  }
}
