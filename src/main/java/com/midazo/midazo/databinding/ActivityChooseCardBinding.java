/*
 * Binds the choose-card layout, a linear layout holding an included top bar and a pull-to-refresh
 * container around a list, to typed fields. The static include and id tables direct mapBindings to
 * fill four slots, which the constructor casts into fields. State is a single mDirtyFlags word,
 * guarded by synchronized (this): invalidateAll sets it to 2, a top-bar field-0 change ORs in 1,
 * and executeBindings resets it to 0 and then runs the top bar's bindings. Creation goes through
 * inflate or bind, and bind requires the expected layout tag.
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

public class ActivityChooseCardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ListView list;
    @NonNull
    private final LinearLayout mboundView0;
    public final PullToRefreshView refresh;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Pending bits, touched only under the instance lock by the methods below.
     */
    private long mDirtyFlags;

    public ActivityChooseCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument says one local field is observed: the top bar, local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Four slots: 0 is the root, 1 the top bar binding, 2 the refresh container, and 3 the
        // list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the mapping tag from the root now that it has been read.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[2];
        this.topbar = (TopbarBinding) bindings[1];
        // Makes the top bar a child binding that executeBindingsOn can run.
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Starts with everything dirty, replacing the -1 above.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(4);
        // The include named topbar, inside the root at slot 0, becomes slot 1 and uses
        // R.layout.topbar.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the casts in the constructor: refresh 2, list 3.
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // A full invalidation also invalidates the top bar before the rebind is requested.
        this.topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means pending work; when the flags are 0, the top bar decides.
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
        // Local id 0 is the top bar; other ids never mark anything dirty.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Field 0 from the top bar sets bit 1 and reports a change; any other field returns false.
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
        // The flags are cleared inside the lock so that changes made while binding set them again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout binds nothing itself; only the top bar's bindings run.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityChooseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_choose_card and creates the binding in one call.
        return (ActivityChooseCardBinding) DataBindingUtil.inflate(inflater, R.layout.activity_choose_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChooseCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation without a parent, followed by bind on the detached root.
        return bind(inflater.inflate(R.layout.activity_choose_card, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChooseCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check ties the view to activity_choose_card; a wrong or missing tag throws a
        // RuntimeException.
        if ("layout/activity_choose_card_0".equals(view.getTag())) {
            return new ActivityChooseCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
