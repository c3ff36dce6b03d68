package com.priterel.music;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.tv.service.ServiceTestHost;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host runner: starts the app the way Android would, on a 1280x720 TV screen, against the API
 * stand-in, and drives it with the remote's keys. Not part of the test run; started by README's
 * start command:
 * mvn -B test -Dtest=HostRunner -Dkeys=DPAD_DOWN,DPAD_CENTER [-Dstart=.activity.AboutActivity]
 *     [-Dextras=name=value,...] [-Ddata=URI] [-Dstep.ms=3000]
 * After each step it prints the top activity, the focused view and the texts on screen, and
 * writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class HostRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int step;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A TV has no touch screen: views take focus as they do with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Host.start(app);
        String start = System.getProperty("start", "");
        Intent intent = new Intent();
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent.setClassName(app, start.startsWith(".") ? app.getPackageName() + start : start);
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        open(intent, -1);
        settle();
        report("start");
        for (String key : System.getProperty("keys", "").split(",")) {
            if (key.trim().isEmpty()) continue;
            press(key.trim());
            settle();
            report(key.trim());
        }
        Host.stop();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        startIntents.add(intent);
        requestCodes.add(requestCode);
        View root = top().get().getWindow().getDecorView();
        if (root.findFocus() == null) root.requestFocus();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and the app's threads for a while, following started and finished activities. */
    private void settle() throws Exception {
        long ms = Long.parseLong(System.getProperty("step.ms", "3000"));
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            ServiceTestHost.idle(100);
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null
                    : shadowOf(top().get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                continue;
            }
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).destroy();
                    startIntents.remove(i);
                    requestCodes.remove(i);
                }
            }
            if (!stack.isEmpty() && top().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Intent started = startIntents.remove(startIntents.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                int code = shadowOf(done.get()).getResultCode();
                Intent result = shadowOf(done.get()).getResultIntent();
                done.pause().stop().destroy();
                if (stack.isEmpty()) return;
                if (requestCode >= 0) shadowOf(top().get()).receiveResult(started, code, result);
                top().restart().start().resume();
            }
        }
    }

    private void press(String name) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean toDialog = dialog != null && dialog.isShowing();
        if (!toDialog && stack.isEmpty()) return;
        View root = (toDialog ? dialog.getWindow() : top().get().getWindow()).getDecorView();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(0, 0, action, code, 0);
            boolean handled = toDialog ? dialog.dispatchKeyEvent(event) : top().get().dispatchKeyEvent(event);
            if (!handled && action == KeyEvent.ACTION_DOWN) moveFocus(root, code);
        }
    }

    /** What Android's view root does with an arrow key that no view took: moves the focus. */
    private static void moveFocus(View root, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction == 0) return;
        View focused = root.findFocus();
        if (focused == null) {
            root.requestFocus(direction);
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    private void report(String what) throws Exception {
        step++;
        System.out.println("=== step " + step + ": " + what);
        if (stack.isEmpty()) {
            System.out.println("no activity (the app finished)");
            return;
        }
        Activity activity = top().get();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        System.out.println("activity: " + activity.getClass().getName()
                + (dialogRoot != null ? "  dialog: " + dialog.getClass().getName() : ""));
        View focus = (dialogRoot != null ? dialogRoot : root).findFocus();
        System.out.println("focus: " + describe(focus));
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("texts: " + texts);
        if (dialogRoot != null) {
            texts.clear();
            collect(dialogRoot, texts);
            System.out.println("dialog texts: " + texts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.translate((1280 - dialogRoot.getWidth()) / 2f, (720 - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File(dir, String.format("%02d-%s.png", step, what.replaceAll("\\W", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    private static String describe(View v) {
        if (v == null) return "none";
        String id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "no id";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + " #" + id + text;
    }

    private static void collect(View v, List<String> texts) {
        // Only what is on screen: not the pager's pages beside the one shown.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
