/*
 * Binds the course sign-up layout to typed fields. The fields are the address, title, date, time,
 * length, coach, explanation and money labels, a rating bar, the price and payment rows, two radio
 * buttons, a button, and an included top bar with its own binding. mapBindings uses the static
 * include and id tables to fill sixteen slots, and the constructor casts each slot into its field.
 * The shared state is mDirtyFlags under a lock on the instance: invalidateAll and top-bar changes
 * set bits in it, and executeBindings clears it and runs only the top bar's bindings. Instances
 * are made by inflate or bind, and bind first checks the root's layout tag.
 */
package com.midazo.midazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.midazo.midazo.R;

public class ActivityCourseSignupBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView address;
    public final RadioButton alipay;
    public final Button button;
    public final TextView coach;
    public final TextView date;
    public final TextView explain;
    public final TextView length;
    public final SimpleRatingBar level;
    public final LinearLayout llPrice;
    @NonNull
    private final LinearLayout mboundView0;
    public final LinearLayout modelPay;
    public final TextView money;
    public final TextView time;
    public final TextView title;
    @Nullable
    public final TopbarBinding topbar;
    public final RadioButton weixin;
    /**
     * Pending-work bits, guarded by synchronized (this); the value is 2 after a full invalidation,
     * with bit 1 added by a top-bar change.
     */
    private long mDirtyFlags;

    public ActivityCourseSignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of one observed local field, the top bar at local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Sixteen slots: 0 is the root linear layout, 1 the top bar binding, and 2 to 15 the views
        // listed in sViewsWithIds. For example, R.id.level maps to 8 and is cast to
        // SimpleRatingBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[2];
        this.alipay = (RadioButton) bindings[13];
        this.button = (Button) bindings[15];
        this.coach = (TextView) bindings[7];
        this.date = (TextView) bindings[4];
        this.explain = (TextView) bindings[9];
        this.length = (TextView) bindings[6];
        this.level = (SimpleRatingBar) bindings[8];
        this.llPrice = (LinearLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root after the walk has used it.
        this.mboundView0.setTag(null);
        this.modelPay = (LinearLayout) bindings[12];
        this.money = (TextView) bindings[11];
        this.time = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
        this.topbar = (TopbarBinding) bindings[1];
        // Registers the top bar as a child so executeBindingsOn can run it.
        setContainedBinding(this.topbar);
        this.weixin = (RadioButton) bindings[14];
        setRootTag(root);
        // Sets the flags to 2 and requests the first rebind, replacing the -1 above.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(16);
        // The top bar include is nested in slot 0 and its binding is stored at slot 1, inflated
        // from R.layout.topbar.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Slots run from 2 to 15 in this table, and each must match the cast in the constructor.
        // For instance, alipay is 13 and weixin is 14, so swapping them would swap the two radio
        // button fields.
        sViewsWithIds.put(R.id.address, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.length, 6);
        sViewsWithIds.put(R.id.coach, 7);
        sViewsWithIds.put(R.id.level, 8);
        sViewsWithIds.put(R.id.explain, 9);
        sViewsWithIds.put(R.id.ll_price, 10);
        sViewsWithIds.put(R.id.money, 11);
        sViewsWithIds.put(R.id.model_pay, 12);
        sViewsWithIds.put(R.id.alipay, 13);
        sViewsWithIds.put(R.id.weixin, 14);
        sViewsWithIds.put(R.id.button, 15);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The top bar is invalidated too, so a full refresh covers both layouts.
        this.topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true at once when this binding's flags are nonzero; otherwise returns whatever
        // the top bar reports.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.topbar.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the top bar, leads to a flag change; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // A top-bar event counts only for field id 0, which ORs in bit 1; for example, flags of 0
        // become 1.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so an update during execution marks the
        // binding dirty again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The only work done is executing the nested top bar's bindings.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityCourseSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_course_signup and returns the binding it builds.
        return (ActivityCourseSignupBinding) DataBindingUtil.inflate(inflater, R.layout.activity_course_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCourseSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated detached, then bound through bind.
        return bind(inflater.inflate(R.layout.activity_course_signup, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCourseSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_course_signup is accepted; any other tag, or none,
        // throws with the tag shown.
        if ("layout/activity_course_signup_0".equals(view.getTag())) {
            return new ActivityCourseSignupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
