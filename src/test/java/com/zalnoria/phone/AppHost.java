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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test: Robolectric is the app's host. It starts the manifest's launcher
 * activity, lets the main looper and its timers run, opens each activity and service that the
 * app starts, finishes what the app finishes, and prints each screen. Run by the README's
 * start command (mvn test -Dtest=AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        for (int idle = 0; idle < 300; idle++) {
            if (null != next && null != next.getComponent()) {
                if (null != shown && shown.get().isFinishing()) {
                    shown.pause().stop().destroy();
                }
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                System.out.println("== " + shown.get().getClass().getSimpleName());
                print(shown.get().getWindow().getDecorView());
                idle = 0;
            } else if (null != next) {
                System.out.println("-> " + next);
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (null != service) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
                System.out.println("== service " + service.getComponent().getShortClassName() + " started");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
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
