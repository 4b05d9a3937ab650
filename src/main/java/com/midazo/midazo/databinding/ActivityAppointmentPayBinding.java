/*
 * Binds the appointment payment layout, a scroll view that wraps a linear layout, to typed fields.
 * The fields are the date, order id, activity name, name, phone, identity and money labels, a
 * button, and an included top bar with its own binding. mapBindings fills an eleven-slot array
 * from the static include and id tables, and the constructor casts each slot into its field.
 * mDirtyFlags is the only state; it is changed under a lock on the instance by invalidateAll and
 * by top-bar changes, and executeBindings clears it before running the top bar's bindings. bind
 * and the inflate overloads are the ways to create an instance, and bind checks the layout tag
 * first.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.midazo.midazo.R;

public class ActivityAppointmentPayBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView activityName;
    public final Button button;
    public final TextView date;
    public final TextView identity;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    public final TextView money;
    public final TextView name;
    public final TextView orderId;
    public final TextView phone;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Holds pending-work bits under synchronized (this): 2 after invalidateAll, and bit 1 once the
     * top bar reports field 0.
     */
    private long mDirtyFlags;

    public ActivityAppointmentPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the top bar at local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Slot 0 is the scroll view, 1 the inner linear layout, 2 the top bar binding, and 3 to 10
        // the id'd views; for example, R.id.money maps to 9 and is cast to money.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityName = (TextView) bindings[5];
        this.button = (Button) bindings[10];
        this.date = (TextView) bindings[3];
        this.identity = (TextView) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        // The scroll view and the inner layout both carry mapping tags, so both are cleared here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.money = (TextView) bindings[9];
        this.name = (TextView) bindings[6];
        this.orderId = (TextView) bindings[4];
        this.phone = (TextView) bindings[7];
        this.topbar = (TopbarBinding) bindings[2];
        // Lets the top bar be executed as a child of this binding.
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Replaces the initial -1 with 2 and schedules the first rebind.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(11);
        // The include sits in slot 1, the inner linear layout rather than the root, and its
        // binding goes to slot 2.
        sIncludes.setIncludes(1, new String[]{"topbar"}, new int[]{2}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers continue from 3 because 0 to 2 are taken by the two containers and the
        // include.
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.order_id, 4);
        sViewsWithIds.put(R.id.activity_name, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.identity, 8);
        sViewsWithIds.put(R.id.money, 9);
        sViewsWithIds.put(R.id.button, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Cascades the invalidation so the top bar rebinds with this layout.
        this.topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked first under the lock; only when they are 0 does the answer
        // depend on the top bar.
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
        // Events for any local id other than 0 are ignored and return false.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Top-bar events with a field id other than 0 leave the flags alone and return false.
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
        // The flags are swapped to 0 under the lock, so a concurrent change is not lost but
        // triggers another pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Binding work is limited to the nested top bar.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityAppointmentPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding creation are left to DataBindingUtil for the layout
        // activity_appointment_pay.
        return (ActivityAppointmentPayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_appointment_pay, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAppointmentPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated detached, then handed to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.activity_appointment_pay, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAppointmentPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_appointment_pay passes; anything else, null included,
        // throws with the tag in the message.
        if ("layout/activity_appointment_pay_0".equals(view.getTag())) {
            return new ActivityAppointmentPayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
