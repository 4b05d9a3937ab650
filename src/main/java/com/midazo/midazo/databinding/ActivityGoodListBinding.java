/*
 * Binds the activity_good_list layout to typed fields. The static tables say which slot holds the
 * included topbar binding and which slots hold the views with ids. The constructor maps the
 * inflated tree into an array of those slots and casts each slot into a field, and every static
 * inflate or bind call ends in that constructor. One dirty-flag long, guarded by synchronizing on
 * this, records pending work: invalidateAll and onChangeTopbar set bits, and executeBindings
 * clears them and then runs the topbar's own bindings.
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
import android.widget.ListView;

import com.midazo.midazo.R;
import com.midazo.midazo.second.view.PullToRefreshView;

public class ActivityGoodListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ListView list;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PullToRefreshView refresh;
    @Nullable
    public final TopbarBinding topbar;

    static {
        // Four slots in total: 0 is the root LinearLayout, 1 the included topbar, and 2 and 3 the
        // views with ids below. The constructor passes the same count to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The view in slot 0 includes the topbar layout, and that layout's binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    public ActivityGoodListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the topbar binding is local field 0, the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag on the root (slot 0) removes the layout marker that bind checks,
        // so calling bind again on this view throws.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[2];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Runs after every field is assigned, because it reaches topbar and schedules the first
        // rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 sets bit 1, marking the whole binding dirty, while bit 0 (value 1) is kept
            // for topbar changes; this replaces the initial -1, which had every bit set.
            this.mDirtyFlags = 2L;
        }
        // The topbar is invalidated as well, since executeBindings here does nothing but forward
        // to it.
        this.topbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included topbar counts as pending for this binding even when its
        // own flags are 0.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; nothing is stored, and true is returned for every id
        // and value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets the flag bit with value 1 and returns true, which makes the base class
     * request a rebind; any other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing happen under one lock, so a change that arrives during the
            // rebind sets a fresh bit for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGoodListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_good_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGoodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then sends the new view through bind so its
        // tag is checked.
        return bind(inflater.inflate(R.layout.activity_good_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGoodListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGoodListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. A view from another layout, or one whose
        // tag an earlier bind cleared, falls through to the exception.
        if ("layout/activity_good_list_0".equals(view.getTag())) {
            return new ActivityGoodListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
