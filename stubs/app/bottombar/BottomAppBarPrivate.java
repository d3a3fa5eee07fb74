package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in access to BottomAppBar's internals. The listeners in this package are copies of BottomAppBar's own inner listeners. The members
 * they touch (animatingModeChangeCounter, modeAnimator, menuAnimator, pendingMenuResId,
 * dispatchAnimationEnd, getActionMenuViewTranslationX) are private or protected in the library
 * with no public equivalent, so they are reached here by reflection under the library's names.
 */
final class BottomAppBarPrivate {
  private BottomAppBarPrivate() {
  }

  static Object get(BottomAppBar bar, String name) {
    try {
      Field field = BottomAppBar.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(bar);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static void set(BottomAppBar bar, String name, Object value) {
    try {
      Field field = BottomAppBar.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(bar, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static Object call(BottomAppBar bar, String name, Class<?>[] types, Object... args) {
    try {
      Method method = BottomAppBar.class.getDeclaredMethod(name, types);
      method.setAccessible(true);
      return method.invoke(bar, args);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
