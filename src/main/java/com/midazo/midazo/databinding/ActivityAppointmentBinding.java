/*
 * Binds the appointment screen layout to typed view fields: a root linear layout, two tab labels,
 * a pull-to-refresh container with its list, and an included top bar that has its own nested
 * binding. The static tables tell mapBindings which slot of a six-element array each view or
 * include lands in, and the constructor casts those slots into fields. The only state is
 * mDirtyFlags, which is guarded by synchronizing on the instance. invalidateAll and top-bar change
 * callbacks set the flags, and executeBindings clears them and then runs the top bar's bindings.
 * Instances come from inflate or bind, and bind rejects views that lack the expected layout tag.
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

public class ActivityAppointmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ListView list;
    @NonNull
    private final LinearLayout mboundView0;
    public final PullToRefreshView refresh;
    public final TextView tab1;
    public final TextView tab2;
    @Nullable
    public final TopbarBinding topbar;
    /**
     * Pending-work bits, read and written only inside synchronized (this); 2 marks a full
     * invalidation and 1 a top-bar change.
     */
    private long mDirtyFlags;

    public ActivityAppointmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields: field 0 is the top bar, which is why
        // onFieldChange routes localFieldId 0 to onChangeTopbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // One walk of the view tree fills six slots: 0 is the root, 1 is the included top bar's
        // binding, and 2 to 5 are the views whose ids are listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.list = (ListView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapping; setRootTag below then ties the root to
        // this binding instead.
        this.mboundView0.setTag(null);
        this.refresh = (PullToRefreshView) bindings[4];
        this.tab1 = (TextView) bindings[2];
        this.tab2 = (TextView) bindings[3];
        this.topbar = (TopbarBinding) bindings[1];
        // Registers the top bar as a child binding, so it can be run through executeBindingsOn
        // later.
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Overwrites the -1 set above with a full invalidation, so the first pass binds
        // everything.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(6);
        // Inside slot 0, the include named topbar becomes slot 1 and is inflated from
        // R.layout.topbar.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot; the numbers must match the casts in the
        // constructor, or the casts pick the wrong views.
        sViewsWithIds.put(R.id.tab1, 2);
        sViewsWithIds.put(R.id.tab2, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidating the child as well makes a full rebind also refresh the top bar.
        this.topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own flags are nonzero; otherwise the result comes from the top
        // bar, so flags of 0 with a dirty top bar still give true.
        synchronized (this) {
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
        // Only local field 0, the top bar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Only field id 0 from the top bar counts: it sets bit 1 and returns true to report a
        // change.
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
        // Reading and clearing happen in one locked step, so a change that arrives during binding
        // sets the flags again for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The only binding work here is running the nested top bar's bindings.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding itself, so this path does not
        // go through bind.
        return (ActivityAppointmentBinding) DataBindingUtil.inflate(inflater, R.layout.activity_appointment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached root.
        return bind(inflater.inflate(R.layout.activity_appointment, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails this check and throws, instead
        // of having its slots cast wrongly.
        if ("layout/activity_appointment_0".equals(view.getTag())) {
            return new ActivityAppointmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
