package com.obvovo.paralleus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.db.TaskEntity;

/**
 * Starts the app the way its launcher does, under Robolectric, and drives its real views. A test
 * helper, shared by the tests and the start command (AppStart).
 */
public final class AppRunner {
    public final ActivityParalleus activity;

    private AppRunner(ActivityParalleus activity) {
        this.activity = activity;
    }

    /** ActivitySplash (after App.onCreate), then the ActivityParalleus it starts, with Home shown. */
    public static AppRunner start() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<ActivityParalleus> controller = Robolectric.buildActivity(ActivityParalleus.class, next).setup();
        AppRunner runner = new AppRunner(controller.get());
        runner.settle();
        return runner;
    }

    /** Runs the main looper until the background work and its callbacks have finished. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !backgroundBusy() ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while a coroutine worker (runAsync's Dispatchers.IO) is running rather than parked. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("DefaultDispatcher-worker") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    public App app() {
        return (App) activity.getApplication();
    }

    /** Room refuses the main thread, which is the test's thread: database work runs on another. */
    public static <T> T onIo(Callable<T> work) {
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            io.shutdown();
        }
    }

    /**
     * Stores a task as the editor would (colour as TaskColor ordinal) and returns its id; also
     * before start(), since Robolectric has already run App.onCreate.
     */
    public static long addTask(String text, int color, long start, long end) {
        App app = (App) RuntimeEnvironment.getApplication();
        return onIo(() -> app.database.taskDao().insert(new TaskEntity(text, color, start, end, 0, false, false, 0L)));
    }

    /** Home's menu icon, then the bottom sheet's entry. */
    public void openFromMenu(int entry) {
        click(R.id.imageMenu);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        settle();
    }

    public List<TaskEntity> tasks() {
        return onIo(() -> app().database.taskDao().getDone());
    }

    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public void back() {
        activity.onBackPressed();
        settle();
    }

    public View root() {
        return activity.getWindow().getDecorView();
    }

    public <T extends View> T view(int id) {
        return root().findViewById(id);
    }

    public void click(int id) {
        View v = view(id);
        if (v == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
