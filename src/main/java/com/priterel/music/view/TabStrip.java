package com.priterel.music.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar under the main screen's tab icons: a short indicator that slides to the x position
 * (in px, from the strip's left edge) of the tab that has focus.
 */
public class TabStrip extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float indicatorX;
    public ValueAnimator animator;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void moveIndicatorTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(indicatorX, x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = 48 * getResources().getDisplayMetrics().density;
        canvas.drawRect(indicatorX, 0, indicatorX + width, getHeight(), paint);
    }
}
