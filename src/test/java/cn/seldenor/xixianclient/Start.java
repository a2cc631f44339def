/*
 * main starts the in-process backend on a free port, sets app.api.url to its URL, and runs the
 * Launch test with JUnitCore. It then prints every failure trace and exits with 0 or 1. Launch
 * resolves the launcher activity from the package manager, builds it under Robolectric and prints
 * its visible texts and any showing dialog. If a dialog is showing, it presses the dialog's
 * positive button and prints again. The property is set before JUnitCore runs so that the app
 * started inside the test is pointed at this backend.
 */
package cn.seldenor.xixianclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the host's part: starts the app from its launcher under Robolectric, answers the first-run
 * agreement as a user would, and prints the activity shown, its visible texts and dialogs. The backend
 * stand-in runs in-process on a free port and the app is pointed at it.
 * Run by `mvn -B test-compile exec:exec@start`.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port; url() reports the one actually bound.
        server.BackendServer backend = new server.BackendServer().start(0);
        System.setProperty("app.api.url", backend.url());
        System.out.println("== backend stand-in: " + backend.url());
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code lets the calling build fail when the launch test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher intent's component names the activity class; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
            // Runs work posted to the main thread, such as dialogs shown from handlers, before
            // anything is printed.
            ShadowLooper.idleMainLooper();
            show(activity);
            // The most recent dialog is taken as the agreement; android.R.id.button1 is the
            // standard id of an AlertDialog's positive button.
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                System.out.println("> accepting the agreement");
                agreement.findViewById(android.R.id.button1).performClick();
                ShadowLooper.idleMainLooper();
                show(activity);
            }
        }

        static void show(Activity activity) {
            System.out.println("== activity: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "   ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog:");
                print(dialog.getWindow().getDecorView(), "   ");
            }
        }

        static void print(View view, String indent) {
            // Skips invisible and gone views together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Button extends TextView, so both pass the check; buttons are printed in brackets
                // to tell them from plain text.
                System.out.println(indent + (view instanceof Button ? "[" + ((TextView) view).getText() + "]"
                        : ((TextView) view).getText()));
            }
            // Walks the tree depth-first with the same indent at every level, so the printed texts
            // form a flat list.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
