/*
 * Shows the tasks of one day, passed in as millis under SELECTED_DATE, in a RecyclerView with a
 * toolbar that animates into a multiple-selection state. Loading runs in steps: loadTasks fetches
 * the day's tasks asynchronously, then fetches all alarms, and AlarmsLoadedCallback merges the
 * alarm times and diffs the result into TasksAdapter. Row long-presses toggle ids in the adapter's
 * selectedIds, and each change reports the count back to the fragment, which shows or hides the
 * selection toolbar. Sort changes are persisted to shared preferences before a reload.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.ColorPickerItemView;

import app.activityactions.AlarmFragment;
import app.activityactions.GetTasksSuspendLambda;
import app.activityactions.ListUiCallbackLambdaAlt;
import app.click.DispatchClickListener;
import app.model.DateRange;
import app.model.SimpleDate;
import app.model.Task;
import app.model.TaskSortOrder;
import app.reminder.ReminderUtilsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class TasksOneDayFragment extends AlarmFragment {
  public static final int NO_POSITION = -1;
  public View rootView;
  public MaterialTextView textTitle;
  public MaterialTextView textSelected;
  public ConstraintLayout toolbar;
  public View imageSort;
  /**
   * Stays null until onCreateView finds a SELECTED_DATE argument. While it is null, loadTasks does
   * nothing.
   */
  public SimpleDate selectedDate;

  /**
   * The transition and the two constraint sets are shared by every toolbar switch between the
   * selection-shown and selection-hidden layouts.
   */
  public final ChangeBounds boundsTransition = new ChangeBounds();
  public final ConstraintSet shownConstraints = new ConstraintSet();
  public final ConstraintSet hiddenConstraints = new ConstraintSet();
  /**
   * Built in the constructor so the callbacks can capture the fragment. The views those callbacks
   * touch are assigned later, in onCreateView.
   */
  public final TasksAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_tasks_one_day, container, false);
    toolbar = rootView.findViewById(R.id.toolbar);
    // Each set copies the constraints from one of the two toolbar layouts. Applying a set to the
    // toolbar inside a delayed transition animates the change.
    shownConstraints.clone(getActivityParalleus(), R.layout.toolbar_tasks_one_day_multiple_mode_shown);
    hiddenConstraints.clone(getActivityParalleus(), R.layout.toolbar_tasks_one_day_multiple_mode_hidden);
    boundsTransition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
    boundsTransition.setDuration(500);
    textSelected = toolbar.findViewById(R.id.textSelected);

    View imageMode = toolbar.findViewById(R.id.imageMultipleModeOff);
    ViewUtils.setCircleRipple(imageMode, R.color.color_ripple, null, 2);
    imageMode.setOnClickListener(new DialogClickListener(this, 1));

    View imageDelete = toolbar.findViewById(R.id.imageDeleteTasks);
    ViewUtils.setCircleRipple(imageDelete, R.color.color_ripple, null, 2);
    imageDelete.setOnClickListener(new DialogClickListener(this, 2));

    View imageBack = rootView.findViewById(R.id.imageBack);
    ViewUtils.setCircleRipple(imageBack, R.color.color_ripple, null, 2);
    imageBack.setOnClickListener(new DialogClickListener(this, 0));

    textTitle = rootView.findViewById(R.id.textTitle);
    imageSort = rootView.findViewById(R.id.imageSort);

    ViewUtils.setCircleRipple(imageSort, R.color.color_ripple, null, 2);
    imageSort.setOnClickListener(new DispatchClickListener(inflater, this));

    RecyclerView recyclerTasks = rootView.findViewById(R.id.recyclerTasks);
    recyclerTasks.setAdapter(adapter);
    // Read once per view creation. Holders copy the flag on each bind, so a later settings change
    // shows only after the view is recreated.
    adapter.use24Hour = getActivityParalleus().getSettings().getIs24HourFormat();
    // -1 is the sentinel for no arguments or no key. In that case no list loads and the title is
    // left as inflated.
    long selectedDateLong = (getArguments() == null) ? -1 : getArguments().getLong("SELECTED_DATE", -1);

    if (selectedDateLong != -1) {
      // The millis are split into calendar fields in the default time zone. The month stays
      // Calendar's zero-based value, so a date in March gives month 2.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(selectedDateLong);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      selectedDate = new SimpleDate(year, month, day);
      TaskSortOrder sortType = getActivityParalleus().getSettings().getSortType();
      Intrinsics.checkNotNull(sortType);
      loadTasks(sortType);
      textTitle.setText(selectedDate.formatDate());
    }

    return rootView;
  }
  @Override
  public void onBack() {
    // While selecting, the first back press only leaves selection mode. Normal back handling
    // happens on the next press.
    if (adapter.multiSelectMode) {
      exitMultipleMode();
    } else {
      super.onBack();
    }
  }

  public TasksOneDayFragment() {
    super();
    // Called by toggleSelection with the new number of selected ids. A count of 0 means the last
    // selection was removed, so the mode is exited. Any other count slides the toolbar to its
    // shown layout and updates the counter text.
    Function1<Integer, Unit> onModeChanged = new Function1<Integer, Unit>() {
      @Override
      public Unit invoke(Integer selectedCount) {
        if (selectedCount == 0) {
          exitMultipleMode();
        } else {
          TransitionManager.beginDelayedTransition(toolbar, boundsTransition);
          shownConstraints.applyTo(toolbar);
          textSelected.setText(MessageFormat.format(getString(R.string.toolbar_selected), selectedCount));
        }
        return Unit.INSTANCE;
      }
    };

    // Passed to the adapter as onTaskClick. It opens the task's own screen by its id.
    Function1<Task, Unit> onItemClick = new Function1<Task, Unit>() {
      @Override
      public Unit invoke(Task task) {
        getActivityParalleus().showTaskFragment(task.id);
        return Unit.INSTANCE;
      }
    };
    // Becomes the adapter's onSelectionCountChanged. AlarmsLoadedCallback invokes it with the full
    // list size after each load, not with a selection count.
    Function1<Integer, Unit> onListLoaded = new Function1<Integer, Unit>() {
      @Override
      public Unit invoke(Integer listSize) {
        // Sorting only makes sense with more than one task
        imageSort.setVisibility((listSize > 1) ? View.VISIBLE : View.INVISIBLE);
        return Unit.INSTANCE;
      }
    };
    this.adapter = new TasksAdapter(onModeChanged, onItemClick, onListLoaded);
  }

  /**
   * All rows are rebound because any visible row may still carry the selected background. The
   * toolbar then animates back to its hidden layout.
   */
  public final void exitMultipleMode() {
    adapter.multiSelectMode = false;
    adapter.selectedIds.clear();
    adapter.notifyDataSetChanged();
    TransitionManager.beginDelayedTransition(toolbar, boundsTransition);
    hiddenConstraints.applyTo(toolbar);
  }

  /**
   * The preference is written only when the order actually changes, but the list always reloads.
   * Each enum ordinal maps to a stored string, so ordinal 2 is saved as DATE_END_ASC. An ordinal
   * outside 0 to 3 throws before anything is written.
   */
  public final void setSortType(final TaskSortOrder sortType) {
    PreferencesStore preferencesStore = getActivityParalleus().getSettings();
    if (preferencesStore.sortType != sortType) {
      preferencesStore.sortType = sortType;
      SharedPreferences.Editor editor = preferencesStore.tasksPrefs.edit();
      String sortKey;
      switch (sortType.ordinal()) {
        case 0:
          sortKey = "DATE_START_ASC";
          break;
        case 1:
          sortKey = "DATE_START_DESC";
          break;
        case 2:
          sortKey = "DATE_END_ASC";
          break;
        case 3:
          sortKey = "DATE_END_DESC";
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      editor.putString("PARAM_SORT_TYPE", sortKey);
      // apply commits asynchronously, while the in-memory sortType has already been updated for
      // the reload below.
      editor.apply();
    }
    loadTasks(sortType);
  }

  /**
   * Requests the tasks in the selected day's DateRange in the given order through runAsync.
   * ListUiCallbackLambdaAlt passes the list to onSuccess, which then requests all alarms. Only
   * AlarmsLoadedCallback, two asynchronous steps later, updates the adapter.
   */
  public final void loadTasks(final TaskSortOrder sortType) {
    if (selectedDate == null) {
      return;
    }

    final ActivityParalleus activity = getActivityParalleus();
    SimpleDate simpleDate = selectedDate;
    Intrinsics.checkNotNull(simpleDate);
    DateRange dayRange = simpleDate.getDayRange();
    Function1<List<Task>, Unit> onSuccess = new Function1<List<Task>, Unit>() {
      @Override
      public Unit invoke(List<Task> tasks) {
        getActivityParalleus().getAllAlarms(new AlarmsLoadedCallback(tasks, TasksOneDayFragment.this));
        return Unit.INSTANCE;
      }
    };
    activity.runAsync(new GetTasksSuspendLambda(activity, dayRange, sortType, null),
        new ListUiCallbackLambdaAlt(activity, onSuccess), null);
  }

  /**
   * Rows are identified by task id. A row counts as changed if its text, color, start, end or
   * signal time differ, so merging a new alarm time alone triggers a rebind.
   */
  public static final class TaskDiffCallback extends DiffUtil.Callback {
    public final List<Task> oldList;
    public final List<Task> newList;

    public TaskDiffCallback(final List<Task> oldList, final List<Task> newList) {
      super();
      this.oldList = oldList;
      this.newList = newList;
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    @Override
    public boolean areItemsTheSame(final int oldSize, final int newSize) {
      // Despite their names, both parameters are list positions, not sizes.
      return oldList.get(oldSize).id == newList.get(newSize).id;
    }

    @Override
    public boolean areContentsTheSame(final int oldSize, final int newSize) {
      Task oldItem = oldList.get(oldSize);
      Task newItem = newList.get(newSize);
      return (Intrinsics.areEqual(oldItem.text, newItem.text)) && (oldItem.color == newItem.color) && (oldItem.startDate == newItem.startDate) && (oldItem.endDate == newItem.endDate) && (oldItem.signalTime == newItem.signalTime);
    }
  }

  /**
   * Holds the displayed tasks and the ids selected in multiple-selection mode. Callbacks report to
   * the fragment: selection counts through onModeChanged, and list sizes after each load through
   * onSelectionCountChanged.
   */
  public static final class TasksAdapter extends RecyclerView.Adapter<TasksOneDayFragment.TasksAdapter.TaskViewHolder> {
    public final ArrayList<Task> tasks;
    /**
     * Holds task ids, not positions, so a selection stays with its task when the list reorders.
     * toggleSelection checks membership first, so each id appears at most once.
     */
    public final ArrayList<Long> selectedIds;
    public final Function1<Integer, Unit> onModeChanged;
    public final Function1<Task, Unit> onTaskClick;
    public final Function1<Integer, Unit> onSelectionCountChanged;
    public boolean use24Hour;
    public boolean multiSelectMode;

    @Override
    public void onBindViewHolder(final TasksOneDayFragment.TasksAdapter.TaskViewHolder holder, final int position) {
      Task task = tasks.get(position);
      holder.task = task;
      holder.use24HourFormat = use24Hour;
      holder.textTaskName.setText(holder.getTask().text);
      holder.colorView.setColor(holder.getTask().color);
      // The dates are passed as numbers, which DateFormat.format treats as epoch millis.
      String startEndDate = ((holder.use24HourFormat) ? holder.dateTimeFormat24.format(holder.getTask().startDate) + " - " + holder.dateTimeFormat24.format(holder.getTask().endDate) : holder.dateTimeFormat12.format(holder.getTask().startDate) + " - " + holder.dateTimeFormat12.format(holder.getTask().endDate));
      holder.textDateRange.setText(startEndDate);
      // A signalTime of -1 marks a task with no reminder, shown as gray text and a gray icon.
      if (holder.getTask().signalTime != -1L) {
        String signalTimeStr = (holder.use24HourFormat ? holder.dateTimeFormat24 : holder.dateTimeFormat12).format(holder.getTask().signalTime);
        holder.textSignalDate.setText(signalTimeStr);
        holder.textSignalDate.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_accent));
        holder.signalIcon.setImageResource(R.drawable.ic_alarm);
      } else {
        holder.textSignalDate.setText(holder.itemView.getContext().getString(R.string.no_reminder));
        holder.textSignalDate.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorGray));
        holder.signalIcon.setImageResource(R.drawable.ic_alarm_gray);
      }
      int background;
      // The selected background needs both the mode flag and the id, so a leftover id outside
      // selection mode doesn't highlight its row.
      if (multiSelectMode && selectedIds.contains(Long.valueOf(holder.getTask().id))) {
        background = R.color.color_gray_selection_multi;
      } else {
        background = R.color.colorDark;
      }
      holder.itemRoot.setBackgroundColor(ContextCompat.getColor(holder.itemRoot.getContext(), background));
    }

    @Override
    public TasksAdapter.TaskViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      return new TaskViewHolder(ViewUtils.inflateView(parent, R.layout.task_list_item, false));
    }

    public TasksAdapter(final Function1<? super Integer, Unit> onModeChanged, final Function1<? super Task, Unit> onTaskClick, final Function1<? super Integer, Unit> onSelectionCountChanged) {
      this.onModeChanged = (Function1<Integer, Unit>) onModeChanged;
      this.onTaskClick = (Function1<Task, Unit>) onTaskClick;
      this.onSelectionCountChanged = (Function1<Integer, Unit>) onSelectionCountChanged;
      // Defaults to 24-hour until the fragment copies the setting in onCreateView.
      this.use24Hour = true;
      this.tasks = new ArrayList<Task>();
      this.selectedIds = new ArrayList<Long>();
    }

    @Override
    public int getItemCount() {
      return tasks.size();
    }

    public final class TaskViewHolder extends RecyclerView.ViewHolder {
      public static final int VIEW_TYPE_TASK = 0;
      public final View itemRoot;
      public final TextView textTaskName;
      public final ColorPickerItemView colorView;
      public final TextView textDateRange;
      public final ImageView signalIcon;
      public final TextView textSignalDate;
      public final SimpleDateFormat dateTimeFormat24;
      public final SimpleDateFormat dateTimeFormat12;
      public boolean use24HourFormat;
      public Task task;

      /**
       * Throws if it is read before onBindViewHolder has assigned a task to this holder.
       */
      public final Task getTask() {
        Task task = this.task;
        if (task == null) {
          Intrinsics.throwUninitializedPropertyAccessException("task");
          throw null;
        }
        return task;
      }

      public final void toggleSelection() {
        // Long.valueOf makes remove take the object overload. A bare long would widen to
        // remove(int index) instead.
        if (selectedIds.contains(getTask().id)) {
          selectedIds.remove(Long.valueOf(getTask().id));
        } else {
          selectedIds.add(Long.valueOf(getTask().id));
        }
        // Only this row rebinds to update its background. The fragment then gets the new count,
        // and a count of 0 ends selection mode.
        int position = getBindingAdapterPosition();
        TasksAdapter.this.notifyItemChanged(position);
        onModeChanged.invoke(selectedIds.size());
      }

      public TaskViewHolder(View view) {
        super(view);
        use24HourFormat = true;
        View root = view.findViewById(R.id.root_view);
        itemRoot = root;
        textTaskName = (TextView)view.findViewById(R.id.task_text);
        colorView = (ColorPickerItemView)view.findViewById(R.id.color_view);
        textDateRange = (TextView)view.findViewById(R.id.date_start_end);
        signalIcon = (ImageView)view.findViewById(R.id.signalIcon);
        textSignalDate = (TextView)view.findViewById(R.id.dateSignal);
        // The 24-hour pattern follows the device locale. The 12-hour pattern is fixed to English,
        // so AM/PM markers are always English.
        dateTimeFormat24 = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        dateTimeFormat12 = new SimpleDateFormat("dd.MM.yyyy hh:mm a", Locale.ENGLISH);
        // Short clicks go through DispatchClickListener. Long presses enter selection mode through
        // TaskLongClickListener.
        view.setOnClickListener(new DispatchClickListener(TasksAdapter.this, this));
        view.setOnLongClickListener(new TaskLongClickListener(TasksAdapter.this, this));
      }
    }
  }

  /**
   * The view helpers this screen calls as ViewUtils; they are the extension functions in
   * app.reminder.ReminderUtilsKt.
   */
  static final class ViewUtils {
    static void setCircleRipple(View view, int rippleColorRes, Integer backgroundColorRes, int backgroundAlpha) {
      ReminderUtilsKt.setCircleRipple(view, rippleColorRes, backgroundColorRes, backgroundAlpha);
    }

    /**
     * Callers pass false because RecyclerView attaches item views itself and rejects views already
     * attached to the parent.
     */
    static View inflateView(ViewGroup parent, int layoutResId, boolean attachToRoot) {
      return ReminderUtilsKt.inflateView(parent, layoutResId, attachToRoot);
    }
  }
}
