package com.priterel.music;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.tv.service.ServiceTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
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
    private int step;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        open(intent, null);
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

    private void open(Intent intent, Intent requestedBy) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        startIntents.add(intent);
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
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next == null && !stack.isEmpty()) {
                next = shadowOf(top().get()).getNextStartedActivity();
                if (next == null) break;
            }
            if (next != null && next.getComponent() != null) {
                open(next, null);
                continue;
            }
            if (!stack.isEmpty() && top().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                startIntents.remove(startIntents.size() - 1);
                int code = shadowOf(done.get()).getResultCode();
                Intent result = shadowOf(done.get()).getResultIntent();
                done.pause().stop().destroy();
                if (stack.isEmpty()) return;
                shadowOf(top().get()).receiveResult(startIntents.get(startIntents.size() - 1), code, result);
                top().restart().start().resume();
            }
        }
    }

    private void press(String name) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(0, 0, action, code, 0);
            if (dialog != null && dialog.isShowing()) dialog.dispatchKeyEvent(event);
            else if (!stack.isEmpty()) top().get().dispatchKeyEvent(event);
        }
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
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
