package com.zalnoria.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test: Robolectric is the app's host. It starts the manifest's launcher
 * activity, lets the main looper and its timers run, opens each activity and service that the
 * app starts (an activity once while it shows), destroys what the app finishes, and prints each
 * screen: its activity and the texts on it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        List<Intent> started = new ArrayList<Intent>();
        started.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ActivityController<? extends Activity> shown = null;
        for (int idle = 0; idle < 300; idle++) {
            for (Intent next : started) {
                if (null == next.getComponent()) {
                    System.out.println("-> " + next);
                } else if (null == shown || !shown.get().getClass().getName().equals(next.getComponent().getClassName())) {
                    if (null != shown && shown.get().isFinishing()) {
                        shown.pause().stop().destroy();
                    }
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup();
                    System.out.println("== " + shown.get().getClass().getSimpleName());
                    print(shown.get().getWindow().getDecorView());
                    idle = 0;
                }
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (null != service) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
                System.out.println("== service " + service.getComponent().getShortClassName() + " started");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Robolectric hands out the newest first: turned round, they come in the order started.
            started.clear();
            for (Intent next; null != (next = shadowOf(app).getNextStartedActivity()); ) {
                started.add(0, next);
            }
        }
    }

    private static void print(View view) {
        if (view instanceof EditText) {
            System.out.println("   [" + view.getClass().getSimpleName() + "] " + ((EditText) view).getText()
                    + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println("   [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
