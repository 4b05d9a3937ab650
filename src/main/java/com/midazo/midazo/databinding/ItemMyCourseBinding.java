/*
 * Binds an item_my_course view tree and exposes eight TextViews found by id in one walk of the
 * tree when the binding is constructed. Callers obtain it through inflate or bind. The
 * parent-taking inflate overloads defer to DataBindingUtil, while the rest inflate without a
 * parent and pass the view to bind, which requires the item_my_course layout tag on the root. The
 * binding keeps a dirty flag that invalidateAll sets and executeBindings clears. With no variables
 * declared, it never writes text into the views, and callers set it through the public fields.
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
import com.midazo.midazo.R;

/**
 * Binding for the item_my_course layout: its views by id; no variables.
 */
public class ItemMyCourseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView coach;
    @NonNull
    public final TextView course;
    @NonNull
    public final TextView length;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView room;
    @NonNull
    public final TextView sign;
    @NonNull
    public final TextView time;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address, 1);
        sViewsWithIds.put(R.id.coach, 2);
        sViewsWithIds.put(R.id.course, 3);
        sViewsWithIds.put(R.id.length, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.room, 6);
        sViewsWithIds.put(R.id.sign, 7);
        // The ids take slots 1 to 8 in the order listed here. Slot 0 is the root, so mapBindings
        // is asked for 9 entries.
        sViewsWithIds.put(R.id.time, 8);
    }

    public ItemMyCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 9 is the 8 id views plus the root. If this count is smaller than the highest slot above,
        // that view cannot be stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[1];
        this.coach = (TextView) bindings[2];
        this.course = (TextView) bindings[3];
        this.length = (TextView) bindings[4];
        this.name = (TextView) bindings[5];
        this.room = (TextView) bindings[6];
        this.sign = (TextView) bindings[7];
        // Each cast index must match the slot given to that id in the static block, or the field
        // receives the wrong view.
        this.time = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the layout tag has been checked, it is removed from the root, and setRootTag makes
        // this binding retrievable from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 marks the whole binding as needing a rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run after the last invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing, as no variables exist in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since the constructor registered 0 observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reset under the lock so that hasPendingBindings, which takes the same lock, sees
            // either the old flags or 0.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the view is added to root. The cast holds only if the
        // layout id maps to this class.
        return (ItemMyCourseBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_course, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the view is not attached, and its root layout params are not resolved
        // against any container.
        return bind(inflater.inflate(R.layout.item_my_course, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMyCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails the comparison and ends in the exception below.
        if ("layout/item_my_course_0".equals(view.getTag())) {
            return new ItemMyCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
