package com.calverel.order;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs each test against a fresh copy of the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the screen started last names a screen (a permission request names none), and
     * takes it.
     */
    static Intent waitForStarted(Activity activity) throws Exception {
        waitFor(() -> {
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The server's data from now on, until the next reset.
     */
    static void serve(String json) throws Exception {
        Path data = Files.createTempFile("orders", ".json");
        Files.write(data, json.getBytes("UTF-8"));
        System.setProperty("order.server.data", data.toString());
        try {
            StubServer.reset();
        } finally {
            System.clearProperty("order.server.data");
        }
    }

    /**
     * Signs in through the login screen with the data file's account.
     */
    static void signIn() throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("shop01");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }
}
