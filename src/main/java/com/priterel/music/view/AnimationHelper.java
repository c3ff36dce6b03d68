package com.priterel.music.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * Edge feedback: a short shake of the focused view when a D-pad move has nowhere to go. While a
 * shake runs its flag is true and the screens swallow moves until it ends. The screens read the
 * flags and start the shakes under several names; every name below is one of the two shakes
 * (horizontal, vertical) and its flag.
 */
public class AnimationHelper {

    /** True while a horizontal shake runs (the screens read it under these names). */
    public static boolean isHorizontalAnimating, horizontalAnimating, shakingHorizontal,
            horizontalShaking, isHorizontalShaking, isAnimating;
    /** True while a vertical shake runs. */
    public static boolean isVerticalAnimating, verticalAnimating, shakingVertical,
            verticalShaking, isVerticalShaking, isShaking;

    public static final long SHAKE_DURATION = 400;

    public static Animator horizontalAnimator;
    public static Animator verticalAnimator;

    /**
     * Shakes the view left and right. A null view (a screen going away, e.g. MenuActivity's
     * onDestroy) stops a running horizontal shake instead.
     */
    public static void shakeHorizontal(View view) {
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
        }
        horizontalAnimator = view == null ? null : shake(view, View.TRANSLATION_X, true);
    }

    /**
     * Shakes the view up and down; a null view stops a running vertical shake.
     */
    public static void shakeVertical(View view) {
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
        }
        verticalAnimator = view == null ? null : shake(view, View.TRANSLATION_Y, false);
    }

    public static void shakeHorizontally(View view) {
        shakeHorizontal(view);
    }

    public static void shakeVertically(View view) {
        shakeVertical(view);
    }

    public static void animateHorizontal(View view) {
        shakeHorizontal(view);
    }

    public static void animateVertical(View view) {
        shakeVertical(view);
    }

    public static Animator shake(final View view, Property<View, Float> property, final boolean horizontal) {
        float d = 8 * view.getResources().getDisplayMetrics().density;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(SHAKE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // a cancelled shake also ends here; the view goes back to its place
                view.setTranslationX(0);
                view.setTranslationY(0);
                setShaking(horizontal, false);
            }
        });
        setShaking(horizontal, true);
        animator.start();
        return animator;
    }

    public static void setShaking(boolean horizontal, boolean running) {
        if (horizontal) {
            isHorizontalAnimating = horizontalAnimating = shakingHorizontal = running;
            horizontalShaking = isHorizontalShaking = isAnimating = running;
        } else {
            isVerticalAnimating = verticalAnimating = shakingVertical = running;
            verticalShaking = isVerticalShaking = isShaking = running;
        }
    }
}
