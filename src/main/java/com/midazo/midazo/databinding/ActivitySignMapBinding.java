/*
 * Binds the activity_sign_map layout: a root LinearLayout holding an included top bar and a
 * MapView. mapBindings places the views into three slots, and the constructor copies them into
 * fields and makes the top bar a contained binding. mDirtyFlags, guarded by synchronized(this),
 * tracks top bar changes and full invalidations. A binding pass does nothing beyond running the
 * top bar's pending bindings.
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

import com.baidu.mapapi.map.MapView;
import com.midazo.midazo.R;

public class ActivitySignMapBinding extends ViewDataBinding {

    /**
     * Three slots in all: the root at 0, the included top bar's binding at 1, and the map at 2 via
     * sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"topbar"},
                new int[] {1},
                new int[] {R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 2);
    }
    // views
    @NonNull
    public final MapView map;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Swaps the dirty bits for 0 inside the lock before working, so a top bar change arriving
     * during the pass sets a fresh bit rather than being lost.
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
     * Checks this binding's bits first, then defers to the top bar; it returns false only when
     * both are clear.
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

    public ActivitySignMapBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // One observed local field is reserved: the top bar, at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
            sIncludes, sViewsWithIds);
        this.map = (MapView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once matched, so a second bind on the same view fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by 0x2
        // and a first pass is scheduled.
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
     * Field id 0 ORs in bit 0x1, turning 0x2 into 0x3 for example, and returns true to request a
     * rebind; other ids return false.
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
    public static ActivitySignMapBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignMapBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivitySignMapBinding)DataBindingUtil
            .<ActivitySignMapBinding>inflate(inflater,
            R.layout.activity_sign_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySignMapBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the root view
     * somewhere itself; bind then validates its tag.
     */
    @NonNull
    public static ActivitySignMapBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_sign_map, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySignMapBinding bind(
            @NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must read exactly layout/activity_sign_map_0; a mismatch or a null tag throws a
     * RuntimeException.
     */
    @NonNull
    public static ActivitySignMapBinding bind(
            @NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_sign_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignMapBinding(bindingComponent, view);
    }
}
