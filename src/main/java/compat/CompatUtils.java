/*
 * Static helpers that share no state. They cover a permission check that also consults the
 * matching app op, a compact identity string for debug text, argument guards, integer clamping,
 * and copying an ancestor's hint into editor info when an input connection is created.
 */
package compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.WithHint;

public class CompatUtils {

    // Returns 0 if granted, -1 if denied, -2 if granted but blocked by its app op.
    public static int checkOpPermission(Context context, String perm) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        String packageName = context.getPackageName();

        // The runtime permission is checked for this process's own pid and uid, and a denial
        // returns -1 at once without touching app ops.
        int permResult = context.checkPermission(perm, pid, uid);
        if (permResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Before API 23 no op is looked up, so the runtime check alone decides; a permission that
        // has no op also counts as granted.
        String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? AppOpsManager.permissionToOp(perm) : null;
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // Without a package name, the first package that shares this uid is used; a uid with no
        // packages counts as denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }

            packageName = packages[0];
        }

        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            // The NoThrow call returns a mode instead of throwing, and any mode other than
            // MODE_ALLOWED, such as ignored or errored, gives -2.
            mode = appOpsManager.noteProxyOpNoThrow(op, packageName);
        } else {
            mode = AppOpsManager.MODE_IGNORED;
        }
        return mode == AppOpsManager.MODE_ALLOWED
        ? PackageManager.PERMISSION_GRANTED : -2;
    }

    /**
     * Appends the short class name, an opening brace and the identity hash in hex, e.g.
     * Foo{1b6d3586 for an instance of Foo, or just null for a null object.
     */
    public static void appendIdentity(@Nullable Object obj, StringBuilder builder) {
        final String text;
        if (obj == null) {
            text = "null";
        } else {
            String className = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used, e.g. com.x.Outer$1 becomes Outer$1.
            if (className.length() <= 0) {
                className = obj.getClass().getName();
                int separator = className.lastIndexOf('.');
                if (separator > 0) {
                    className = className.substring(separator + 1);
                }
            }
            builder.append(className);
            builder.append('{');
            text = Integer.toHexString(System.identityHashCode(obj));
        }
        builder.append(text);
    }

    /**
     * Zero passes, and the exception carries no message.
     */
    public static int requireNonNegative(int number) throws IllegalArgumentException {
        if (number < 0) {
            throw new IllegalArgumentException();
        }
        return number;
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull Object message) {
        if (obj == null) {
            // The message goes through String.valueOf, so any object works and a null message
            // reads as null.
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * min is tested first, so when min exceeds max a low value yields min: clamp(5, 10, 3) returns
     * 10, while clamp(20, 10, 3) returns 3.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    // Copies the hint of the nearest WithHint ancestor into the editor info.
    public static InputConnection applyHintFromParent(@Nullable InputConnection ic,
    EditorInfo editorInfo, View target) {
        // A null connection is returned unchanged and the editor info is left alone, as is any
        // hint it already has.
        if (ic != null) {
            if (editorInfo.hintText == null) {
                ViewParent parent = target.getParent();
                // The walk stops at the first parent that is not a View, such as the view root,
                // and the nearest WithHint ancestor wins even if its hint is null.
                while (parent instanceof View) {
                    if (parent instanceof WithHint) {
                        editorInfo.hintText = ((WithHint) parent).getHint();
                        break;
                    }

                    parent = parent.getParent();
                }
            }
        }
        return ic;
    }

}
