/*
 * Checks the edge shake in AnimationHelper, both through a MyMVRelativeLayout tile and through
 * direct calls. A tile whose next-focus id points at itself has nowhere to move, so a D-pad press
 * in that direction starts a shake. While that axis's flags are up, the tile consumes the other
 * D-pad presses too, and once the main looper runs past SHAKE_DURATION the flags drop. The flags
 * are static, so tearDown passes null to both stop methods to keep a running shake from reaching
 * the next test.
 */
package com.priterel.music.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The edge shake: a D-pad press with nowhere to go shakes the focused view, and every screen
 * swallows moves while its flag is up.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsShakeTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AnimationHelper.shakeHorizontal(null);
        AnimationHelper.shakeVertical(null);
    }

    /**
     * Calls onKeyDown directly, skipping focus search; the returned boolean tells whether the tile
     * consumed the press.
     */
    private static boolean press(View view, int keyCode) {
        return view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * AnimationHelper keeps several static flags for each axis, and every one of them must match
     * the running state. isShaking is grouped with the vertical flags and isAnimating with the
     * horizontal ones.
     */
    private static void assertVertical(boolean running) {
        assertEquals(running, AnimationHelper.isVerticalAnimating);
        assertEquals(running, AnimationHelper.verticalAnimating);
        assertEquals(running, AnimationHelper.shakingVertical);
        assertEquals(running, AnimationHelper.verticalShaking);
        assertEquals(running, AnimationHelper.isVerticalShaking);
        assertEquals(running, AnimationHelper.isShaking);
    }

    private static void assertHorizontal(boolean running) {
        assertEquals(running, AnimationHelper.isHorizontalAnimating);
        assertEquals(running, AnimationHelper.horizontalAnimating);
        assertEquals(running, AnimationHelper.shakingHorizontal);
        assertEquals(running, AnimationHelper.horizontalShaking);
        assertEquals(running, AnimationHelper.isHorizontalShaking);
        assertEquals(running, AnimationHelper.isAnimating);
    }

    @Test
    public void edgePressShakesTheTileAndMovesWaitUntilTheShakeEnds() {
        MyMVRelativeLayout tile = new MyMVRelativeLayout(activity);
        tile.setId(View.generateViewId());
        // With next-focus-down pointing at the tile itself, down becomes an edge.
        tile.setNextFocusDownId(tile.getId());
        activity.setContentView(tile);

        assertTrue(press(tile, KeyEvent.KEYCODE_DPAD_DOWN));
        assertVertical(true);
        assertHorizontal(false);
        // left is no edge, but while the shake runs the tile swallows it
        assertTrue(press(tile, KeyEvent.KEYCODE_DPAD_LEFT));

        // Idling 200 ms past SHAKE_DURATION lets the animation finish: the tile is back at
        // translation 0, and a plain left press is no longer consumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationHelper.SHAKE_DURATION + 200));
        assertVertical(false);
        assertEquals(0f, tile.getTranslationY(), 0f);
        assertFalse(press(tile, KeyEvent.KEYCODE_DPAD_LEFT));

        // a right edge shakes sideways
        tile.setNextFocusRightId(tile.getId());
        // Right now also targets the tile itself, so it is an edge and only the horizontal flags
        // rise.
        assertTrue(press(tile, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertHorizontal(true);
        assertVertical(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationHelper.SHAKE_DURATION + 200));
        assertHorizontal(false);
    }

    @Test
    public void nullViewStopsTheRunningShake() {
        FrameLayout tile = new FrameLayout(activity);
        activity.setContentView(tile);
        // Both shakes run at once here, and each axis raises its own flags.
        AnimationHelper.shakeHorizontally(tile);
        AnimationHelper.shakeVertically(tile);
        assertHorizontal(true);
        assertVertical(true);

        // what MenuActivity.onDestroy does after clearing its focused view
        AnimationHelper.shakeHorizontal(null);
        AnimationHelper.shakeVertical(null);
        // Stopping with null clears every flag and resets both translations to 0 on the view that
        // was shaking.
        assertHorizontal(false);
        assertVertical(false);
        assertEquals(0f, tile.getTranslationX(), 0f);
        assertEquals(0f, tile.getTranslationY(), 0f);
    }
}
