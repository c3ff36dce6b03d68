package com.priterel.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.zenrevik.tv.service.ServiceTestHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android and a remote would: opens the activities the app starts (and hands
 * results back when they finish), runs the main looper and the app's threads, and sends keys to
 * the window on top, moving the focus with the arrow keys as the view root does. Used by the host
 * runner and by the jobs' tests.
 */
public class Driver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** What the app asked of the system that no activity of the app answers (e.g. the package installer). */
    public final List<Intent> systemIntents = new ArrayList<>();
    private Canvas frame;

    public Driver() {
        // A TV has no touch screen: views take focus as they do with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Opens an activity as Android would for this intent, then runs for ms. */
    public Activity launch(Intent intent, long ms) throws Exception {
        open(intent, -1);
        settle(ms);
        return stack.isEmpty() ? null : top().get();
    }

    /** Sends each key to the window on top, running for ms after each. */
    public void keys(long ms, String... names) throws Exception {
        for (String name : names) {
            press(name);
            settle(ms);
        }
    }

    /** The activity on top, or null when the app has finished them all. */
    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** The dialog on show over the activity on top (the activity its context wraps), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == activity())) return shown.get(i);
        }
        return null;
    }

    /** The texts on screen in the window on top (the dialog's when one shows). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        View root = dialog() != null ? dialog().getWindow().getDecorView()
                : activity() != null ? activity().getWindow().getDecorView() : null;
        if (root != null) collect(root, texts);
        return texts;
    }

    /** The focused view in the window on top, or null. */
    public View focus() {
        View root = dialog() != null ? dialog().getWindow().getDecorView()
                : activity() != null ? activity().getWindow().getDecorView() : null;
        return root == null ? null : root.findFocus();
    }

    void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        startIntents.add(intent);
        requestCodes.add(requestCode);
        View root = top().get().getWindow().getDecorView();
        if (root.findFocus() == null) root.requestFocus();
    }

    ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and the app's threads for a while, following started and finished activities. */
    public void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            ServiceTestHost.idle(100);
            draw();
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null
                    : shadowOf(top().get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                continue;
            }
            if (next != null) systemIntents.add(next.intent);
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

    /** What Android's frames do: draws the window on top when it changed, so scrollers move on. */
    private void draw() {
        if (stack.isEmpty()) return;
        View root = top().get().getWindow().getDecorView();
        if (frame == null) frame = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        if (root.isDirty()) root.draw(frame);
    }

    public void press(String name) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        Dialog dialog = dialog();
        boolean toDialog = dialog != null;
        if (!toDialog && stack.isEmpty()) return;
        View root = (toDialog ? dialog.getWindow() : top().get().getWindow()).getDecorView();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // A dialog closed by the press does not get the release (Android cancels it).
            if (toDialog && !dialog.isShowing()) return;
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

    static String describe(View v) {
        if (v == null) return "none";
        String id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "no id";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + " #" + id + text;
    }

    static void collect(View v, List<String> texts) {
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
