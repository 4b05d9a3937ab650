/*
 * Wraps the views of the activity_orderd layout, three text labels, three radio buttons and a
 * frame container, in typed fields, together with the included topbar binding. The static block
 * gives each view with an id and the topbar include a slot in a nine-entry array. The constructor
 * fills that array through mapBindings and casts the slots into fields. With no layout variables,
 * the dirty-flag logic only records invalidation and topbar changes, and a rebind runs the
 * topbar's pending bindings.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midazo.midazo.R;

public class ActivityOrderdBinding extends ViewDataBinding {
    /**
     * Root slot 0 includes R.layout.topbar, with the included binding stored in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot table; R.id.myFrameLayout maps to 8, so the constructor reads the
     * FrameLayout from bindings[8].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RadioButton button1;
    @NonNull
    public final RadioButton button2;
    @NonNull
    public final RadioButton button3;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 records a topbar change and 0x2 an invalidateAll; all bits are set at -1, so the binding
     * starts out pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout myFrameLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    /**
     * Binding of the included top bar, kept in step through invalidateAll, hasPendingBindings and
     * executeBindings.
     */
    @Nullable
    public final TopbarBinding topbar;

    public ActivityOrderdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, id 0, the topbar.
        super(bindingComponent, root, 1);
        // 9 slots: root at 0, topbar at 1, then text1 to text3 at 2 to 4, button1 to button3 at 5
        // to 7 and the frame at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.button1 = (RadioButton) bindings[5];
        this.button2 = (RadioButton) bindings[6];
        this.button3 = (RadioButton) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag that bind checked before constructing.
        this.mboundView0.setTag(null);
        this.myFrameLayout = (FrameLayout) bindings[8];
        this.text1 = (TextView) bindings[2];
        this.text2 = (TextView) bindings[3];
        this.text3 = (TextView) bindings[4];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Called only after topbar is assigned, since invalidateAll uses it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with just 0x2, dropping any pending 0x1 bit.
            mDirtyFlags = 2;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when either this binding has a dirty bit or topbar reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The topbar is local field 0, reserved by the count passed to super.
                return onChangeTopbar((TopbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true; other ids change nothing and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock lets a change arriving mid-rebind set bits for the
        // following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view is bound to data here, so only the topbar's bindings run.
        executeBindingsOn(topbar);
    }

    @NonNull
    public static ActivityOrderdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is used, so the root gets no container layout params before bind validates it.
        return bind(inflater.inflate(R.layout.activity_orderd, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against root and adds the result to it when attachToRoot is
        // true.
        return (ActivityOrderdBinding) DataBindingUtil.<ActivityOrderdBinding>inflate(inflater, R.layout.activity_orderd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking this layout's marker tag, including a root already bound by this class,
        // makes bind throw a RuntimeException.
        if (!"layout/activity_orderd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderdBinding(bindingComponent, view);
    }
    static {
        // 9 matches the slot count requested from mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.text3, 4);
        sViewsWithIds.put(R.id.button1, 5);
        sViewsWithIds.put(R.id.button2, 6);
        sViewsWithIds.put(R.id.button3, 7);
        sViewsWithIds.put(R.id.myFrameLayout, 8);
    }
}
