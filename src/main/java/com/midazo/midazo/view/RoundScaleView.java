/*
 * Draws a ring progress indicator: a thin green circle, a thicker orange-red arc running clockwise
 * from twelve o'clock over scale times 360 degrees, and a white knob with a gray dot at the end of
 * the arc. onMeasure works out the radius and centre that doDraw uses, so drawing relies on a
 * measure pass having run first. setScale only stores the value, and the new arc appears on the
 * next draw.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundScaleView extends View {
	private Paint paintRound;
	private float xCenter,yCenter;
	private float radius;
	
	private float scale = 0.0f;
	public RoundScaleView(Context context) {
		super(context);		
	}
	
	public RoundScaleView(Context context,AttributeSet attrs){
		super(context, attrs);	
	}

	public RoundScaleView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);	
	}
	
	/**
	 * Values of 1 or more are clamped to 1, a full ring; values below zero are stored as given.
	 */
	public void setScale(float scale_x)
	{
		if (scale_x >= 1.0f) {
			scale_x = 1.0f;
		}
		scale = scale_x;
	}
	
	private void doDraw(Canvas canvas)
	{
		paintRound = new Paint();
		paintRound.setAntiAlias(true);
		paintRound.setStrokeCap(Cap.ROUND);//设置画笔转弯的连接风格
		paintRound.setStrokeJoin(Join.ROUND);
		
		paintRound.setColor(Color.GREEN);
		paintRound.setFakeBoldText(true); // 假冒黑体
		paintRound.setStrokeWidth(5);
		paintRound.setStyle(Style.STROKE);
		
		canvas.drawCircle(xCenter, yCenter, radius, paintRound);
		
		//绘制弧形
		RectF rectf = new RectF();
		// The arc box is centred on the circle with the same radius. For a 100x100 view it runs
		// from 20 to 80 on both axes, the same as the circle.
		rectf.left = xCenter -radius;
		rectf.right = xCenter +radius;
		rectf.top = yCenter -radius;
		rectf.bottom = yCenter +radius;
		paintRound.setColor(Color.rgb(255, 69, 0));
		paintRound.setStrokeWidth(10);
		// The sweep is in degrees, and the start angle 270 is twelve o'clock because canvas angles
		// run clockwise from three o'clock. A scale of 0.25 sweeps 90 degrees.
		float fValue = scale * 360;
		canvas.drawArc(rectf, 270, fValue, false, paintRound);
		
		//绘制小圆圈
		paintRound.setStyle(Style.FILL);
		// The knob sits at angle fValue - 90 from the positive x axis, which is where the arc
		// ends. For fValue 90 the angle is 0, so fx = xCenter + radius and fy = yCenter, at three
		// o'clock.
		float fx = (float)(xCenter + radius*Math.cos((fValue - 90)*Math.PI/180));
		float fy = (float)(yCenter + radius*Math.sin((fValue - 90)*Math.PI/180));
		paintRound.setColor(Color.WHITE);
		canvas.drawCircle(fx, fy, 20, paintRound);
		paintRound.setColor(Color.GRAY);
		canvas.drawCircle(fx, fy, 5, paintRound);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		
		doDraw(canvas);		
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		
		int width = measureDimension(100, widthMeasureSpec);
	    int height = measureDimension(100, heightMeasureSpec);
	    
	    // A 20-pixel margin on each side leaves room for the knob of radius 20. The integer
	    // division truncates, and the radius follows the width alone.
	    float xPoint = (width - 40)/2;
	    float yPoint = (height - 40)/2;
	    radius = xPoint;
	    
	    xCenter = xPoint + 20;
	    yCenter = yPoint + 20;
	    
	    setMeasuredDimension(width,height);
	}
	
	/**
	 * Returns specSize for EXACTLY, the smaller of defaultSize and specSize for AT_MOST, and
	 * defaultSize otherwise; wrap_content in a 300-pixel parent gives 100.
	 */
	protected int measureDimension(int defaultSize, int measureSpec) {
	    int result = defaultSize;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);

	    if (specMode == MeasureSpec.EXACTLY) {
	        //1. layout给出了确定的值，比如：100dp
	        //2. layout使用的是match_parent, 但父控件使用的是确定的值。
	        //3. layout使用的是wrap_content, 但父控件使用的是match_parent
	        result = specSize;
	    } else if (specMode == MeasureSpec.AT_MOST) {
	        //1. layout 使用的是wrap_content
	        //2. layout 使用的是match_parent,但父控件sze使用的是 wrap_content
	        // view的大小不能大于父容器
	    	result = Math.min(defaultSize, specSize);
	    } else {
	        // 如果没有指定大小，就设置默认的大小
	    }
	    return result;
	}

}
