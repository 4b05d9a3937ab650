/*
 * Builds list-item animations and applies the zoom transition when activities are started or
 * finished.
 */
package com.midazo.midazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;

import com.midazo.midazo.R;

/**
 * @ClassName: AnimationUtil
 * @Description: Activity动画类
 */
public class AnimationUtil {
    /**
     * listview动画
     */
    public static LayoutAnimationController getListAnimTranslate() {
        // Children fade in from half opacity while growing from zero height, pivoting on their
        // top-left corner, over 500 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        animation = new ScaleAnimation(1, 1, 0, 1, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        // With a delay factor of 0, every child starts at once, so the order setting does not
        // stagger them.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
    /**
     * listview_child进入动画
     */
    public static Animation getListAnimEnter() {
        // Uses the same fade and vertical grow as the layout version, but over 300 ms and with the
        // pivot at the parent's top edge.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new ScaleAnimation(1, 1, 0, 1,Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        set.addAnimation(animation);
        return set;
    }

    /**
     * listview_child退出动画
     */
    public static Animation getListAnimExit() {
        // Reverses the enter animation: the view fades out fully and collapses toward its own top
        // over 300 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(1f, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new ScaleAnimation(1, 1, 1, 0);
        animation.setDuration(300);
        set.addAnimation(animation);
        return set;
    }

    /**
     * 关闭Activity
     */
    public static void finishActivityAnimation(Context context){
        ((Activity)context).finish();
        // overridePendingTransition has to follow finish or startActivity to apply to that
        // transition, and the context must be an Activity or the cast throws ClassCastException.
        activityZoomAnimation(context);
    }

    /**
     * 关闭Activity
     */
    public static void finishActivityAnimation2(Context context){
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
    }

    /**
     * 打开Activity
     */
    public static void startActivityAnimation(Context context,Intent intent){
        // startActivity works with any Context, but the zoom call after it still casts to
        // Activity.
        context.startActivity(intent);
        activityZoomAnimation(context);
    }

    /**
     * 打开Activity
     */
    public static void startActivityForResultAnimation(Context context,Intent intent,int requestCode){
        ((Activity)context).startActivityForResult(intent,requestCode);
        activityZoomAnimation(context);
    }

    /**
     * Activity过渡动画
     */
    public static void activityZoomAnimation(Context context) {
        ((Activity)context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
