/*
 * Binds the activity_test_result layout: under a root LinearLayout sit an included top bar, a
 * PullToRefreshView and a ListView. mapBindings drops these views into four slots, which the
 * constructor reads into fields, and the top bar becomes a contained binding. mDirtyFlags, guarded
 * by synchronized(this), marks top bar changes and full invalidations. Each binding pass only runs
 * the top bar's pending bindings.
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

public class ActivityTestResultBinding extends ViewDataBinding {

    /**
     * Four slots: root at 0, top bar binding at 1, refresh at 2, list at 3.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"topbar"},
                new int[] {1},
                new int[] {R.layout.topbar});
        // The slot indices here must line up with the casts in the constructor; for example,
        // R.id.list at 3 becomes the ListView field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    public final ListView list;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PullToRefreshView refresh;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Moves the bits out and zeroes them while holding the lock; after that, the only work is the
     * top bar's pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(topbar);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any bit set or the top bar has work queued. For example, 0x1
     * alone returns true without asking the top bar.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public ActivityTestResultBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Reserves one observed local field: the top bar, at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4,
            sIncludes, sViewsWithIds);
        this.list = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after matching, so binding this view a second time fails
        // the tag check in bind.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[2];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // The field initializer has already set all ones; this resets the flags to 0x2,
        // invalidates the top bar and queues the first pass.
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    protected boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopbar((TopbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For field id 0 it ORs in 0x1 and returns true so a rebind follows; for instance, flags of 0
     * become 0x1. Other ids change nothing.
     */
    private boolean onChangeTopbar(final TopbarBinding Topbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @NonNull
    public static ActivityTestResultBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands inflation of activity_test_result, and creation of its binding, to DataBindingUtil,
     * attaching to the given parent only when attachToRoot is true.
     */
    @NonNull
    public static ActivityTestResultBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityTestResultBinding)DataBindingUtil
            .<ActivityTestResultBinding>inflate(inflater,
            R.layout.activity_test_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTestResultBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestResultBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_test_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTestResultBinding bind(
            @NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException for any view whose tag is not layout/activity_test_result_0, null
     * included.
     */
    @NonNull
    public static ActivityTestResultBinding bind(
            @NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_test_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestResultBinding(bindingComponent, view);
    }
}
