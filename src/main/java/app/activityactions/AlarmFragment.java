package app.activityactions;

import android.content.Context;

import androidx.fragment.app.n_2;

import com.obvovo.paralleus.ActivityParalleus;

public class AlarmFragment extends n_2 implements ActivityParalleus.BackPressListener {
    public ActivityParalleus activityParalleus;
    
    @Override
    public void G(Context context) {
        super.G(context);
        // The context must be an ActivityParalleus, or this cast throws.
        activityParalleus = (ActivityParalleus) context;
    }
    
    @Override
    public void N() {
        G = true;
        // The activity holds a single listener, so this clears it even if another fragment set it.
        getActivityParalleus().backPressListener = null;
    }
    
    @Override
    public void O() {
        G = true;
        // Replaces any listener registered before.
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
