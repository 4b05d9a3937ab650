/*
 * Connects the ac_my_course layout to typed fields: a list, a pull-to-refresh view and the binding
 * of an included top bar. The static tables tell mapBindings which slot of the returned array each
 * view fills, and the constructor reads those slots. Change state lives in mDirtyFlags under
 * synchronized (this): invalidateAll and onChangeTopbar set bits, hasPendingBindings reads them
 * together with the top bar's own state, and executeBindings clears them and runs the top bar. The
 * static inflate and bind methods are how callers obtain an instance.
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

/**
 * Binding for the ac_my_course layout: its views by id; no variables.
 */
public class AcMyCourseBinding extends ViewDataBinding {
    /**
     * Root slot 0 includes the topbar layout, whose binding fills slot 1; 4 is the total slot
     * count: root, top bar, list and refresh.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ListView list;
    @NonNull
    public final PullToRefreshView refresh;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Value 1 means the top bar reported a change, and value 2 means everything is invalid.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.refresh, 3);
    }

    public AcMyCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll below replaces this with 2.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (ListView) bindings[2];
        this.refresh = (PullToRefreshView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topbar = (TopbarBinding) bindings[1];
        // Lets top bar changes reach onFieldChange with local id 0; the 1 passed to super is that
        // single observed field.
        setContainedBinding(this.topbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Cascades so the included layout rebinds as well.
        this.topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist here; any value is dropped and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Only field id 0 sets flag value 1; other ids return false and request no rebind.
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
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a change arriving mid-pass stays set for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static AcMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AcMyCourseBinding) DataBindingUtil.inflate(inflater, R.layout.ac_my_course, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AcMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.ac_my_course, null, false), bindingComponent);
    }

    @NonNull
    public static AcMyCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMyCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view makes this throw.
        if ("layout/ac_my_course_0".equals(view.getTag())) {
            return new AcMyCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
