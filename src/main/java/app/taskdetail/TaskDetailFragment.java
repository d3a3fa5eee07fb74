/*
 * Runs the screen for creating or editing one task: its text, color, start and end date-times, and
 * an optional signal alarm. onCreateView binds every view and listener, then loads the task named
 * by the TASK_ID argument, or keeps a blank task when that id is -1, and loads the alarms with a
 * callback that gets this fragment and the task. Edits change the public `task` and alarm fields.
 * hasChanges compares them against `savedTask` and the two alarm times, which drives both the save
 * button and the back prompt. The start, end and signal buttons share one calendar overlay, which
 * setupDateTimePicker prepares with a callback for that field. saveTask checks the input, saves
 * the task asynchronously, and then saves or deletes the alarm.
 */
package app.taskdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.ColorPickerItemView;
import com.obvovo.paralleus.customviews.ImageButton48;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.TextButton48To36;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

import app.activityactions.ActivityCallbackLambda;
import app.activityactions.AlarmDialogClickListener;
import app.activityactions.AlarmFragment;
import app.activityactions.DaySelectedInvoker;
import app.activityactions.DeleteAlarmCoroutine;
import app.activityactions.GetTaskSuspendLambda;
import app.activityactions.SaveAlarmSuspendLambda;
import app.activityactions.SaveTaskSuspendLambda;
import app.activityactions.UiThreadTaskLambda;
import app.activityactions.UiThreadUnitCallbackLambda;
import app.click.DispatchClickListener;
import app.model.Alarm;
import app.model.ColorPickerItem;
import app.model.SimpleDate;
import app.model.SimpleDateTime;
import app.model.Task;
import app.model.TaskColor;
import app.reminder.ReminderUtilsKt;
import app.alarms.ReminderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds its state in public fields so the listener and callback classes built with this fragment
 * can read and change it. Most view fields stay null until onCreateView runs; every access checks
 * for null and throws an uninitialized-property exception rather than failing later.
 */
public final class TaskDetailFragment extends AlarmFragment {

   public static final int placeholderZero;

   static {
      placeholderZero = 0;
   }

   /**
    * The inflated layout that onCreateView returns. All other top-level views are looked up from
    * it.
    */
   public View rootView;
   public View scrollView;
   public EditText taskText;
   /**
    * Its visibility decides what onBack does: while it is VISIBLE, back only hides it.
    */
   public View colorPickerBackground;
   public ColorPickerItemView colorPickerItem;
   /**
    * The color grid. onCreateView gives it a four-column GridLayoutManager; the adapter is a
    * ColorPickerAdapter.
    */
   public RecyclerView colorPicker;
   public ImageButton48 buttonDateStartPicker;
   public ImageButton48 buttonDateEndPicker;
   public ImageButton48 buttonSignalPicker;
   public View removeSignal;
   public ImageView imageDeleteTask;
   public TextButton48To36 buttonSaveTask;
   /**
    * Overlay containing the calendar, the time button, okay, cancel, the header and the month
    * arrows. setupDateTimePicker shows it, and applySelectedDay hides it when no day is selected.
    */
   public View dateTimeLayout;
   public CalendarView calendarView;
   public ImageButton48Center buttonTimePicker;
   public View okay;
   public MaterialTextView headerText;
   /**
    * hasChanges compares only the `time` of this alarm with the time of updatedAlarm. After a task
    * save, this alarm gets the task id, color and text and is saved. When it is null, the task's
    * alarm is deleted instead.
    */
   public Alarm initialAlarm;
   /**
    * After a save, if its time differs from initialAlarm's time, the alarm with this one's id is
    * cancelled before initialAlarm is saved.
    */
   public Alarm updatedAlarm;
   /**
    * Date-time being edited in the overlay. setupDateTimePicker sets it from the starting Date,
    * and applySelectedDay rebuilds it from the calendar's chosen day.
    */
   public SimpleDateTime selectedDateTime;
   /**
    * Hour and minute are kept apart from the date so that applySelectedDay can join a newly picked
    * day with the chosen time.
    */
   public int selectedHour;
   public int selectedMinute;

   /**
    * The 24-hour patterns use the device locale. The am/pm patterns are fixed to English, so the
    * "a" marker and the weekday name ("EEEE") come out in English in that mode.
    */
   public final SimpleDateFormat format24Hours = new SimpleDateFormat("dd.MM.yyyy HH:mm, EEEE", Locale.getDefault());
   public final SimpleDateFormat formatAmPm = new SimpleDateFormat("dd.MM.yyyy hh:mm a, EEEE", Locale.ENGLISH);
   public final SimpleDateFormat format24HoursTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
   public final SimpleDateFormat formatAmPmTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

   /**
    * The working copy that every edit writes to. `savedTask` is the baseline that hasChanges
    * compares against with equals.
    */
   public Task task;
   public Task savedTask;

   /**
    * Builds a blank task and a copy of it as the baseline. The constructor's -1 check on
    * getTaskId, not these values, decides whether a stored task replaces them.
    */
   public TaskDetailFragment() {
      task = new Task(null, null, 0L, 0L, 0L, 0, false, false, 0L, 511);
      savedTask = Task.copy(task, null, null, 0L, 0L, 0L, 0, false, false, 0L, 511);
   }

   /**
    * Dialog click handler that leaves through the base class's onBack. It skips this class's
    * override, so the unsaved-changes prompt is not shown a second time.
    */
   public static void onDialogCancel(TaskDetailFragment fragment, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.callSuperOnBack();
   }

   /**
    * Opens the shared date-time overlay at `date` and wires it for one field. The date is split
    * with a default-timezone Calendar. The fields are stored as selectedDateTime, selectedHour and
    * selectedMinute, and the calendar is set to that day and the user's week start. The time
    * button shows the time and opens a picker seeded with the same hour and minute. Okay hands
    * `callback` to the click dispatcher, so the start, end and signal buttons each apply the
    * result in their own way. The overlay becomes visible only after all of this wiring is done.
    */
   public static final void setupDateTimePicker(TaskDetailFragment $this, Date date, Function1 callback) {
      Objects.requireNonNull($this);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      int year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based (January is 0), and that value goes into SimpleDateTime and
      // SimpleDate unchanged.
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      $this.selectedDateTime = new SimpleDateTime(year, month, day, hour, minute);
      $this.selectedHour = hour;
      $this.selectedMinute = minute;
      CalendarView calendarView = $this.calendarView;
      if(calendarView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("calendarView");
         throw null;
      }
      // Each month change in the calendar reaches this fragment through HeaderTitleCallback.
      calendarView.setOnMonthChangedListener(new HeaderTitleCallback($this));
      calendarView = $this.calendarView;
      if(calendarView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("calendarView");
         throw null;
      }
      SimpleDate selectedDate = new SimpleDate(year, month, day);
      // The week-start setting must be non-null; checkNotNull throws if it is missing, before the
      // calendar is set up.
      PreferencesStore.WeekStart weekStart = $this.getActivityParalleus().getSettings().getWeekStart();
      Intrinsics.checkNotNull(weekStart);
      calendarView.setup(selectedDate, weekStart);
      ImageButton48Center buttonTimePicker = $this.buttonTimePicker;
      if(buttonTimePicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonTimePicker");
         throw null;
      }
      SimpleDateTime selectedDateTime = $this.selectedDateTime;
      if(selectedDateTime == null) {
         Intrinsics.throwUninitializedPropertyAccessException("selectedDateTime");
         throw null;
      }
      buttonTimePicker.setText($this.formatTimeOnly(selectedDateTime));
      buttonTimePicker = $this.buttonTimePicker;
      if(buttonTimePicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonTimePicker");
         throw null;
      }
      // The listener captures the hour and minute of the opening date, not later edits to
      // selectedHour and selectedMinute.
      buttonTimePicker.setOnClickListener(new ShowTimePickerAction($this, hour, minute));
      View okay = $this.okay;
      if(okay == null) {
         Intrinsics.throwUninitializedPropertyAccessException("okay");
         throw null;
      }
      okay.setOnClickListener(new DispatchClickListener($this, callback));
      View dateTimeLayout = $this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      dateTimeLayout.setVisibility(View.VISIBLE);
   }

   /**
    * Builds the whole screen in one pass. It finds and stores each view, attaches ripples and
    * click listeners, and prepares the overlay controls. Last, it starts loading the task, or uses
    * the blank one, together with its alarms. The view fields are assigned here, so the methods
    * that dereference them can only run after this method.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment returns the view and the framework adds it to
      // `container` itself.
      View rootView = inflater.inflate(R.layout.fragment_task_detail, container, false);
      Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(R.layou\u2026detail, container, false)");
      this.rootView = rootView;
      View scrollView = rootView.findViewById(R.id.scrollView);
      Intrinsics.checkNotNullExpressionValue(scrollView, "rootView.findViewById(R.id.scrollView)");
      this.scrollView = scrollView;
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View taskText = rootView.findViewById(R.id.task_text);
      Intrinsics.checkNotNullExpressionValue(taskText, "rootView.findViewById(R.id.task_text)");
      this.taskText = (EditText) taskText;
      // Every edit to the text field is copied into task.text, so saveTask and hasChanges see the
      // current text.
      this.taskText.addTextChangedListener(new TaskTextWatcher());
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View saveTaskButton = rootView.findViewById(R.id.buttonSaveTask);
      Intrinsics.checkNotNullExpressionValue(saveTaskButton, "rootView.findViewById(R.id.buttonSaveTask)");

      // Save click handler: runs saveTask, which does the validation and the asynchronous save.
      final class SaveTaskClick extends Lambda implements Function0 {

         public SaveTaskClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            int placeholder = TaskDetailFragment.placeholderZero;
            saveTask();
            return Unit.INSTANCE;
         }
      }

      this.buttonSaveTask = (TextButton48To36) saveTaskButton;
      this.buttonSaveTask.setOnClickListener(new SaveTaskClick());
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View imageDeleteTask = rootView.findViewById(R.id.imageDeleteTask);
      Intrinsics.checkNotNullExpressionValue(imageDeleteTask, "rootView.findViewById(R.id.imageDeleteTask)");
      this.imageDeleteTask = (ImageView) imageDeleteTask;
      ReminderUtilsKt.setCircleRipple(this.imageDeleteTask, R.color.color_ripple, null, 2);
      // A TASK_ID of -1 means a new task, which has nothing to delete, so the delete icon is
      // hidden. The save callback shows it again after the first save.
      if(getTaskId() == -1L) {
         ImageView deleteButton = this.imageDeleteTask;
         if(deleteButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageDeleteTask");
            throw null;
         }
         deleteButton.setVisibility(View.GONE);
      }
      ImageView deleteButton = this.imageDeleteTask;
      if(deleteButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("imageDeleteTask");
         throw null;
      }
      // The second argument selects which action ViewClickListener performs. This method uses
      // indices 0 to 7, one for each of delete, the color background, the color item, remove
      // signal, back, cancel, previous month and next month.
      deleteButton.setOnClickListener(new ViewClickListener(this, 0));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View colorPickerBackground = rootView.findViewById(R.id.color_picker_background);
      Intrinsics.checkNotNullExpressionValue(colorPickerBackground, "rootView.findViewById(R.\u2026.color_picker_background)");
      this.colorPickerBackground = colorPickerBackground;
      colorPickerBackground.setOnClickListener(new ViewClickListener(this, 1));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View color_picker_item = rootView.findViewById(R.id.color_picker_item);
      Intrinsics.checkNotNullExpressionValue(color_picker_item, "rootView.findViewById(R.id.color_picker_item)");
      this.colorPickerItem = (ColorPickerItemView) color_picker_item;
      this.colorPickerItem.setOnClickListener(new ViewClickListener(this, 2));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View color_picker = rootView.findViewById(R.id.color_picker);
      Intrinsics.checkNotNullExpressionValue(color_picker, "rootView.findViewById(R.id.color_picker)");
      this.colorPicker = (RecyclerView) color_picker;
      this.colorPicker.setLayoutManager(new GridLayoutManager(getActivityParalleus(), 4));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View buttonDateStartPicker = rootView.findViewById(R.id.buttonDateStartPicker);
      Intrinsics.checkNotNullExpressionValue(buttonDateStartPicker, "rootView.findViewById(R.id.buttonDateStartPicker)");
      this.buttonDateStartPicker = (ImageButton48) buttonDateStartPicker;
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View buttonDateEndPicker = rootView.findViewById(R.id.buttonDateEndPicker);
      Intrinsics.checkNotNullExpressionValue(buttonDateEndPicker, "rootView.findViewById(R.id.buttonDateEndPicker)");
      this.buttonDateEndPicker = (ImageButton48) buttonDateEndPicker;
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View buttonSignalPicker = rootView.findViewById(R.id.buttonSignalPicker);
      Intrinsics.checkNotNullExpressionValue(buttonSignalPicker, "rootView.findViewById(R.id.buttonSignalPicker)");
      this.buttonSignalPicker = (ImageButton48) buttonSignalPicker;
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View removeSignal = rootView.findViewById(R.id.removeSignal);
      Intrinsics.checkNotNullExpressionValue(removeSignal, "rootView.findViewById(R.id.removeSignal)");
      this.removeSignal = removeSignal;
      ReminderUtilsKt.setCircleRipple(removeSignal, R.color.color_ripple, null, 2);
      removeSignal = this.removeSignal;
      if(removeSignal == null) {
         Intrinsics.throwUninitializedPropertyAccessException("removeSignal");
         throw null;
      }
      removeSignal.setOnClickListener(new ViewClickListener(this, 3));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View imageBack = rootView.findViewById(R.id.imageBack);
      Intrinsics.checkNotNullExpressionValue(imageBack, "imageBack");
      ReminderUtilsKt.setCircleRipple(imageBack, R.color.color_ripple, null, 2);
      imageBack.setOnClickListener(new ViewClickListener(this, 4));
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      View dateTimeLayout = rootView.findViewById(R.id.dateTimeLayout);
      Intrinsics.checkNotNullExpressionValue(dateTimeLayout, "rootView.findViewById(R.id.dateTimeLayout)");
      this.dateTimeLayout = dateTimeLayout;
      // The calendar, time button, okay, header, cancel and month arrows are looked up inside
      // dateTimeLayout, not in rootView.
      View calendarView = dateTimeLayout.findViewById(R.id.calendarView);
      Intrinsics.checkNotNullExpressionValue(calendarView, "dateTimeLayout.findViewById(R.id.calendarView)");
      this.calendarView = (CalendarView) calendarView;
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View buttonTimePicker = dateTimeLayout.findViewById(R.id.buttonTimePicker);
      Intrinsics.checkNotNullExpressionValue(buttonTimePicker, "dateTimeLayout.findViewById(R.id.buttonTimePicker)");
      this.buttonTimePicker = (ImageButton48Center) buttonTimePicker;
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View okay = dateTimeLayout.findViewById(R.id.okay);
      Intrinsics.checkNotNullExpressionValue(okay, "dateTimeLayout.findViewById(R.id.okay)");
      this.okay = okay;
      ReminderUtilsKt.setCircleRipple(okay, R.color.color_ripple, null, 2);
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View headerText = dateTimeLayout.findViewById(R.id.headerText);
      Intrinsics.checkNotNullExpressionValue(headerText, "dateTimeLayout.findViewById(R.id.headerText)");
      this.headerText = (MaterialTextView) headerText;
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View cancel = dateTimeLayout.findViewById(R.id.cancel);
      Intrinsics.checkNotNullExpressionValue(cancel, "cancel");
      ReminderUtilsKt.setCircleRipple(cancel, R.color.color_ripple, null, 2);
      cancel.setOnClickListener(new ViewClickListener(this, 5));
      CalendarView calendar = this.calendarView;
      if(calendar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("calendarView");
         throw null;
      }
      // MonthsLoadedCallback gets this fragment and is called each time the calendar loads its
      // next batch of months.
      calendar.setOnLoadNextFiveListener(new MonthsLoadedCallback(this));
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View prevMonth = dateTimeLayout.findViewById(R.id.prevMonth);
      Intrinsics.checkNotNullExpressionValue(prevMonth, "prevMonth");
      ReminderUtilsKt.setCircleRipple(prevMonth, R.color.color_ripple, null, 2);
      prevMonth.setOnClickListener(new ViewClickListener(this, 6));
      dateTimeLayout = this.dateTimeLayout;
      if(dateTimeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
         throw null;
      }
      View nextMonth = dateTimeLayout.findViewById(R.id.nextMonth);
      Intrinsics.checkNotNullExpressionValue(nextMonth, "nextMonth");
      ReminderUtilsKt.setCircleRipple(nextMonth, R.color.color_ripple, null, 2);
      nextMonth.setOnClickListener(new ViewClickListener(this, 7));
      ImageButton48 startPicker = this.buttonDateStartPicker;
      if(startPicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonDateStartPicker");
         throw null;
      }

      // Start-date click: hides the keyboard, then opens the overlay at task.startDate.
      // StartDateTimeCallback receives the value chosen with okay.
      final class DateStartPickClick extends Lambda implements Function0 {

         public DateStartPickClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            getActivityParalleus().hideKeyboard();
            TaskDetailFragment.setupDateTimePicker(TaskDetailFragment.this, new Date(task.startDate), new StartDateTimeCallback(TaskDetailFragment.this));
            return Unit.INSTANCE;
         }
      }

      startPicker.setOnClickListener(new DateStartPickClick());
      ImageButton48 endPicker = this.buttonDateEndPicker;
      if(endPicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonDateEndPicker");
         throw null;
      }

      // End-date click: same as the start button but seeded from task.endDate, with
      // EndDateTimeCallback applying the result.
      final class DateEndPickClick extends Lambda implements Function0 {

         public DateEndPickClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            getActivityParalleus().hideKeyboard();
            TaskDetailFragment.setupDateTimePicker(TaskDetailFragment.this, new Date(task.endDate), new EndDateTimeCallback(TaskDetailFragment.this));
            return Unit.INSTANCE;
         }
      }

      endPicker.setOnClickListener(new DateEndPickClick());
      ImageButton48 signalPicker = this.buttonSignalPicker;
      if(signalPicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonSignalPicker");
         throw null;
      }

      // Signal click: opens the overlay at the existing alarm time when initialAlarm is set.
      // DateTimeSelectedCallback handles the chosen value.
      final class SignalPickClick extends Lambda implements Function0 {

         public SignalPickClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            getActivityParalleus().hideKeyboard();
            // without a signal time the picker starts at the task's start date
            long time = initialAlarm != null ? initialAlarm.time : task.startDate;
            Date takeMoreAccurateData = new Date(time);
            TaskDetailFragment.setupDateTimePicker(TaskDetailFragment.this, takeMoreAccurateData, new DateTimeSelectedCallback(TaskDetailFragment.this));
            return Unit.INSTANCE;
         }
      }

      signalPicker.setOnClickListener(new SignalPickClick());
      // A stored task is fetched asynchronously, and the alarms are loaded only after it arrives,
      // so LoadAlarmCallback gets the loaded task and not the blank one.
      if(getTaskId() != -1L) {
         ActivityParalleus activityParalleus = getActivityParalleus();
         long taskId = getTaskId();

         // Receives the loaded task and replaces `task`. It takes a fresh copy as `savedTask` so
         // that hasChanges starts false for the loaded state, and then asks for all alarms.
         final class TaskLoadCallback extends Lambda implements Function1 {

            public TaskLoadCallback() {
               super(1);
            }

            @Override
            public Object invoke(Object o) {
               Task task = (Task) o;
               Intrinsics.checkNotNullParameter(task, "task");
               TaskDetailFragment.this.task = task;
               TaskDetailFragment.this.savedTask = Task.copy(task, null, null, 0L, 0L, 0L, 0, false, false, 0L, 511);
               getActivityParalleus().getAllAlarms(new LoadAlarmCallback(TaskDetailFragment.this, task));
               return Unit.INSTANCE;
            }
         }

         TaskLoadCallback callback = new TaskLoadCallback();
         // GetTaskSuspendLambda fetches the task with this id, and UiThreadTaskLambda hands the
         // result to the callback above.
         activityParalleus.runAsync(new GetTaskSuspendLambda(activityParalleus, taskId, null), new UiThreadTaskLambda(activityParalleus, callback), null);
      }
      else {
         // New task: there is nothing to fetch, so the alarms are loaded right away with the blank
         // task.
         Task currentTask = this.task;
         getActivityParalleus().getAllAlarms(new LoadAlarmCallback(this, currentTask));
      }
      rootView = this.rootView;
      if(rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootView");
         throw null;
      }
      return rootView;
   }

   /**
    * Shows the save button as active (accent text on the dark control background, enabled) while
    * hasChanges is true. Otherwise it is gray and disabled. The text watcher and the save callback
    * call it.
    */
   public final void updateSaveButton() {
      int textColor;
      int bgColor;
      TextButton48To36 button;
      boolean isEnabled;
      if(hasChanges()) {
         textColor = R.color.color_accent;
         bgColor = R.color.darkThemeControl;
         button = this.buttonSaveTask;
         if(button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonSaveTask");
            throw null;
         }
         isEnabled = true;
      }
      else {
         textColor = R.color.gray;
         bgColor = R.color.color_gray_divider;
         button = this.buttonSaveTask;
         if(button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonSaveTask");
            throw null;
         }
         isEnabled = false;
      }
      // The enabled state is set on the button's rootView, which is the part that takes clicks.
      button.rootView.setEnabled(isEnabled);
      button = this.buttonSaveTask;
      if(button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonSaveTask");
         throw null;
      }
      button.setBgColor(bgColor);
      button = this.buttonSaveTask;
      if(button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonSaveTask");
         throw null;
      }
      button.setTextColor(ContextCompat.getColor(getActivityParalleus(), textColor));
   }

   /**
    * Returns -1 when the fragment has no arguments or no TASK_ID entry. After a save the callback
    * writes the new id into the arguments, so later calls return that id.
    */
   public final long getTaskId() {
      Bundle it = getArguments();
      return it != null && it != null ? it.getLong("TASK_ID", -1L) : -1L;
   }

   /**
    * Commits the calendar's chosen day with the kept hour and minute. Example: day (year, 5, 12)
    * with selectedHour 9 and selectedMinute 30 becomes SimpleDateTime(year, 5, 12, 9, 30) and the
    * method returns true. With no chosen day, it hides the overlay and returns false without
    * changing selectedDateTime.
    */
   public final boolean applySelectedDay() {
      CalendarView calendarView = this.calendarView;
      if(calendarView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("calendarView");
         throw null;
      }
      MonthView.CalendarEvent selectedDay = calendarView.getSelectedDay();
      SimpleDate date;
      if(selectedDay == null) {
         date = null;
      }
      else {
         date = selectedDay.date;
      }
      if(date == null) {
         View dateTimeLayout = this.dateTimeLayout;
         if(dateTimeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
            throw null;
         }
         dateTimeLayout.setVisibility(View.GONE);
         return false;
      }
      selectedDateTime = new SimpleDateTime(date.year, date.month, date.day, selectedHour, selectedMinute);
      return true;
   }

   /**
    * The task counts as changed when it is not equal to savedTask, or when the two alarm times
    * differ. Two missing alarms count as equal. Example: initialAlarm null and updatedAlarm.time
    * 1000 compares null with 1000, so the result is true.
    */
   public final boolean hasChanges() {
      if(Intrinsics.areEqual(task, savedTask)) {
         Alarm initialAlarm = this.initialAlarm;
         Long initialTime = initialAlarm == null ? null : Long.valueOf(initialAlarm.time);
         Alarm updatedAlarm = this.updatedAlarm;
         if(Intrinsics.areEqual(initialTime, updatedAlarm != null ? Long.valueOf(updatedAlarm.time) : null)) {
            return false;
         }
      }
      return true;
   }

   /**
    * Checks the input in a fixed order: empty text, then a missing start or end (-1), then start
    * after end, then a span under 15 minutes. The first failure shows its message. Only valid
    * input is saved. Example: start 0 and end 600000 pass the first three checks, but 600000 is
    * less than 900000 ms, so minimum_15_minutes is shown.
    */
   public final void saveTask() {
      EditText text = taskText;
      if(text == null) {
         Intrinsics.throwUninitializedPropertyAccessException("taskText");
         throw null;
      }
      int messageRes;
      // The text is read from the field, while the task saved is `task`. The text watcher keeps
      // task.text equal to the field.
      if(text.getText().toString().length() == 0) {
         messageRes = R.string.need_to_fill_text;
      }
      else {
         Task task = this.task;
         long startDate = task.startDate;
         if(startDate != -1L) {
            long endDate = task.endDate;
            if(endDate != -1L) {
               if(startDate > endDate) {
                  messageRes = R.string.dates_comparison;
               }
               else {
                  // a task has to last at least 15 minutes
                  if(endDate - startDate >= 900000L) {
                     ActivityParalleus activityParalleus = getActivityParalleus();
                     Task taskToSave = this.task;

                     // Runs with the id returned by the task save. It refreshes the button,
                     // records the id, shows delete, and then brings the alarm in line with the
                     // edit.
                     final class TaskSavedCallback extends Lambda implements Function1 {

                        public TaskSavedCallback() {
                           super(1);
                        }

                        @Override
                        public Object invoke(Object o) {
                           long taskId = ((Number) o).longValue();
                           int placeholder = TaskDetailFragment.placeholderZero;
                           updateSaveButton();
                           // Storing the id in the arguments makes getTaskId stop returning -1 for
                           // this fragment.
                           Bundle arguments = getArguments();
                           if(arguments != null) {
                              arguments.putLong("TASK_ID", taskId);
                           }
                           ImageView deleteButton = imageDeleteTask;
                           if(deleteButton == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("imageDeleteTask");
                              throw null;
                           }
                           deleteButton.setVisibility(View.VISIBLE);
                           Alarm alarm = initialAlarm;
                           // With an alarm set, an alarm whose time moved is first cancelled by
                           // updatedAlarm's id. initialAlarm is then tied to the saved task with
                           // its id, color and text, and saved. With no alarm, any alarm for
                           // task.id is deleted instead.
                           if(alarm != null) {
                              if(updatedAlarm != null) {
                                 Intrinsics.checkNotNull(alarm);
                                 long time = alarm.time;
                                 Alarm otherAlarm = updatedAlarm;
                                 Intrinsics.checkNotNull(otherAlarm);
                                 if(time != otherAlarm.time) {
                                    ActivityParalleus activity = getActivityParalleus();
                                    Alarm alarmToCancel = updatedAlarm;
                                    Intrinsics.checkNotNull(alarmToCancel);
                                    ReminderKt.cancelAlarm(activity, alarmToCancel.id);
                                 }
                              }
                              Alarm alarmWithTask = initialAlarm;
                              Intrinsics.checkNotNull(alarmWithTask);
                              alarmWithTask.taskId = taskId;
                              Alarm alarmWithColor = initialAlarm;
                              Intrinsics.checkNotNull(alarmWithColor);
                              TaskColor color = TaskDetailFragment.this.task.color;
                              // Throws if the task has no color, before the alarm is changed
                              // further.
                              Intrinsics.checkNotNullParameter(color, "<set-?>");
                              alarmWithColor.color = color;
                              Alarm alarmWithText = initialAlarm;
                              Intrinsics.checkNotNull(alarmWithText);
                              String taskText = TaskDetailFragment.this.task.text;
                              Intrinsics.checkNotNullParameter(taskText, "<set-?>");
                              alarmWithText.text = taskText;
                              ActivityParalleus activity = getActivityParalleus();
                              Alarm alarmToSave = initialAlarm;
                              Intrinsics.checkNotNull(alarmToSave);
                              DeleteAlarmAction onSuccess = new DeleteAlarmAction(TaskDetailFragment.this);
                              Intrinsics.checkNotNullParameter(alarmToSave, "alarm");
                              Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                              activity.runAsync(new SaveAlarmSuspendLambda(activity, alarmToSave, null),
                                      new UiThreadUnitCallbackLambda(activity, onSuccess), null);
                              // onTaskSaved is called right after the alarm save is started, not
                              // after it finishes.
                              getActivityParalleus().onTaskSaved();
                           }
                           else {
                              ActivityParalleus activity = getActivityParalleus();
                              long id = TaskDetailFragment.this.task.id;
                              RefreshAction onSuccess = new RefreshAction(TaskDetailFragment.this);
                              Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                              activity.runAsync(new DeleteAlarmCoroutine(activity, id, null),
                                      new UiThreadUnitCallbackLambda(activity, onSuccess), null);
                           }
                           return Unit.INSTANCE;
                        }
                     }

                     TaskSavedCallback onSuccess = new TaskSavedCallback();
                     Intrinsics.checkNotNullParameter(taskToSave, "task");
                     Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                     // The task is saved off the UI path, and DaySelectedInvoker passes the
                     // resulting id to TaskSavedCallback.
                     activityParalleus.runAsync(new SaveTaskSuspendLambda(activityParalleus, taskToSave, null),
                             new DaySelectedInvoker(activityParalleus, onSuccess), null);
                     // Returns so the error dialog below is not shown after a valid save.
                     return;
                  }
                  messageRes = R.string.minimum_15_minutes;
               }
            }
            else {
               messageRes = R.string.need_to_fill_dates;
            }
         }
         else {
            messageRes = R.string.need_to_fill_dates;
         }
      }
      // Every failed check ends here with the message chosen above.
      showErrorDialog(messageRes);
   }

   @Override
   public void onBack() {
      View colorPickerBackground = this.colorPickerBackground;
      if(colorPickerBackground == null) {
         Intrinsics.throwUninitializedPropertyAccessException("colorPickerBackground");
         throw null;
      }
      if(colorPickerBackground.getVisibility() == View.VISIBLE) {
         colorPickerBackground = this.colorPickerBackground;
         if(colorPickerBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorPickerBackground");
            throw null;
         }
         colorPickerBackground.setVisibility(View.INVISIBLE);
         return;
      }
      if(hasChanges()) {
         // The positive button is labelled do_not_save and the negative is labelled save.
         // DialogClickHandler's second argument (0 or 1) tells the two apart.
         new AlertDialog.Builder(getActivityParalleus()).setMessage(R.string.save_changes)
                 .setPositiveButton(R.string.do_not_save, new DialogClickHandler(this, 0))
                 .setNegativeButton(R.string.save, new DialogClickHandler(this, 1)).show();
      }
      else {
         super.onBack();
      }
   }

   /**
    * Formats an epoch-millisecond time as date, time and weekday, following the 24-hour setting.
    * The setting must be non-null or checkNotNull throws.
    */
   public final String formatTime(long time) {
      Boolean is24Hour = getActivityParalleus().getSettings().getIs24HourFormat();
      Intrinsics.checkNotNull(is24Hour);
      if(is24Hour) {
         String formatted = format24Hours.format(new Date(time));
         Intrinsics.checkNotNullExpressionValue(formatted, "format24Hours.format(Date(time))");
         return formatted;
      }
      else {
         String formatted = formatAmPm.format(new Date(time));
         Intrinsics.checkNotNullExpressionValue(formatted, "formatAmPm.format(Date(time))");
         return formatted;
      }
   }

   /**
    * Same output as formatTime, but for a SimpleDateTime, which is turned into a Calendar first.
    */
   public final String formatDateTime(SimpleDateTime value) {
      Calendar calendar = value.toCalendar();
      Boolean is24Hour = getActivityParalleus().getSettings().getIs24HourFormat();
      Intrinsics.checkNotNull(is24Hour);
      if(is24Hour) {
         String formatted = format24Hours.format(calendar.getTime());
         Intrinsics.checkNotNullExpressionValue(formatted, "format24Hours.format(calendar.time)");
         return formatted;
      }
      else {
         String formatted = formatAmPm.format(calendar.getTime());
         Intrinsics.checkNotNullExpressionValue(formatted, "formatAmPm.format(calendar.time)");
         return formatted;
      }
   }

   /**
    * Time only, as "HH:mm" in 24-hour mode or "hh:mm a" otherwise. setupDateTimePicker uses it for
    * the time button.
    */
   public final String formatTimeOnly(SimpleDateTime value) {
      Calendar calendar = value.toCalendar();
      Boolean is24Hour = getActivityParalleus().getSettings().getIs24HourFormat();
      Intrinsics.checkNotNull(is24Hour);
      if(is24Hour) {
         String formatted = format24HoursTime.format(calendar.getTime());
         Intrinsics.checkNotNullExpressionValue(formatted, "format24HoursTime.format(calendar.time)");
         return formatted;
      }
      else {
         String formatted = formatAmPmTime.format(calendar.getTime());
         Intrinsics.checkNotNullExpressionValue(formatted, "formatAmPmTime.format(calendar.time)");
         return formatted;
      }
   }

   public final void setEndDateText(String text) {
      ImageButton48 buttonDateEndPicker = this.buttonDateEndPicker;
      if(buttonDateEndPicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonDateEndPicker");
         throw null;
      }
      buttonDateEndPicker.setText(text);
   }

   /**
    * A null text means no signal: the button shows the no_signal string and the remove control is
    * hidden. Any other text is shown, and the remove control appears.
    */
   public final void setSignalText(String text) {
      if(text == null) {
         ImageButton48 buttonSignalPicker = this.buttonSignalPicker;
         if(buttonSignalPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonSignalPicker");
            throw null;
         }
         String string = getActivityParalleus().getString(R.string.no_signal);
         Intrinsics.checkNotNullExpressionValue(string, "activityParalleus.getString(R.string.no_signal)");
         buttonSignalPicker.setText(string);
         View removeSignal = this.removeSignal;
         if(removeSignal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("removeSignal");
            throw null;
         }
         removeSignal.setVisibility(View.GONE);
      }
      else {
         View removeSignal = this.removeSignal;
         if(removeSignal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("removeSignal");
            throw null;
         }
         removeSignal.setVisibility(View.VISIBLE);
         ImageButton48 buttonSignalPicker = this.buttonSignalPicker;
         if(buttonSignalPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonSignalPicker");
            throw null;
         }
         buttonSignalPicker.setText(text);
      }
   }

   public final void setStartDateText(String text) {
      ImageButton48 buttonDateStartPicker = this.buttonDateStartPicker;
      if(buttonDateStartPicker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("buttonDateStartPicker");
         throw null;
      }
      buttonDateStartPicker.setText(text);
   }

   /**
    * Shows a message with a single OK button that uses the shared AlarmDialogClickListener.OK
    * handler.
    */
   public final void showErrorDialog(int messageRes) {
      new AlertDialog.Builder(getActivityParalleus()).setMessage(messageRes).setPositiveButton(R.string.ok, AlarmDialogClickListener.OK)
              .show();
   }

   /**
    * Keeps task.text equal to the field after each edit and updates the save button. The other two
    * callbacks do nothing.
    */
   public final class TaskTextWatcher implements TextWatcher {

      @Override
      public void afterTextChanged(Editable s) {
         Task task = TaskDetailFragment.this.task;
         String text = String.valueOf(s);
         Objects.requireNonNull(task);
         Intrinsics.checkNotNullParameter(text, "<set-?>");
         task.text = text;
         updateSaveButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
   }

   /**
    * Lists one item for each TaskColor, in the order values() returns them, with exactly one item
    * checked at the start. Clicks go through DispatchClickListener, which gets this adapter and
    * the clicked holder.
    */
   public static final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

      public final Function1<TaskColor, Unit> onColorSelected;
      public final ArrayList<ColorPickerItem> colors;
      public TaskColor selectedColor;
      public int selectedPosition;

      /**
       * Builds the items and then scans them for initialColor. The last matching index wins. It
       * falls back to index 0 if none match, and that item is marked checked and recorded as the
       * selection.
       */
      @SuppressWarnings("unchecked")
      public ColorPickerAdapter(TaskColor initialColor, Function1<? super TaskColor, Unit> onColorSelected) {
         super();
         Intrinsics.checkNotNullParameter(initialColor, "initialColor");
         this.onColorSelected = (Function1<TaskColor, Unit>) onColorSelected;
         colors = new ArrayList<>();
         TaskColor[] taskColors = TaskColor.values();
         int initialIndex = 0;
         for(TaskColor taskColor : taskColors) {
            colors.add(new ColorPickerItem(taskColor, false, 2));
         }
         Iterator<ColorPickerItem> iterator = colors.iterator();
         int index = 0;
         while(iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // The running index is an int. If it ever wrapped to a negative value, the scan stops
            // with an exception instead of recording a bad position.
            if(index < 0) {
               throw new ArithmeticException("Index overflow has happened.");
            }
            if(((ColorPickerItem) item).color == initialColor) {
               initialIndex = index;
            }
            index = nextIndex;
         }
         colors.get(initialIndex).isChecked = true;
         selectedColor = colors.get(initialIndex).color;
         selectedPosition = initialIndex;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         ColorViewHolder holder = (ColorViewHolder) viewHolder;
         Intrinsics.checkNotNullParameter(holder, "holder");
         Object item = colors.get(position);
         Intrinsics.checkNotNullExpressionValue(item, "colors[position]");
         ColorPickerItem color = (ColorPickerItem) item;
         Intrinsics.checkNotNullParameter(color, "<set-?>");
         holder.color = color;
         holder.colorView.setColor(holder.getColor().color);
         ImageView checkImage;
         int visibility;
         if(holder.getColor().isChecked) {
            checkImage = holder.checkImage;
            visibility = View.VISIBLE;
         }
         else {
            checkImage = holder.checkImage;
            visibility = View.GONE;
         }
         checkImage.setVisibility(visibility);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         return new ColorViewHolder(ReminderUtilsKt.inflateView(parent, R.layout.color_picker_item, false));
      }

      @Override
      public int getItemCount() {
         return colors.size();
      }

      /**
       * Holds the item view's color swatch and check mark. `color` is set on each bind, and a
       * click on the whole item is sent to the dispatcher with the adapter and this holder.
       */
      public final class ColorViewHolder extends RecyclerView.ViewHolder {

         public static final int placeholderX = 0;

         public ColorPickerItem color;
         public final ColorPickerItemView colorView;
         public final ImageView checkImage;

         public ColorViewHolder(View containerView) {
            super(containerView);
            View colorPickerView = containerView.findViewById(R.id.color_picker_view);
            Intrinsics.checkNotNullExpressionValue(colorPickerView, "itemView.findViewById(R.id.color_picker_view)");
            colorView = (ColorPickerItemView) colorPickerView;
            View check = containerView.findViewById(R.id.check_image);
            Intrinsics.checkNotNullExpressionValue(check, "itemView.findViewById(R.id.check_image)");
            checkImage = (ImageView) check;
            containerView.setOnClickListener(new DispatchClickListener(ColorPickerAdapter.this, this));
         }

         /**
          * Throws an uninitialized-property exception if it is read before the first bind.
          */
         public final ColorPickerItem getColor() {
            ColorPickerItem color = this.color;
            if(color == null) {
               Intrinsics.throwUninitializedPropertyAccessException("color");
               throw null;
            }
            return color;
         }
      }
   }

   /**
    * Lets the static dialog handler reach AlarmFragment.onBack, which a static method cannot call
    * through super.
    */
   private void callSuperOnBack() {
      super.onBack();
   }
}
