/*
 * Shared dialog click listeners, one per kind from 0 to 4, that differ only in the kind they
 * store. onClick ignores both the dialog and the button that was pressed, and switches on kind
 * alone.
 */
package app.activityactions;

import android.content.DialogInterface;

public final class AlarmDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    
    public AlarmDialogClickListener(int kind) { this.kind = kind; }
    
    /**
     * Each shared instance is created once, when the class loads, and callers compare or reuse
     * these same objects. Only kinds 0 to 3 have their own branch in onClick.
     */
    public static final AlarmDialogClickListener noOpListener       = new AlarmDialogClickListener(0);
    public static final AlarmDialogClickListener settingsListener    = new AlarmDialogClickListener(1);
    public static final AlarmDialogClickListener helpListener        = new AlarmDialogClickListener(2);
    public static final AlarmDialogClickListener reminderListener    = new AlarmDialogClickListener(3);
    public static final AlarmDialogClickListener defaultListener    = new AlarmDialogClickListener(4);
    // The name TaskDetailFragment uses for its OK button; every kind does nothing.
    public static final AlarmDialogClickListener OK = noOpListener;
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                // noOpListener
                break;
            }
            case 1: {
                // settingsListener
                break;
            }
            case 2: {
                // helpListener
                break;
            }
            case 3: {
                // reminderListener
                break;
            }
            // Kind 4 and any kind outside 0 to 3 end up here.
            default: {
                // defaultListener
                break;
            }
        }
    }
}
