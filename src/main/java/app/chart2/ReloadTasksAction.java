/*
 * Reloads the tasks for a fixed day and passes them to HeaderUpdater. HomeFragment hands this
 * action to the delete-day confirmation, together with the day that was selected when the button
 * was clicked.
 */
package app.chart2;

import app.model.SimpleDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadTasksAction extends Lambda implements Function0 {
    public final SimpleDate date;
    public final HomeFragment owner;

    public ReloadTasksAction(HomeFragment homeFragment, SimpleDate simpleDate) {
        super(0);
        this.owner = homeFragment;
        this.date = simpleDate;
    }

    @Override
    public Object invoke() {
        HomeFragment owner = this.owner;
        SimpleDate selected = this.date;
        int i = HomeFragment.homeIndex;
        owner.getActivityParalleus().getTasksForChart(selected.getDayRange(), new HeaderUpdater(owner, selected));
        return Unit.INSTANCE;
    }
}
