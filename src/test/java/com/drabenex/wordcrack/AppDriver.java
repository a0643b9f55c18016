/*
 * Runs the app under Robolectric for the tests. startServer must come first in each test: it sets
 * the API URL property, clears process-wide state and reruns the application's onCreate. launch,
 * start and next build activities from intents and then call idle. idle pumps the main looper
 * until the background executors drain. views, texts and screenshot read back what a screen shows.
 */
package com.drabenex.wordcrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenex.wordcrack.dashboard.DashboardFragment;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import gameserver.GameServer;

/** Drives the program as Android would: starts activities from the intents the app sends. */
final class AppDriver {

    /**
     * Main-looper time the tests pass to idle after launch, so the splash screen has posted the
     * intent for the next screen before the tests read it.
     */
    static final long SPLASH_WAIT_MS = 5000;

    private AppDriver() {
    }

    /**
     * Starts the stand-in game server, points the client at it and gives the program the state of
     * a new process: Robolectric keeps one JVM, so the app's singletons (X_.instance_ and the like)
     * would keep an earlier test's context and server address, and the dashboard its
     * once-per-process tutorial flag. The application then injects its services again.
     */
    static GameServer startServer(int port) {
        GameServer server = GameServer.start(port);
        // The URL is built from the port the server reports, because callers pass 0 rather than a
        // fixed port.
        System.setProperty("wordcrack.api.url", "http://127.0.0.1:" + server.getPort() + "/api");
        try {
            // Clearing happens before onCreate below, so the application's startup runs against
            // emptied singleton fields.
            resetSingletons();
            Field tutorial = DashboardFragment.class.getDeclaredField("tutorialWasOpen");
            tutorial.setAccessible(true);
            // The field is static, so set takes null as its target; false lets the next dashboard
            // open the tutorial again.
            tutorial.set(null, false);
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field, aborts setup instead of letting the
            // test run on stale state.
            throw new IllegalStateException(e);
        }
        RuntimeEnvironment.getApplication().onCreate();
        return server;
    }

    private static void resetSingletons() throws IOException {
        // The scan reads compiled classes under target/classes, so it relies on the working
        // directory being the module root and on the app being compiled there.
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root.resolve("com/drabenex"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // A path such as com/drabenex/wordcrack/SplashActivity_.class becomes the binary
                // name com.drabenex.wordcrack.SplashActivity_; nested classes keep their $ in the
                // name.
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type;
                try {
                    // Passing false loads the class without running its static initializers; any
                    // class that fails to load is skipped.
                    type = Class.forName(name, false, AppDriver.class.getClassLoader());
                } catch (Throwable e) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int m = field.getModifiers();
                    // Matches non-final statics named instance, Instance, sInstance, _instance,
                    // instance_ and the like. Fields of an Application type are left alone,
                    // because onCreate is called again on the same application object.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getName().matches("(s|_)?[iI]nstance_?")
                            && !Application.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        try {
                            // The object argument is null because the field is static.
                            field.set(null, null);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    static Activity launch() {
        // This is the intent a home screen sends for the app's launcher entry, delivered here to
        // SplashActivity_.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(SplashActivity_.class, launcher);
    }

    static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible. idle(0)
        // then lets its first background loads post their results.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller.get();
    }

    /**
     * Runs the main looper for the given time, letting background work post its results: it
     * goes on while the app's background executors still hold work (up to 10 s), so a slow
     * machine waits for its HTTP answers too.
     */
    static void idle(long millis) {
        // At most 500 rounds of 20 ms, about 10 s. At least 20 rounds always run, so work posted
        // by the first looper passes has time to reach the executors before they are checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i >= 19 && !busy(BackgroundExecutor.DEFAULT_EXECUTOR) && !busy(AsyncTask.THREAD_POOL_EXECUTOR)) {
                // One more pass after the executors go quiet delivers results they posted during
                // the last interval.
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        if (millis > 0) {
            // idleFor moves the looper's clock forward by millis and runs posts that fall due
            // within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    private static boolean busy(Executor executor) {
        // An executor that is not a ThreadPoolExecutor cannot be inspected, so it counts as idle.
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        return false;
    }

    /** Starts the activity that the given one asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each call consumes one and a
        // second call sees the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Requires an intent with an explicit component, whose class name is loaded directly.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return start((Class<? extends Activity>) type, intent);
    }

    /** The views of the given type under root, root included. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth-first with the parent before its children, so the results follow layout order.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint, so a blank input is listed by its hint.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has size 0, which createBitmap rejects, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
