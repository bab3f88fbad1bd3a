/*
 * Drives the app through Robolectric from the command line: it launches the launcher activity,
 * applies each tap named in the taps property, and prints the screen after the start and after
 * each tap. It keeps its own back stack of activity controllers and drives their lifecycle by
 * hand. print always settles first, idling the main looper, starting requested activities and
 * closing finishing ones, then prints the top screen, its showing dialogs and only the toast and
 * log lines not printed before.
 */
package com.EldaNix.learningiapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the app in its host, Robolectric, as a device would, and prints each screen.
 * Not a test (a plain mvn test does not pick it up):
 * mvn -q test -Dtest=Launch -Dtaps=family,back,back,numbers [-Dlocale=de-DE]
 * A tap is a view's id name on the screen, a showing dialog's button text, back or relaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** The log tags of MainActivity and of the ads stand-in. */
    private static final Set<String> APP_TAGS = Set.of("AdMob ads consent", "Ads");
    /**
     * screens is the back stack, with the top screen last; logsShown and toastsShown count what
     * was already printed, so each line is printed once.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private int logsShown, toastsShown;

    @Test
    public void run() {
        String locale = System.getProperty("locale", "");
        if (!locale.isEmpty()) {
            // A locale such as de-DE becomes the resource qualifier de-rDE.
            RuntimeEnvironment.setQualifiers(locale.replace("-", "-r"));
        }
        launch();
        print("start");
        // An empty property splits into one empty string, which the trim check skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                print(tap.trim());
            }
        }
    }

    private void launch() {
        // The manifest's launcher activity, as a home screen tap would start it.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void start(Intent intent) {
        try {
            // The activity class comes from the intent's component; a missing class is rethrown
            // unchecked.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // As on a device, the old top is paused before the new screen is created, and stopped
            // only after the new one is resumed.
            if (!screens.isEmpty()) {
                top().pause();
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
            screens.add(screen);
            screen.setup();
            if (screens.size() > 1) {
                screens.get(screens.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    private void closeTop() {
        // The closed screen goes through pause, stop and destroy, then the one below is restarted
        // and resumed.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        if (!screens.isEmpty()) {
            top().restart().resume();
        }
    }

    private void tap(String tap) {
        List<Dialog> dialogs = showingDialogs();
        // The most recently shown dialog takes the tap first.
        Dialog dialog = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        if (tap.equals("back")) {
            if (dialog != null) {
                // Cancelling fires the dialog's cancel listener, as the consent form's does.
                dialog.cancel();
            } else if (!screens.isEmpty()) {
                closeTop();
            }
        } else if (tap.equals("relaunch")) {
            // Every screen is destroyed without resuming the ones below, then the app starts
            // fresh; the printed log and toast counters carry on.
            while (!screens.isEmpty()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
            }
            launch();
        } else {
            // A showing dialog's button text is tried first, then an id name on the top screen.
            View view = dialog != null ? findText(dialog.getWindow().getDecorView(), tap) : null;
            if (view == null && !screens.isEmpty()) {
                // getIdentifier gives 0 when no id has that name.
                int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
                view = id == 0 ? null : top().get().findViewById(id);
            }
            if (view == null) {
                // An unknown tap only prints and changes nothing.
                System.out.println("no such view or button: " + tap);
                return;
            }
            view.performClick();
        }
    }

    /** Runs what the main thread has queued, and starts or closes screens as the system would. */
    private void settle() {
        // Repeats until a pass changes nothing, since starting or closing a screen can post more
        // work or finish another screen.
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            // Takes each intent Robolectric recorded as started, oldest first, and removes it from
            // the queue.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Walks from the top down, so remove(i) never shifts an index still to be visited; a
            // finishing top resumes the screen below, a lower one is only destroyed.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    if (i == screens.size() - 1) {
                        closeTop();
                    } else {
                        screens.remove(i).destroy();
                    }
                    changed = true;
                }
            }
        }
    }

    private List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Dialog contexts may be wrappers around the activity, such as a theme wrapper, so
            // they are unwrapped until the owning activity is reached.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            for (ActivityController<? extends Activity> screen : screens) {
                // Dialogs that are dismissed or belong to a closed screen are left out.
                if (dialog.isShowing() && screen.get() == context) {
                    showing.add(dialog);
                }
            }
        }
        return showing;
    }

    private void print(String step) {
        settle();
        System.out.println("== after " + step);
        if (screens.isEmpty()) {
            System.out.println("(the app is closed)");
        } else {
            Activity activity = top().get();
            // The app's screens extend BaseActivity, an AppCompatActivity, so the support action
            // bar is read.
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            System.out.println("screen " + activity.getClass().getSimpleName() + ", action bar: "
                    + bar.getTitle() + ((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0
                    ? " (with the home icon " + app.getResources().getResourceEntryName(
                    app.getApplicationInfo().icon) + ")" : ""));
            // android.R.id.content holds the layout given to setContentView, so the action bar's
            // views are not walked.
            printViews(activity.findViewById(android.R.id.content), "  ");
        }
        for (Dialog dialog : showingDialogs()) {
            System.out.println("dialog:");
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
        // Only the latest toast is printed, even if several were shown since the last print.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsShown advances past every log line, printing only those with the app's tags.
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem log = logs.get(logsShown);
            if (APP_TAGS.contains(log.tag)) {
                System.out.println("log " + log.tag + ": " + log.msg);
            }
        }
    }

    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids of the app's own resources, with 0x7f as the top byte (e.g. 0x7f0a0012 >>> 24
        // == 0x7f), are named; others would have no entry name here.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
        // Buttons are TextViews too; a TextView with empty text prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // List items print through toString, the phrase strings on the list screen.
            System.out.println(indent + id + adapter.getCount() + " items");
            for (int i = 0; i < adapter.getCount(); i++) {
                System.out.println(indent + "  - " + adapter.getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            // Children print with the same indent, so the output is flat.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private View findText(View view, String text) {
        // Dialog buttons are clickable TextViews; the search is depth-first and returns the first
        // exact text match.
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
