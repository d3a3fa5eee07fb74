/*
 * Base fragment that makes itself the host activity's back-press listener while it is resumed, and
 * clears that listener when it pauses. onBack hands the press to the activity's own
 * handleBackPress.
 */
package app.activityactions;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obvovo.paralleus.ActivityParalleus;

public class AlarmFragment extends Fragment implements ActivityParalleus.BackPressListener {
    public ActivityParalleus activityParalleus;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an ActivityParalleus.
        activityParalleus = (ActivityParalleus) context;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        getActivityParalleus().backPressListener = null;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getActivityParalleus().backPressListener = this;
    }
    
    @Override
    public void onBack() {
        getActivityParalleus().handleBackPress();
    }
    
    public final ActivityParalleus getActivityParalleus() {
        return activityParalleus;
    }
}
