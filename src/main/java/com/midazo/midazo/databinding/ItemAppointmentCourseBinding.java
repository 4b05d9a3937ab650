/*
 * Wraps an inflated item_appointment_course view tree and exposes eleven of its views, ten
 * TextViews and one SimpleRatingBar, as public fields. The static inflate and bind methods create
 * instances; the constructor fills a slot array from the view ids, casts each slot, clears the
 * root tag and schedules a first rebind. No variables are declared, so rebinding only clears the
 * dirty flags kept under the instance lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.midazo.midazo.R;

/**
 * Binding for the item_appointment_course layout: its views by id; no variables.
 */
public class ItemAppointmentCourseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView coach;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView length;
    /**
     * Slot 6; its type comes from the rating-bar library, so the layout must place that same class
     * under this id for the cast to pass.
     */
    @NonNull
    public final SimpleRatingBar level;
    @NonNull
    public final TextView modelChat;
    @NonNull
    public final TextView modelMark;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvPay;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 11 in this order; the order only has to match the indexes
        // read in the constructor.
        sViewsWithIds.put(R.id.address, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.coach, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.length, 5);
        sViewsWithIds.put(R.id.level, 6);
        sViewsWithIds.put(R.id.model_chat, 7);
        sViewsWithIds.put(R.id.model_mark, 8);
        sViewsWithIds.put(R.id.time, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.tv_pay, 11);
    }

    public ItemAppointmentCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Twelve slots: the root at 0 plus the eleven mapped ids at 1 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[1];
        this.cancel = (TextView) bindings[2];
        this.coach = (TextView) bindings[3];
        this.date = (TextView) bindings[4];
        this.length = (TextView) bindings[5];
        this.level = (SimpleRatingBar) bindings[6];
        this.modelChat = (TextView) bindings[7];
        this.modelMark = (TextView) bindings[8];
        this.time = (TextView) bindings[9];
        this.title = (TextView) bindings[10];
        this.tvPay = (TextView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag that bind checks, so this view cannot be bound a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 1 from the -1 set in the constructor; either non-zero value makes
            // hasPendingBindings true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value is ignored and true is returned, since no variables exist to assign.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Super was told there are 0 observed fields, so no change can arrive to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapped under the lock: a concurrent invalidateAll lands either before the read or
            // after the reset, so its flag is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAppointmentCourseBinding) DataBindingUtil.inflate(inflater, R.layout.item_appointment_course, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppointmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then routed through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_appointment_course, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAppointmentCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAppointmentCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws with the tag appended to the message.
        if ("layout/item_appointment_course_0".equals(view.getTag())) {
            return new ItemAppointmentCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
