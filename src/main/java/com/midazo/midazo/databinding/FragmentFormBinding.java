/*
 * Gives typed access to nine views of the fragment_form layout: an image view, six extra list
 * views, a linear layout and a time text view. There are no data variables. inflate and bind lead
 * to the constructor, which maps the tree into ten slots in the order set by the static table and
 * schedules a rebind. Nothing is observed, so the dirty flag is the only state: set by
 * invalidateAll, cleared by executeBindings.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midazo.midazo.R;
import com.midazo.midazo.second.view.ExtraListView;

/**
 * Binding for the fragment_form layout: its views by id; no variables.
 */
public class FragmentFormBinding extends ViewDataBinding {
    /**
     * Stays null: this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table that fixes where each view lands in the array mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView focus;
    /**
     * Slot 2; the five day lists occupy slots 2 to 6 in number order.
     */
    @NonNull
    public final ExtraListView listDay1;
    @NonNull
    public final ExtraListView listDay2;
    @NonNull
    public final ExtraListView listDay3;
    @NonNull
    public final ExtraListView listDay4;
    @NonNull
    public final ExtraListView listDay5;
    /**
     * Slot 7, right after the fifth day list.
     */
    @NonNull
    public final ExtraListView listPoint;
    /**
     * Slot 8, a linear layout distinct from the root in slot 0.
     */
    @NonNull
    public final LinearLayout modleTime;
    @NonNull
    public final TextView time;
    /**
     * 1 while a rebind is pending, 0 after executeBindings; guarded by the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // No includes, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run 1 to 9 with no gaps, leaving 0 for the root; adding a view means adding
        // a slot here and raising the count in the constructor.
        sViewsWithIds.put(R.id.focus, 1);
        sViewsWithIds.put(R.id.list_day1, 2);
        sViewsWithIds.put(R.id.list_day2, 3);
        sViewsWithIds.put(R.id.list_day3, 4);
        sViewsWithIds.put(R.id.list_day4, 5);
        sViewsWithIds.put(R.id.list_day5, 6);
        sViewsWithIds.put(R.id.list_point, 7);
        sViewsWithIds.put(R.id.modle_time, 8);
        sViewsWithIds.put(R.id.time, 9);
    }

    public FragmentFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so onFieldChange returns false for every call.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten slots: the root plus the nine ids listed in the static block. A count smaller than
        // the highest slot plus one would not fit them.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.focus = (ImageView) bindings[1];
        this.listDay1 = (ExtraListView) bindings[2];
        this.listDay2 = (ExtraListView) bindings[3];
        this.listDay3 = (ExtraListView) bindings[4];
        this.listDay4 = (ExtraListView) bindings[5];
        this.listDay5 = (ExtraListView) bindings[6];
        this.listPoint = (ExtraListView) bindings[7];
        this.modleTime = (LinearLayout) bindings[8];
        this.time = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, so bind fails if called again on this view.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one pending bit, then requests a rebind from the base class.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and zeroed together under the lock so an invalidation made at the same moment
            // is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this class from the layout id; the root is attached only when
        // attachToRoot is true.
        return (FragmentFormBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_form, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check.
        return bind(inflater.inflate(R.layout.fragment_form, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound fragment_form root passes; any other view throws a RuntimeException with
        // its tag.
        if ("layout/fragment_form_0".equals(view.getTag())) {
            return new FragmentFormBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
