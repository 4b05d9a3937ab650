/*
 * Binds the activity_my_ticket layout to typed fields: the topbar include, a model_tab row holding
 * tab texts and line views, and a PullToRefreshView around a ListView. Each id maps to a fixed
 * slot in a static table. The constructor fills a 15-slot array through mapBindings and casts each
 * slot into its field. A single dirty-flag long, locked on this, is set by invalidateAll and
 * onChangeTopbar and cleared by executeBindings, which then forwards to the topbar binding. The
 * static inflate and bind overloads all reach the constructor.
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

public class ActivityMyTicketBinding extends ViewDataBinding {
    @NonNull
    public final View line1;
    @NonNull
    public final View line13;
    @NonNull
    public final View line14;
    @NonNull
    public final View line2;
    @NonNull
    public final ListView list;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout modelTab;
    @NonNull
    public final PullToRefreshView refresh;
    @NonNull
    public final TextView tab1;
    @NonNull
    public final TextView tab13;
    @NonNull
    public final TextView tab14;
    @NonNull
    public final TextView tab2;
    @NonNull
    public final TextView tab3;
    @NonNull
    public final TextView tab4;
    @Nullable
    public final TopbarBinding topbar;

    static {
        // Fifteen slots: 0 root, 1 topbar, 2 through 14 the ids below, in layout order.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 0, the root, includes the topbar layout, and the included binding occupies slot 1.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.model_tab, 2);
        // Numbers follow the layout, not field names: tab3 and tab4 take 3 and 4, then tab1 at 5
        // with line1 at 6, tab2 at 7 with line2 at 8, and so on up to list at 14.
        sViewsWithIds.put(R.id.tab3, 3);
        sViewsWithIds.put(R.id.tab4, 4);
        sViewsWithIds.put(R.id.tab1, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.tab2, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.tab13, 9);
        sViewsWithIds.put(R.id.line13, 10);
        sViewsWithIds.put(R.id.tab14, 11);
        sViewsWithIds.put(R.id.line14, 12);
        sViewsWithIds.put(R.id.refresh, 13);
        sViewsWithIds.put(R.id.list, 14);
    }

    public ActivityMyTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts observed local fields; the topbar is local field 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.line1 = (View) bindings[6];
        this.line13 = (View) bindings[10];
        this.line14 = (View) bindings[12];
        this.line2 = (View) bindings[8];
        this.list = (ListView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag drops the layout marker, so bind on this same view
        // afterwards throws.
        this.mboundView0.setTag(null);
        this.modelTab = (LinearLayout) bindings[2];
        this.refresh = (PullToRefreshView) bindings[13];
        this.tab1 = (TextView) bindings[5];
        this.tab13 = (TextView) bindings[9];
        this.tab14 = (TextView) bindings[11];
        this.tab2 = (TextView) bindings[7];
        this.tab3 = (TextView) bindings[3];
        this.tab4 = (TextView) bindings[4];
        // Slot 1 holds the included binding object, not a View.
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Called last so that topbar is already assigned when it is invalidated.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 marks the whole binding dirty, overwriting the starting -1; the value-1 bit is
            // left for topbar changes.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the topbar too lets the rebind below redo the include, since this binding
        // binds no views itself.
        this.topbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reaches into the include, so pending topbar work alone makes this true.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout; true comes back for any id, and nothing is
        // kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the topbar, is observed; other ids give false and trigger no
                // rebind.
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        // Field id 0 sets dirty bit value 1 and returns true, so the base class schedules a
        // rebind; other ids leave the flags alone.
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
            // Snapshot and reset happen under the lock, so a change arriving mid-pass sets a new
            // bit for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the topbar's pending bindings, the only work this pass performs.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityMyTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil for R.layout.activity_my_ticket, and the result
        // is cast to this class.
        return (ActivityMyTicketBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_ticket, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment; the view is then checked and bound through bind.
        return bind(inflater.inflate(R.layout.activity_my_ticket, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMyTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyTicketBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the exact layout tag on the root. A view from another layout, or one already
        // bound (tag cleared), reaches the exception.
        if ("layout/activity_my_ticket_0".equals(view.getTag())) {
            return new ActivityMyTicketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
