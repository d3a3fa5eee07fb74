/*
 * One click listener class for three kinds of target. The constructor used sets a kind code, and
 * onClick uses it to pick a static handler: a ChartFragment or SettingsFragment target triggers
 * the activity's back handling, and an AlertDialog is dismissed.
 */
package app.chart;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.settings.SettingsFragment;

public final class ChartClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ChartClickListener(ChartFragment target) {
    this.kind = 0;
    this.target = target;
  }

  public ChartClickListener(AlertDialog target) {
    this.kind = 1;
    this.target = target;
  }

  public ChartClickListener(SettingsFragment target) {
    this.kind = 2;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 is ChartFragment and 1 is AlertDialog; any other value is treated as
    // SettingsFragment. The casts hold because each constructor pairs its kind with its own target
    // type.
    switch (kind) {
      case 0:
        invoke((ChartFragment) target);
        return;

      case 1:
        invoke((AlertDialog) target);
        return;

      default:
        invoke((SettingsFragment) target);
        return;
    }
  }

  private static void invoke(ChartFragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    fragment.getActivityParalleus().handleBackPress();
  }

  private static void invoke(AlertDialog target) {
    target.dismiss();
  }

  private static void invoke(SettingsFragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    fragment.getActivityParalleus().handleBackPress();
  }
}
