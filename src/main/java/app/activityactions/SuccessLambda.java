package app.activityactions;

public final class SuccessLambda extends d3.d_2 implements c3.b_2 {
    public final c3.a_2<u2.d_2> onSuccess;
    
    public SuccessLambda(c3.a_2<u2.d_2> onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object f(Object unit) {
        // Runs onSuccess on the calling thread and ignores the value.
        onSuccess.a();
        return u2.d_2.a;
    }
}
