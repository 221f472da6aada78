package app.jalradex.visitingcardcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import java.util.concurrent.TimeUnit;

import app.card.RetrofitProvider;
import stubserver.StubServer;

/**
 * The start: runs the launcher activity in Robolectric with the server stand-in up, follows each
 * activity started, prints each screen reached with its visible texts and writes a PNG of it under
 * target/screens/. Run it with {@code mvn -B test -Dtest=StartApp} (not part of the normal run).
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

    /**
     * Sets the server property and drops the clients RetrofitProvider built for an earlier one.
     * Retrofit picks its platform once, by java.vm.name: as "Dalvik" it answers on the main looper,
     * as on a device (on the JVM it would call back on OkHttp's threads).
     */
    public static void pointAt(String base) {
        System.setProperty(RetrofitProvider.SERVER_PROPERTY, base);
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
            System.setProperty("java.vm.name", vm);
            for (String name : new String[] {"client", "timeoutClient"}) {
                Field field = RetrofitProvider.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while, so that the server's answers arrive and are handled. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void start() throws Exception {
        StubServer server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launch(intent);
            for (int step = 1; activity != null && step <= 8; step++) {
                settle();
                ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // the splash's delays
                settle();
                String name = step + "-" + activity.getClass().getSimpleName();
                report(name, activity.getWindow().getDecorView());
                TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
                for (int t = 1; tabs != null && t < tabs.getTabCount(); t++) {
                    tabs.getTabAt(t).select();
                    settle();
                    report(name + "-tab" + t, activity.getWindow().getDecorView());
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                while (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(activity.getClass().getName())) {
                    next = shadowOf(app).getNextStartedActivity(); // the same screen started again
                }
                activity = next == null || next.getComponent() == null ? null : launch(next);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== started " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void report(String name, View screen) throws Exception {
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        System.out.println("== screen " + name + ": " + texts);
        png(name, screen);
        int d = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog " + (++d) + ": " + dialogTexts);
                png(name + "-dialog" + d, dialog.getWindow().getDecorView());
            }
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void png(String name, View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
