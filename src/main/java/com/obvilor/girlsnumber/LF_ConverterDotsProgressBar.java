/*
 * Draws a centered row of dots, all white except one black dot, and moves the black dot back and
 * forth one step every 300 ms. Every constructor runs init, which sets the two paints and calls
 * start, so the animation begins as soon as the view is created. The Runnable posted on mHandler
 * advances mIndex and calls invalidate, and onDraw then paints the dot at that index black. stop,
 * which also runs on detach, removes the pending Runnable. onMeasure stores the width and fixes
 * the height that onDraw uses to place the dots.
 */
package com.obvilor.girlsnumber;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class LF_ConverterDotsProgressBar extends View {
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private Handler mHandler = new Handler();
    private int mIndex = 0;
    private int margin = 7;
    private int mDotCount = 4;
    /**
     * Direction of travel: 1 moves right, -1 moves left.
     */
    private int step = 1;
    private int widthSize;
    private int heightSize;

    public LF_ConverterDotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public LF_ConverterDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LF_ConverterDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRadius = 5;

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.BLACK);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        start();
    }

    /**
     * The Runnable and onDraw read the new count on their next pass; this call does not restart
     * the cycle or trigger a redraw.
     */
    public void setDotsCount(int dotsCount) {
        mDotCount = dotsCount;
    }

    // Moves the highlighted dot back and forth across the row
    private Runnable mRunnable = new Runnable() {
        // With 4 dots the index runs 0,1,2,3,2,1,0,1 and so on: going past the last dot turns back
        // to the one before it, and going below 0 turns to 1. With one dot the turn-back index
        // would be -1, so the index stays at 0.
        public void run() {
            mIndex += step;
            if (mIndex < 0) {
                mIndex = 1;
                step = 1;
            } else if (mIndex > (mDotCount - 1)) {
                if (mDotCount - 2 >= 0) {
                    mIndex = mDotCount - 2;
                    step = -1;
                } else {
                    mIndex = 0;
                    step = 1;
                }
            }
            invalidate();

            mHandler.postDelayed(mRunnable, 300);
        }
    };

    public void start() {
        // -1 with step 1 makes the first run land on 0. Removing callbacks before posting keeps
        // only one pending loop when start() is called again.
        mIndex = -1;
        step = 1;
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The cast applies to mRadius before doubling, so radius 5 with no padding gives a height
        // of 10.
        heightSize = (int) mRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // X of the first dot's center: with width 300, radius 5, 4 dots and margin 7 it is (300 -
        // 40 - 21) / 2 = 119.5, and each following center is 17 further right.
        float startPosition = (widthSize - mRadius * 2 * mDotCount - (mDotCount - 1) * margin) / 2;
        float cx = startPosition;
        float cy = heightSize / 2;
        for (int i = 0; i < mDotCount; i++) {
            if (i == mIndex) {
                canvas.drawCircle(cx, cy, mRadius, mPaintFill);
            } else {
                canvas.drawCircle(cx, cy, mRadius, mPaint);
            }
            cx += mRadius * 2 + margin;
        }
    }
}
