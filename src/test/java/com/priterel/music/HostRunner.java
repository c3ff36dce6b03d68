/*
 * Runs as a single Robolectric test: it builds a start intent from system properties and launches
 * it through Driver against Host's ApiServer. It then sends each key from -Dkeys and waits the
 * step time after each. After the start and after every key, report prints what the app asked of
 * the system, the top activity and dialog, the focus, and the texts on screen, and writes a PNG.
 * Driver does all navigation; report only reads its state and clears systemIntents.
 */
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
 *     [-Dextras=name=value,...] [-Ddata=URI] [-Dstep.ms=3000] [-Dscan=true]
 * After each step it prints the top activity, the focused view and the texts on screen, and
 * writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class HostRunner {

    /**
     * The field is created before run(), so the Driver constructor's switch out of touch mode
     * comes before any activity is built.
     */
    private final Driver driver = new Driver();
    /**
     * Numbers the reports and the screenshot files in order.
     */
    private int step;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // -Dscan=true: the user scans each QR login code with the phone, as the stand-in's user
        Host.start(app).setAutoLogin(Boolean.getBoolean("scan"));
        String start = System.getProperty("start", "");
        Intent intent = new Intent();
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A leading dot is relative to the package: ".activity.AboutActivity" becomes the
            // package name followed by ".activity.AboutActivity".
            intent.setClassName(app, start.startsWith(".") ? app.getPackageName() + start : start);
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        // An unset property splits to a single empty entry, which has no '=' and is skipped. Only
        // the first '=' splits an entry, so "a=b=c" puts "b=c" under a. Every extra is a string.
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        // Driver.settle counts this time in rounds of 100 ms.
        long ms = Long.parseLong(System.getProperty("step.ms", "3000"));
        driver.launch(intent, ms);
        report("start");
        // Blank entries are skipped, so a trailing comma is harmless.
        for (String key : System.getProperty("keys", "").split(",")) {
            if (key.trim().isEmpty()) continue;
            // KEY@300 runs 300 ms after that key instead of step.ms
            String[] k = key.trim().split("@");
            // The name may omit the KEYCODE_ prefix, because Driver.press adds it.
            driver.keys(k.length > 1 ? Long.parseLong(k[1]) : ms, k[0]);
            report(key.trim());
        }
        Host.stop();
    }

    private void report(String what) throws Exception {
        step++;
        System.out.println("=== step " + step + ": " + what);
        // Only intents raised since the last report are printed, because the list is cleared right
        // after.
        for (Intent asked : driver.systemIntents) {
            System.out.println("asks the system: " + asked.getAction() + " " + asked.getType() + " " + asked.getData());
        }
        driver.systemIntents.clear();
        // When every activity has finished, nothing is drawn and no screenshot is written.
        if (driver.activity() == null) {
            System.out.println("no activity (the app finished)");
            return;
        }
        Activity activity = driver.activity();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = driver.dialog();
        View dialogRoot = dialog != null ? dialog.getWindow().getDecorView() : null;
        System.out.println("activity: " + activity.getClass().getName()
                + (dialogRoot != null ? "  dialog: " + dialog.getClass().getName() : ""));
        View focus = (dialogRoot != null ? dialogRoot : root).findFocus();
        System.out.println("focus: " + Driver.describe(focus));
        List<String> texts = new ArrayList<>();
        // The activity's texts and the dialog's texts are listed separately, unlike Driver.texts,
        // which returns only the top window's.
        Driver.collect(root, texts);
        System.out.println("texts: " + texts);
        if (dialogRoot != null) {
            texts.clear();
            Driver.collect(dialogRoot, texts);
            System.out.println("dialog texts: " + texts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The size matches the 1280x720 screen set in @Config.
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Centers the dialog on the screen: a 640x360 dialog is shifted by 320 and 180.
            canvas.translate((1280 - dialogRoot.getWidth()) / 2f, (720 - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The step number is padded to two digits and non-word characters become underscores: step
        // 3, "DPAD_DOWN@300" gives "03-DPAD_DOWN_300.png".
        File png = new File(dir, String.format("%02d-%s.png", step, what.replaceAll("\\W", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

}
