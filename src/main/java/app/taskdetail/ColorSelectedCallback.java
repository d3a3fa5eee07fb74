/*
 * Handles a color picked in the task detail color picker. It hides the picker overlay, shows the
 * new color on the picker item, writes it to the fragment's task and then refreshes the save
 * button. The fragment's views must already be bound, since each missing one throws an
 * uninitialized-property exception before anything further changes.
 */
package app.taskdetail;

import android.view.View;

import com.obvovo.paralleus.customviews.ColorPickerItemView;

import app.model.Task;
import app.model.TaskColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class ColorSelectedCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;

    @Override
    public final Object invoke(Object _color) {
        TaskColor color = (TaskColor) _color;
        Intrinsics.checkNotNullParameter(color, "color");
        View colorPickerBackground = owner.colorPickerBackground;
        if (colorPickerBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorPickerBackground");
            throw null;
        } else {
            // Visibility 4 is INVISIBLE, so the overlay closes as soon as a color is chosen.
            colorPickerBackground.setVisibility(4);
            ColorPickerItemView colorPickerItem = owner.colorPickerItem;
            if (colorPickerItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorPickerItem");
                throw null;
            } else {
                colorPickerItem.setColor(color);
                Task task = owner.task;
                // A null task throws here, after the overlay and item have already changed but
                // before the color is stored.
                Objects.requireNonNull(task);
                Intrinsics.checkNotNullParameter(color, "<set-?>");
                task.color = color;
                // Called only after task.color is written, so the save button is refreshed against
                // the new color.
                owner.updateSaveButton();
                return Unit.INSTANCE;
            }
        }
    }

    public ColorSelectedCallback(TaskDetailFragment owner) {
        super(1);
        this.owner = owner;
    }
}
