/*
 * Gives the tests and a command-line run one way to reach the started activity. launcher builds
 * the activity the launch intent names; next drains the main looper so the splash's delayed
 * handoff fires, then builds what the splash started; start chains the two. Messages to Unity are
 * recovered from log lines under UnityPlayer.TAG by dropping the first two words and parsing the
 * rest as JSON. allow grants permissions in the shadow and also calls onRequestPermissionsResult,
 * because granting alone never calls the activity back.
 */
package com.calvorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android and this class plays Unity. It launches the manifest's
 * launcher activity, lets the splash run out, sets up the activity that the splash starts, then
 * runs each line of the file named by -Dunity.commands, "<activity method> <json>", on that
 * activity as Unity's Android bridge would, and prints what it returns. Permissions that the app
 * asks for are granted, as by a user who taps Allow. What reaches Unity and what the app logs go
 * to the console.
 *
 * <p>mvn -q test -Dtest=Launch -Dunity.commands=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Sends Robolectric's log to the console, so app logs and Unity messages print as they
        // happen.
        ShadowLog.stream = System.out;
        BaseActivity activity = start();
        System.out.println("started " + activity.getClass().getName());
        String file = System.getProperty("unity.commands");
        // Without the property only the start runs, so the test still works as a plain launch
        // check.
        if (file == null) {
            return;
        }
        // Holds the last request answered, so a request that later commands leave in place is not
        // granted twice.
        PermissionsRequest answered = null;
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splits only at the first run of whitespace, so the JSON may contain spaces; a line
            // holding only a method name passes an empty string.
            String[] call = line.split("\\s+", 2);
            System.out.println("Unity> " + line);
            // Only public methods taking one String are found; any other name throws
            // NoSuchMethodException and ends the run.
            Method method = activity.getClass().getMethod(call[0], String.class);
            Object result = method.invoke(activity, call.length > 1 ? call[1] : "");
            if (method.getReturnType() != void.class) {
                System.out.println("Unity< " + result);
            }
            // Idles the main looper so that work a command posted, such as a permission request,
            // happens before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The comparison is by reference, so a new request is answered even when it repeats
            // the code and permissions of the last one.
            if (request != null && request != answered) {
                answered = request;
                allow(activity, request.requestCode, request.requestedPermissions);
            }
        }
    }

    /** Launches the app as Android does and returns the activity that the splash hands on to. */
    public static BaseActivity start() {
        return next(launcher());
    }

    /** Builds the manifest's launcher activity and sets it up. */
    public static Activity launcher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Lets the splash run out, then sets up and resumes the activity that it started. */
    public static BaseActivity next(Activity splash) {
        // runToEndOfTasks also advances the clock past delayed posts such as the splash timer, not
        // just the tasks that are ready now.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The cast fails if the splash starts anything other than a BaseActivity.
        return (BaseActivity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Answers a permission request as a user who taps Allow. */
    public static void allow(Activity activity, int requestCode, String[] permissions) {
        System.out.println("Android: allow " + requestCode + " " + Arrays.toString(permissions));
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /** What was logged so far under the tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that reached Unity so far, each {"method":…,"param":…}. */
    public static List<JSONObject> toUnity() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String logged : logs(UnityPlayer.TAG)) {
            // Drops the first two words of the log line, the receiver and method name, leaving the
            // JSON, e.g. {"method":"OnTest","param":"hello"}.
            messages.add(new JSONObject(logged.split(" ", 3)[2]));
        }
        return messages;
    }

    /** The param of the last message of that method that reached Unity, or null. */
    public static String toUnity(String method) throws Exception {
        String param = null;
        for (JSONObject message : toUnity()) {
            if (message.getString("method").equals(method)) {
                // Later matches overwrite earlier ones; a message without 'param' gives null
                // through the default value.
                param = message.optString("param", null);
            }
        }
        return param;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class the intent's component names; the intent must carry an explicit
            // component, or getComponent gives null and this throws.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Log.e("Launch", "no activity " + intent.getComponent(), e);
            throw new IllegalStateException(e);
        }
    }
}
