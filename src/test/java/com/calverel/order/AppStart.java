/*
 * Drives the app's start-up chain. The launcher activity is resolved from the package, and each
 * activity is built through setup. The loop then follows the next explicit intent that activity
 * started until none remains, filling in and submitting the sign-in form whenever the login screen
 * appears. Once the chain ends, status-bar insets are dispatched, layout is awaited, and the
 * visible texts are printed before the decor view is drawn into a PNG.
 */
package com.calverel.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would: the launcher activity, the sign-in with the data file's
 * account, then prints the texts of the screen it lands on and saves it as target/screen.png.
 * Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Turns the implicit launcher intent into an explicit one, so the loop can read a
        // component class name from every intent it follows.
        intent.setClassName(intent.getPackage(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Activity activity = null;
        // Each pass builds the activity the intent names. The loop stops when that activity has
        // queued no explicit intent.
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + activity.getClass().getSimpleName());
            // Credentials come from the account and password system properties when they are set,
            // and from the defaults shown otherwise.
            if (activity instanceof LoginActivity) {
                ((EditText) activity.findViewById(R.id.et_account)).setText(System.getProperty("account", "shop01"));
                ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("password", "123456"));
                activity.findViewById(R.id.btn_login).performClick();
                final Activity login = activity;
                // Sign-in counts as done once the login screen finishes itself.
                waitFor(login::isFinishing);
            }
            // One main-looper pass runs posted work, so activities started from callbacks are
            // recorded before they are read.
            waitFor(() -> true);
            // Intents without a component, such as permission requests, are skipped because no
            // activity class can be built from them.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        // The real-time sleep gives work outside the main looper time to post its results. The
        // following pass then runs them.
        Thread.sleep(300);
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        // the status bar's inset, as Android gives it to the views that fit system windows
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, statusBar, 0, 0)).build());
        // Waits for the relayout the insets cause, so the size and drawing below reflect them.
        waitFor(() -> !root.isLayoutRequested());
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target directory.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in child order. A view that is not visible prunes its whole subtree, and
     * only non-empty texts are appended, each as [text].
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
