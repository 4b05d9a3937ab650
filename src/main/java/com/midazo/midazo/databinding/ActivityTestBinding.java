/*
 * Binds the activity_test layout, which holds an included top bar and a next button under a root
 * LinearLayout. The static tables place those views in three slots, and the constructor pulls them
 * into fields and attaches the top bar as a contained binding. A lock-guarded mDirtyFlags records
 * whether the top bar changed or everything was invalidated. Binding passes only forward to the
 * top bar.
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

import com.midazo.midazo.R;

public class ActivityTestBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root, which includes the top bar layout; the top bar's binding takes slot 1.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"topbar"},
                new int[] {1},
                new int[] {R.layout.topbar});
        // The next button goes to slot 2, the index the constructor reads it from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.next, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button next;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Takes a snapshot of the bits and resets them together under the lock; the pass then consists
     * only of executing the top bar's bindings.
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

    /**
     * Sets 0x2 and drops any earlier bits, invalidates the top bar, and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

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

    public ActivityTestBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Reserves one observed local field, id 0, for the top bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
            sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after matching, so calling bind on this same view again
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[2];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // By this point mDirtyFlags already holds its all-ones initial value; this call replaces
        // it with 0x2 and queues the first pass.
        invalidateAll();
    }
    /**
     * 0x1 means the top bar changed and 0x2 means full invalidation; the two can combine to 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Only local field 0, the top bar, is handled; a change on any other id returns false and
     * causes no rebind.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopbar((TopbarBinding) object, fieldId);
        }
        return false;
    }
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
    public static ActivityTestBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityTestBinding)DataBindingUtil
            .<ActivityTestBinding>inflate(inflater,
            R.layout.activity_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTestBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent and routes through bind, which rejects the view if its tag
     * is wrong.
     */
    @NonNull
    public static ActivityTestBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_test, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTestBinding bind(
            @NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged layout/activity_test_0 is accepted; otherwise a RuntimeException naming
     * the tag is thrown.
     */
    @NonNull
    public static ActivityTestBinding bind(
            @NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestBinding(bindingComponent, view);
    }
}
