/*
 * Names twenty task colors without storing any color value in the enum itself. The shared
 * ColorResolver maps each constant to an Android color resource and resolves it through
 * ContextCompat.getColor into a packed ARGB int. The actual shade therefore comes from the app's
 * resources as seen by the given Context.
 */
package app.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.obvovo.paralleus.R;

import kotlin.NoWhenBranchMatchedException;

public enum TaskColor {
    RED,
    PINK,
    PURPLE,
    DEEP_PURPLE,
    INDIGO,
    BLUE,
    LIGHT_BLUE,
    CYAN,
    TEAL,
    GREEN,
    LIGHT_GREEN,
    LIME,
    YELLOW,
    AMBER,
    ORANGE,
    DEEP_ORANGE,
    BROWN,
    GRAY,
    BLUE_GRAY,
    BLACK;

    /**
     * ColorResolver holds no state, so this one shared instance can serve every lookup.
     */
    public static final TaskColor.ColorResolver resolver = new TaskColor.ColorResolver();

    public static final class ColorResolver {
        /**
         * Selects the resource id for the constant, then resolves it against context. The return
         * value is a color int ready for drawing, not a resource id, and it can vary with the
         * context's resource configuration.
         */
        public final int colorResource(Context context, TaskColor taskColor) {

            int colorRes;

            // Every current constant has a case. A constant added later without a case reaches
            // default and throws NoWhenBranchMatchedException. A null taskColor throws
            // NullPointerException at the switch itself.
            switch (taskColor) {
                    case RED:
                        colorRes = R.color.red;
                        break;
                    case PINK:
                        colorRes = R.color.pink;
                        break;
                    case PURPLE:
                        colorRes = R.color.purple;
                        break;
                    case DEEP_PURPLE:
                        colorRes = R.color.deepPurple;
                        break;
                    case INDIGO:
                        colorRes = R.color.indigo;
                        break;
                    case BLUE:
                        colorRes = R.color.blue;
                        break;
                    case LIGHT_BLUE:
                        colorRes = R.color.lightBlue;
                        break;
                    case CYAN:
                        colorRes = R.color.cyan;
                        break;
                    case TEAL:
                        colorRes = R.color.teal;
                        break;
                    case GREEN:
                        colorRes = R.color.green;
                        break;
                    case LIME:
                        colorRes = R.color.lime;
                        break;
                    case LIGHT_GREEN:
                        colorRes = R.color.lightGreen;
                        break;
                    case YELLOW:
                        colorRes = R.color.yellow;
                        break;
                    case AMBER:
                        colorRes = R.color.amber;
                        break;
                    case ORANGE:
                        colorRes = R.color.orange;
                        break;
                    case DEEP_ORANGE:
                        colorRes = R.color.deepOrange;
                        break;
                    case BROWN:
                        colorRes = R.color.brown;
                        break;
                    case GRAY:
                        colorRes = R.color.gray;
                        break;
                    case BLUE_GRAY:
                        colorRes = R.color.blueGray;
                        break;
                    case BLACK:
                        colorRes = R.color.black;
                        break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return ContextCompat.getColor(context, colorRes);
        }

        public ColorResolver() {

        }
    }
}
