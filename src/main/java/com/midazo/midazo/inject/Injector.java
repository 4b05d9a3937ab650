/*
 * Fills Activity fields annotated with @InjectView with the view found under each annotation's id,
 * using reflection.
 */
package com.midazo.midazo.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @InjectView 注解给 Activity 的控件字段赋值，在 setContentView 之后调用：
 * Injector.get(this).inject();
 */
public class Injector {

    /**
     * The activity that supplies both the annotated fields and the views assigned to them.
     */
    private final Activity activity;

    private Injector(Activity activity) {
        this.activity = activity;
    }

    public static Injector get(Activity activity) {
        return new Injector(activity);
    }

    public void inject() {
        // 从当前类向上，直到 Android 自己的类为止
        for (Class<?> clazz = activity.getClass(); clazz != null && !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
            // getDeclaredFields includes private fields but not inherited ones, which is why each
            // class in the chain is scanned separately.
            for (Field field : clazz.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView == null) {
                    continue;
                }
                // If the id is not in the current content view, findViewById returns null and the
                // field is set to null without any error.
                View view = activity.findViewById(injectView.value());
                try {
                    // setAccessible is needed for private fields. If the view's type does not fit
                    // the field, field.set throws IllegalArgumentException, which this method does
                    // not catch.
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
