/*
 * Draws a horizontal ruler of alternating long and short ticks, one of them red, and reports the
 * value under the red tick through CallBackForGear. setCount fixes how many tick gaps exist.
 * onMeasure splits the width into gaps of xInterval pixels and sizes the view to all of them, so
 * it is meant to sit in a scroll container. Drag offsets arrive through setXPointForRed, which
 * snaps the red tick to a gap boundary; setxFinal then moves it off a short tick and stores the
 * rest position. Every draw reports the value, and the first draw requests a scroll.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.midazo.midazo.utils.CallBackForGear;

public class GearView extends View {
    /**
     * 长线的高度
     */
    private int longLine = 30;
    /**
     * 短线的高度
     */
    private int shortLine = 15;

    /**
     * 上下偏移量
     */
    private float yStartL, yStartS, yEndL, yEndS;
    private Paint paintLine;

    private DisplayMetrics outMetrics;
    /**
     * 红线位置 X值
     */
    private float xPointForRed = 0, xFinal = 0;
    /**
     * X轴 红线最左边位置
     */
    private float redLineToLeft;
    private float xInterval;
    private int width;
    private int count;
    private int intervalCounts;
    private CallBackForGear callBack;
    private float xPoint;
    private float scrollPosition;
    private Context context;
    private boolean isFirstDraw = true;

    /**
     * intervalCounts is the number of tick gaps. For count 12 (the default from init) it is (12 +
     * 5 + 6) * 2 = 46; for count 11 it is (11 + 5 + 5) * 2 = 42. It must be set before measuring,
     * since onMeasure reads both fields.
     */
    public void setCount(int count) {
        this.count = count;
        if (count % 2 == 0) {
            intervalCounts = (count + (count / 2 - 1) + count / 2) * 2;
        } else {
            intervalCounts = (count + count / 2 + count / 2) * 2;
        }
    }


    public float getRedLineToLeft() {
        return redLineToLeft;
    }

    /**
     * 设置红线X轴的最左边的位置
     *
     * @param redLineToLeft 偏移的线条数从0开始
     */
    public void setRedLineToLeft(int redLineToLeft) {
        // onMeasure overwrites this value on every measure pass.
        this.redLineToLeft = redLineToLeft;
    }

    public CallBackForGear getCallBack() {
        return callBack;
    }

    /**
     * 刻度尺滚动完成后的暴露给外界的回调
     */
    public void setCallBack(CallBackForGear callBack) {
        this.callBack = callBack;
    }

    /**
     * @return 红线上次滑动的最终位置
     */
    public float getxFinal() {
        return xFinal;
    }


    public void setxFinal(int xFinal) {
        // The result comes from xPointForRed, not from the argument. An odd index is a short tick,
        // so it moves to an adjacent even tick: up when the remainder modulo two gaps is at least
        // one gap, otherwise down. With xInterval 10 and position 30, index 3 has remainder 10, so
        // it becomes index 4, position 40.
        int count = (int) (xPointForRed / xInterval);
        if (count % 2 != 0) {
            if (xPointForRed % (xInterval * 2) >= xInterval) {
                count++;
            } else
                count--;
            xPointForRed = count * xInterval;
            invalidate();
        }
        this.xFinal = xPointForRed;
    }

    /**
     * 获得当前红线实时位置X值
     *
     * @return 当前红线实时位置X值
     */
    public float getxPointForRed() {
        return xPointForRed;
    }

    /**
     * 红线实时位置X值加上手指在屏幕上的滑动的偏移量
     *
     * @param xOffset 手指在屏幕上的滑动的偏移量
     */
    public void setXPointForRed(int xOffset) {
        // Adds the drag offset to the last rest position, then truncates to a whole gap. For
        // xFinal 220, offset 37 and xInterval 10, the sum 257 gives index 25, position 250. The
        // int cast truncates toward zero, so a negative sum moves up.
        this.xPointForRed = xFinal + xOffset;
        Log.i("红线上次滑动最终位置", xFinal + "");
        int count = (int) (xPointForRed / xInterval);
        xPointForRed = count * xInterval;
        invalidate();
    }

    public float getxInterval() {
        return xInterval;
    }

    public GearView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public GearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        paintLine = new Paint();
        // 设置抗锯齿
        paintLine.setAntiAlias(true);
        // 设置笔刷风格
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        // 设置笔刷风格
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        // 设置颜色
        paintLine.setColor(Color.BLACK);
        // 设置加粗
        paintLine.setFakeBoldText(true);
        //获取设备信息
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.scaledDensity;

        yStartL = 0;
        // Tick heights are scaled by scaledDensity once per construction. The short tick is then
        // centred within the long tick's vertical span.
        longLine *= density;
        shortLine *= density;
        // 上下偏移量 Long
        yEndL = yStartL + longLine;
        // 上下偏移量 Short
        yStartS = (longLine - shortLine) / 2 + yStartL;
        yEndS = yStartS + shortLine;
        setCount(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(canvas);

    }


    /**
     * 此方法实现了比例线的绘制
     *
     * @param canvas 画布
     */
    private void doDraw(Canvas canvas) {
        // Stroke widths use density, while the tick heights from init use scaledDensity.
        float density = outMetrics.density;
        // 设置线条宽度
        int thickLine = (int) (4 * density);
        int narrowLine = (int) (2 * density);
        float scaleXForRed = xPointForRed;
        // 添+1的一条短线 确保整个刻度尺正拿满格
        for (int i = 0; i < intervalCounts + 1; i++) {
            paintLine.setColor(Color.WHITE);
            xPoint = i * xInterval;
            // Exact float comparison: the red colour applies only when xPointForRed lies exactly
            // on i * xInterval, which the snapping in setXPointForRed produces by the same
            // multiplication.
            if (scaleXForRed == xPoint) {// 如此，就画出了我们的红线，否则就画出了白线
                Log.i("红线位置", scaleXForRed + "");
                paintLine.setColor(Color.RED);
            }
            // 因为i % 2 只可能为0或1的情况
            if (i % 2 != 0) {
                paintLine.setStrokeWidth(narrowLine);
                canvas.drawLine(xPoint, yStartS, xPoint, yEndS, paintLine);
            } else {
                paintLine.setStrokeWidth(thickLine);
                canvas.drawLine(xPoint, yStartL, xPoint, yEndL, paintLine);
                int intervalCount;
                if (count % 2 == 0) {
                    intervalCount = (count / 2 - 1);
                } else {
                    intervalCount = (count / 2);
                }
                // Red position counted in long-tick steps, minus an offset from count. With count
                // 12 the offset is 5, and the start position of 22 gaps gives 11 - 5 = 6. The same
                // value is reported once for every long tick in the loop.
                int temp = (int) ((scaleXForRed) / (2 * (xInterval)) - intervalCount);
                // 返回红线所指的数值(偏移后)的位置
                callBack.onValueSelected(temp);
            }
        }
        // 进入页面时强制将红线位置移到中间
        if (isFirstDraw) {
            isFirstDraw = false;
            if (callBack != null) {
                scrollPosition = xInterval * 10;
                callBack.scrollToOffset(scrollPosition);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes the gap and resets the red tick to its start on every measure pass, so
        // remeasuring drops any drag position. With width 1080 and count 12: xInterval is 45, the
        // start is 22 * 45 = 990, and the measured width is 46 * 45 = 2070.
        width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        if (count % 2 == 0) {
            xInterval = (float) (width / (count * 2.0));// 小距离
            // 初始位置，以count为偶数为例
            redLineToLeft = xInterval * count;
        } else {
            xInterval = (float) (width / ((count - 1) * 2.0));// 小距离
            // 初始位置，count为奇数
            redLineToLeft = xInterval * (count - 1);
        }
        // 初始位置
        xFinal = (float) (xInterval * (2.0 * (count - 1)));
        xPointForRed = xFinal;
        setMeasuredDimension((int) (xInterval * intervalCounts), height);

    }

    /**
     * Determines the width of this view
     *
     * @param pWidthMeasureSpec A pWidthMeasureSpec measureSpec.
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);

        // AT_MOST falls through to this screen-width default, so only EXACTLY uses the parent's
        // size.
        result = outMetrics.widthPixels;

        switch (widthMode) {
            /**
             * Parent has imposed an exact size on us
             */
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;

            /**
             * Parent asked to see how big we want to be
             */
            case MeasureSpec.UNSPECIFIED:
                result = outMetrics.widthPixels;
                break;
        }
        return result;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);


        // AT_MOST gives the long tick's bottom edge; UNSPECIFIED gives yStartL, which init sets to
        // 0.
        switch (heightMode) {
            /**
             * Parent has imposed an exact size on us
             */
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;

            /**
             * Parent has imposed a maximum size on us
             */
            case MeasureSpec.AT_MOST:
                result = (int) yEndL;
                break;

            /**
             * Parent asked to see how big we want to be
             */
            case MeasureSpec.UNSPECIFIED:
                result = (int) yStartL;
                break;

        }
        return result;
    }
}
