/*
 * Holds typed references to the views of the activity_exercise_ticket layout and keeps the
 * included top bar's binding in step with its own. The static tables tell mapBindings which slot
 * each view fills: slot 0 is the root, slot 1 the included top bar, and slots 2 to 13 the views
 * found by id. The constructor then casts each slot into a public field. A single mDirtyFlags
 * word, guarded by synchronized(this), records pending work: invalidateAll sets it, a change
 * reported by the top bar adds to it, and executeBindings clears it and passes the pass on to the
 * top bar. Instances come from the static inflate and bind methods, and bind refuses any view
 * whose tag is not this layout's root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midazo.midazo.R;

public class ActivityExerciseTicketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView activity;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final LinearLayout itemBackground;
    @NonNull
    public final TextView no;
    @NonNull
    public final TextView received;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final ImageView state;
    @Nullable
    public final TopbarBinding topbar;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView useTime;
    @NonNull
    public final TextView verify;
    /**
     * Value 2 means a full rebind was asked for, value 1 means the top bar reported a change, and
     * zero means nothing is pending; it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Sized to 14 slots: the root at 0, the top bar at 1, and the twelve id views at 2 to 13,
        // the same count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Records that the root in slot 0 contains one include, known as topbar, whose binding
        // goes in slot 1 and is inflated from R.layout.topbar.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot; for example R.id.content maps to 13, so the
        // constructor reads bindings[13] into content.
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.item_background, 3);
        sViewsWithIds.put(R.id.state, 4);
        sViewsWithIds.put(R.id.type, 5);
        sViewsWithIds.put(R.id.received, 6);
        sViewsWithIds.put(R.id.activity, 7);
        sViewsWithIds.put(R.id.use_time, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.no, 10);
        sViewsWithIds.put(R.id.end_time, 11);
        sViewsWithIds.put(R.id.verify, 12);
        sViewsWithIds.put(R.id.content, 13);
    }

    public ActivityExerciseTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the top bar is that one, handled as local
        // field id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // All bits are set while the fields are being filled; the invalidateAll call at the end
        // replaces this with 2.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activity = (TextView) bindings[7];
        this.content = (TextView) bindings[13];
        this.date = (TextView) bindings[9];
        this.endTime = (TextView) bindings[11];
        this.itemBackground = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has served its purpose once the slots are mapped, so it is cleared
        // here.
        this.mboundView0.setTag(null);
        this.no = (TextView) bindings[10];
        this.received = (TextView) bindings[6];
        this.scrollview = (ScrollView) bindings[2];
        this.state = (ImageView) bindings[4];
        this.topbar = (TopbarBinding) bindings[1];
        // Links the top bar binding to this one as its container.
        setContainedBinding(this.topbar);
        this.type = (TextView) bindings[5];
        this.useTime = (TextView) bindings[8];
        this.verify = (TextView) bindings[12];
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any partial flags with the full-rebind value; the top bar is then
            // invalidated too, so its own pass also runs before the rebind is requested.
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
        // Pending work in the included top bar counts as pending here as well.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and returns true for every variable id, so nothing set here
        // reaches the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the top bar, the only observed field declared in the constructor; any
        // other id yields false.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Only field id 0 marks this binding dirty: a call with fieldId 0 ORs in 1, turning flags
        // 0 into 1, while fieldId 3 returns false and leaves the flags alone.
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
        // Reading and clearing the flags in one locked step keeps a flag that another thread sets
        // after this point for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view of this layout is set directly; the pass only runs the top bar's pending
        // bindings.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityExerciseTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExerciseTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, the library inflates the layout and returns the binding it creates
        // for it.
        return (ActivityExerciseTicketBinding) DataBindingUtil.inflate(inflater, R.layout.activity_exercise_ticket, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityExerciseTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExerciseTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.activity_exercise_ticket, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityExerciseTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExerciseTicketBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, including none, ends
        // in a RuntimeException that names the tag found.
        if ("layout/activity_exercise_ticket_0".equals(view.getTag())) {
            return new ActivityExerciseTicketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
