/*
 * Wraps the views of the activity_my_ticket_new layout in typed fields and keeps the included
 * topbar binding in step with this one. The static block gives the topbar include and each view
 * with an id a slot in a ten-entry array. The constructor has mapBindings fill that array from the
 * inflated tree and casts each slot into its field. The layout declares no variables, so a rebind
 * only clears dirty bits in mDirtyFlags and then runs the topbar's pending bindings.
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
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.second.view.PullToRefreshView;

public class ActivityMyTicketNewBinding extends ViewDataBinding {
    /**
     * Records that the root at slot 0 includes R.layout.topbar, whose binding lands in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; R.id.list maps to 9, so the constructor
     * reads the ListView from bindings[9].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View line1;
    @NonNull
    public final View line14;
    @NonNull
    public final View line2;
    @NonNull
    public final ListView list;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 is set when the topbar reports a change and bit 0x2 by invalidateAll; starting at -1
     * sets every bit, so the binding counts as pending before anything runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final PullToRefreshView refresh;
    @NonNull
    public final TextView tab1;
    @NonNull
    public final TextView tab14;
    @NonNull
    public final TextView tab2;
    /**
     * Binding of the included top bar; this class forwards invalidateAll, hasPendingBindings and
     * executeBindings to it.
     */
    @Nullable
    public final TopbarBinding topbar;

    public ActivityMyTicketNewBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange treats as the topbar.
        super(bindingComponent, root, 1);
        // 10 slots: root at 0, topbar at 1 and the eight id'd views at 2 to 9, matching the static
        // tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.line1 = (View) bindings[3];
        this.line14 = (View) bindings[7];
        this.line2 = (View) bindings[5];
        this.list = (ListView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked on this root.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[8];
        this.tab1 = (TextView) bindings[2];
        this.tab14 = (TextView) bindings[6];
        this.tab2 = (TextView) bindings[4];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Must come after every field is assigned, since invalidateAll dereferences topbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier 0x1 bit is dropped and only 0x2 remains.
            mDirtyFlags = 2;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding holds any dirty bit or the included topbar still has work of
            // its own.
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
            // Local field 0 is the topbar slot reserved by the 1 passed to super.
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and leaves the
        // flags unchanged.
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
        // Reads and clears the flags under the lock, so a change arriving during the rebind sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here is set from data, so the rebind consists only of the topbar's pending
        // bindings.
        executeBindingsOn(topbar);
    }

    @NonNull
    public static ActivityMyTicketNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketNewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then
        // validates it through bind.
        return bind(inflater.inflate(R.layout.activity_my_ticket_new, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMyTicketNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and, when attachToRoot is true, adds the
        // new root to that parent.
        return (ActivityMyTicketNewBinding) DataBindingUtil.<ActivityMyTicketNewBinding>inflate(inflater, R.layout.activity_my_ticket_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyTicketNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's marker tag; a view from another layout, or
        // one this class already bound (its tag no longer matches), throws a RuntimeException.
        if (!"layout/activity_my_ticket_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyTicketNewBinding(bindingComponent, view);
    }
    static {
        // Sized 10 to match the bindings array the constructor requests.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab1, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.tab2, 4);
        sViewsWithIds.put(R.id.line2, 5);
        sViewsWithIds.put(R.id.tab14, 6);
        sViewsWithIds.put(R.id.line14, 7);
        sViewsWithIds.put(R.id.refresh, 8);
        sViewsWithIds.put(R.id.list, 9);
    }
}
