/*
 * Computes the next alarm id as one more than the largest alarmId among all stored alarms, wrapped
 * as a suspend function. invoke binds a fresh copy to the continuation and runs invokeSuspend
 * directly. invokeSuspend reads every alarm through the alarm DAO of the activity component's
 * database and scans them for the maximum.
 */
package app.activityactions;

import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.database.Database;
import app.db.AlarmEntity;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$generateAlarmId$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class GenerateAlarmIdSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new GenerateAlarmIdSuspendLambda(activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        ActivityParalleus activity = this.activity;
        Iterator<AlarmEntity> iterator = ((Database) activity.getComponent().database).alarmDao().getAll().iterator();
        // Find the stored alarm with the highest id, or none when the table is empty.
        Object maxAlarm;
        if (!iterator.hasNext()) {
            maxAlarm = null;
        } else {
            maxAlarm = iterator.next();
            // With a single alarm the loop is skipped and that alarm is the maximum. On equal ids
            // the earlier alarm stays, because only a strictly larger id replaces the current
            // maximum.
            if (iterator.hasNext()) {
                int maxId = ((AlarmEntity) maxAlarm).alarmId;
                do {
                    Object next = iterator.next();
                    int nextId = ((AlarmEntity) next).alarmId;
                    if (maxId < nextId) {
                        maxAlarm = next;
                        maxId = nextId;
                    }
                } while (iterator.hasNext());
            }
        }
        AlarmEntity alarm = (AlarmEntity) maxAlarm;
        // An empty table leaves 0 here, so the first id handed out is 1; stored ids 3, 7 and 5
        // give 7 + 1 = 8.
        int alarmId = 0;
        if (alarm != null) {
            alarmId = alarm.alarmId;
        }
        alarmId++;
        return new Integer(alarmId);
    }

    public GenerateAlarmIdSuspendLambda(ActivityParalleus activity, Continuation<? super GenerateAlarmIdSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
    }
}
