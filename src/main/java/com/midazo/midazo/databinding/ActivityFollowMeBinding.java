/*
 * Maps the views of the activity_follow_me layout, among them an EditText, a ListView and a
 * PullToRefreshView, into public fields and refreshes the included top bar's binding together with
 * its own. The static tables size the slot array at 10: root at 0, top bar at 1, and eight id
 * views at 2 to 9. State is one mDirtyFlags word guarded by synchronized(this). invalidateAll and
 * top bar changes set it, and executeBindings clears it and runs the top bar's bindings. The
 * static inflate and bind methods create instances and reject a root whose tag is not this
 * layout's.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.second.view.PullToRefreshView;

public class ActivityFollowMeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText content;
    @NonNull
    public final ListView list;
    @NonNull
    public final PullToRefreshView refresh;
    @NonNull
    public final LinearLayout search;
    @NonNull
    public final LinearLayout searchAll;
    @NonNull
    public final TextView tab1;
    @NonNull
    public final TextView tab2;
    @NonNull
    public final TextView test;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Value 2 asks for a full rebind, value 1 records a top bar change, and zero means idle; it is
     * only touched under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Ten slots: root 0, top bar 1, and id views 2 to 9, the same count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 0, the root, includes R.layout.topbar under the name topbar, with its binding in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab1, 2);
        sViewsWithIds.put(R.id.tab2, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.search, 5);
        sViewsWithIds.put(R.id.search_all, 6);
        sViewsWithIds.put(R.id.test, 7);
        sViewsWithIds.put(R.id.refresh, 8);
        // Slot numbers here decide the constructor's indexes; R.id.list maps to 9, so list is read
        // from bindings[9].
        sViewsWithIds.put(R.id.list, 9);
    }

    public ActivityFollowMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the top bar, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll at the end of the constructor replaces them with 2.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (EditText) bindings[4];
        this.list = (ListView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is no longer needed once mapping is done.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[8];
        this.search = (LinearLayout) bindings[5];
        this.searchAll = (LinearLayout) bindings[6];
        this.tab1 = (TextView) bindings[2];
        this.tab2 = (TextView) bindings[3];
        this.test = (TextView) bindings[7];
        this.topbar = (TopbarBinding) bindings[1];
        // Makes this binding the top bar binding's container.
        setContainedBinding(this.topbar);
        // Associates this binding with the root view so it can be found from it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind value replaces any partial flags; the top bar is invalidated too before
            // the rebind request.
            this.mDirtyFlags = 2;
        }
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
        // Work still pending in the top bar counts as pending here.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without using either argument.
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
        // Only field id 0 sets bit 1; for example flags 0 become 1, while other field ids return
        // false.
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
        synchronized (this) {
            // Copy and clear happen under one lock so a flag set concurrently survives until the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The pass sets none of this layout's views and only runs the top bar's pending bindings.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityFollowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFollowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFollowMeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_follow_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFollowMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFollowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent and then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_follow_me, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFollowMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFollowMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, leads to the RuntimeException below, which names the tag found.
        if ("layout/activity_follow_me_0".equals(view.getTag())) {
            return new ActivityFollowMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
