package app.activityactions;

public final class ClickRunnable implements Runnable {
    public final c3.a_2 onSuccess;
    public final int kind;
    
    public ClickRunnable(c3.a_2 onSuccess, int kind) {
        this.kind = kind;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public final void run() {
        // Every kind, including 0, calls onSuccess exactly once.
        switch(kind) {
            case 0: {
                onSuccess.a();
                break;
            }
            default: {
                onSuccess.a();
                break;
            }
        }
    }
}
