/*
 * Drives the app from its launch intent through at most eight activities under Robolectric with
 * native graphics, while RetrofitProvider is pointed at a local StubServer through a system
 * property. For each activity, start builds and sets it up and then pumps the main looper. report
 * then collects the visible texts of its window, prints them and saves a PNG, and does the same
 * for each further tab of the first TabLayout found and for each dialog still showing. The next
 * activity is taken from the application's queue of started intents. The public helpers serve
 * other tests as well. pointAt clears both RetrofitProvider clients by reflection, so holdReplies
 * must be called after pointAt, or its client is wiped.
 */
package app.jalradex.visitingcardcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import app.card.RetrofitProvider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/**
 * The start (README, "Start"): runs the launcher with the server stand-in up, follows each activity
 * started, prints each screen, tab and dialog with its texts, and writes target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the server stand-in and points the app at it. */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        pointAt(server.baseUrl());
        return server;
    }

    /** Sets the server property and drops RetrofitProvider's clients, built for an earlier server. */
    public static void pointAt(String base) {
        System.setProperty(RetrofitProvider.SERVER_PROPERTY, base);
        // The names must match RetrofitProvider's static fields exactly; setClient turns a missing
        // or renamed field into an IllegalStateException at run time.
        setClient("client", null);
        setClient("timeoutClient", null);
    }

    /**
     * Points RetrofitProvider's client ("client" or "timeoutClient") at the server and holds each
     * reply in the list returned, so a test decides when it arrives; waitFor waits for count of them.
     */
    public static List<Runnable> holdReplies(String name, StubServer server) {
        // Retrofit hands each reply to the callback executor from a background thread while the
        // test thread reads size() in waitFor, so a thread-safe list is used.
        List<Runnable> replies = new CopyOnWriteArrayList<>();
        // The executor runs nothing; it only stores each callback, so the app sees a reply only
        // when the test runs the stored Runnable, in whatever order it picks.
        setClient(name, new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(replies::add).build());
        return replies;
    }

    private static void setClient(String name, Retrofit client) {
        try {
            // field.set(null, ...) only works on a static field; getDeclaredField also reaches
            // private ones once setAccessible is set.
            Field field = RetrofitProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls every 50 ms at most 100 times, about 5 seconds, and returns the same list whether or
     * not count was reached, so the caller must check its size.
     */
    public static List<Runnable> waitFor(List<Runnable> replies, int count) {
        for (int i = 0; i < 100 && replies.size() < count; i++) {
            LockSupport.parkNanos(50_000_000L);
        }
        return replies;
    }

    /** Runs the main looper for a while, so that the server's answers arrive and are handled. */
    public static void settle() {
        // idle() runs only tasks already posted, so the 40 ms pauses give background replies time
        // to post; 20 rounds wait about 0.8 seconds in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(40_000_000L);
        }
    }

    @Test
    public void start() throws Exception {
        // Stopped in the finally block, so a failure in any step still frees the server.
        StubServer server = startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // With no launcher entry this is null and the loop below never runs.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The step number prefixes every output name, so step 3 gives files such as "3-" plus
            // the activity's simple name.
            for (int step = 1; next != null && step <= 8; step++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume and makes it
                // visible, so its decor view is laid out before it is drawn.
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // the splash's delays
                settle();
                String name = step + "-" + type.getSimpleName();
                TabLayout tabs = report(name, activity.getWindow().getDecorView());
                // Tab 0 is skipped, since the report just above already covers the tab shown at
                // start; with three tabs, "-tab1" and "-tab2" follow.
                for (int t = 1; tabs != null && t < tabs.getTabCount(); t++) {
                    tabs.getTabAt(t).select();
                    settle();
                    report(name + "-tab" + t, activity.getWindow().getDecorView());
                }
                do { // the same screen started again is not followed twice
                    next = shadowOf(app).getNextStartedActivity();
                } while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(type.getName())));
            }
        } finally {
            server.stop();
        }
    }

    private static TabLayout report(String name, View screen) throws Exception {
        List<String> texts = new ArrayList<>();
        TabLayout tabs = walk(screen, texts);
        System.out.println("== screen " + name + ": " + texts);
        png(name, screen);
        int d = 0;
        // getShownDialogs also keeps dialogs that were dismissed, hence the isShowing check; d
        // counts only the ones still showing, from 1.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                walk(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog " + (++d) + ": " + dialogTexts);
                png(name + "-dialog" + d, dialog.getWindow().getDecorView());
            }
        }
        return tabs;
    }

    /** Collects the visible texts under view; returns the first TabLayout met. */
    private static TabLayout walk(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, so its texts and any
        // TabLayout inside are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        TabLayout tabs = view instanceof TabLayout ? (TabLayout) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout inner = walk(((ViewGroup) view).getChildAt(i), texts);
            // A TabLayout at this view wins over any nested one; otherwise the first one found
            // among the children, in child order, is kept.
            tabs = tabs != null ? tabs : inner;
        }
        return tabs;
    }

    public static void png(String name, View view) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // gives a 1x1 image instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs returns false when the folder
        // exists already, which is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
