/*
 * Gives typed access to every view of the activity_experience_ticket layout, including an
 * ExtraListView and a PullToRefreshView, and ties the included top bar's binding to its own
 * refresh cycle. mapBindings fills 30 slots using the static tables: the root at 0, the top bar
 * include at 1, and 28 views found by id at 2 to 29. The constructor then casts each slot into its
 * public field. Pending work lives in mDirtyFlags under synchronized(this): invalidateAll and top
 * bar changes set bits, and executeBindings clears them and forwards the pass to the top bar.
 * Callers obtain instances through the static inflate and bind methods, which accept only a root
 * tagged for this layout.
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
import com.midazo.midazo.second.view.ExtraListView;
import com.midazo.midazo.second.view.PullToRefreshView;

public class ActivityExperienceTicketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView activity;
    @NonNull
    public final TextView allnum;
    @NonNull
    public final TextView company;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final LinearLayout itemBackground;
    @NonNull
    public final ExtraListView list;
    /**
     * Each model LinearLayout sits in the slot just before its matching TextView, for example
     * modelAllnum at 18 and allnum at 19, or modelVerify at 22 and verify at 23.
     */
    @NonNull
    public final LinearLayout modelAllnum;
    @NonNull
    public final LinearLayout modelContent;
    @NonNull
    public final LinearLayout modelEndTime;
    @NonNull
    public final LinearLayout modelNo;
    @NonNull
    public final LinearLayout modelShare;
    @NonNull
    public final LinearLayout modelStartTime;
    @NonNull
    public final LinearLayout modelUsednum;
    @NonNull
    public final LinearLayout modelVerify;
    @NonNull
    public final TextView no;
    @NonNull
    public final TextView present;
    @NonNull
    public final TextView received;
    /**
     * Fills slot 2, the first id slot.
     */
    @NonNull
    public final PullToRefreshView refresh;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView share;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final ImageView state;
    @Nullable
    public final TopbarBinding topbar;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView useTime;
    @NonNull
    public final TextView usednum;
    @NonNull
    public final TextView verify;
    /**
     * Value 2 marks a requested full rebind, value 1 a change reported by the top bar, and zero an
     * idle binding; every access happens under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // 30 slots: two fixed ones for the root and the top bar plus 28 id views, matching the
        // count handed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The root in slot 0 holds a single include, known as topbar, whose binding fills slot 1
        // and comes from R.layout.topbar.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Slots follow these puts in order; R.id.share, the last one, lands in slot 29, the
        // highest index a 30-slot array allows, so adding a view means raising both counts.
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.item_background, 4);
        sViewsWithIds.put(R.id.state, 5);
        sViewsWithIds.put(R.id.type, 6);
        sViewsWithIds.put(R.id.received, 7);
        sViewsWithIds.put(R.id.activity, 8);
        sViewsWithIds.put(R.id.company, 9);
        sViewsWithIds.put(R.id.use_time, 10);
        sViewsWithIds.put(R.id.date, 11);
        sViewsWithIds.put(R.id.model_no, 12);
        sViewsWithIds.put(R.id.no, 13);
        sViewsWithIds.put(R.id.model_start_time, 14);
        sViewsWithIds.put(R.id.start_time, 15);
        sViewsWithIds.put(R.id.model_end_time, 16);
        sViewsWithIds.put(R.id.end_time, 17);
        sViewsWithIds.put(R.id.model_allnum, 18);
        sViewsWithIds.put(R.id.allnum, 19);
        sViewsWithIds.put(R.id.model_usednum, 20);
        sViewsWithIds.put(R.id.usednum, 21);
        sViewsWithIds.put(R.id.model_verify, 22);
        sViewsWithIds.put(R.id.verify, 23);
        sViewsWithIds.put(R.id.model_content, 24);
        sViewsWithIds.put(R.id.content, 25);
        sViewsWithIds.put(R.id.list, 26);
        sViewsWithIds.put(R.id.model_share, 27);
        sViewsWithIds.put(R.id.present, 28);
        sViewsWithIds.put(R.id.share, 29);
    }

    public ActivityExperienceTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, the top bar, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1);
        // Every bit stays set while the slots are copied into fields; invalidateAll at the end of
        // the constructor replaces this with 2.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.activity = (TextView) bindings[8];
        this.allnum = (TextView) bindings[19];
        this.company = (TextView) bindings[9];
        this.content = (TextView) bindings[25];
        this.date = (TextView) bindings[11];
        this.endTime = (TextView) bindings[17];
        this.itemBackground = (LinearLayout) bindings[4];
        // The view in slot 26 must be an ExtraListView, otherwise this cast throws
        // ClassCastException and the binding is never created.
        this.list = (ExtraListView) bindings[26];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done.
        this.mboundView0.setTag(null);
        this.modelAllnum = (LinearLayout) bindings[18];
        this.modelContent = (LinearLayout) bindings[24];
        this.modelEndTime = (LinearLayout) bindings[16];
        this.modelNo = (LinearLayout) bindings[12];
        this.modelShare = (LinearLayout) bindings[27];
        this.modelStartTime = (LinearLayout) bindings[14];
        this.modelUsednum = (LinearLayout) bindings[20];
        this.modelVerify = (LinearLayout) bindings[22];
        this.no = (TextView) bindings[13];
        this.present = (TextView) bindings[28];
        this.received = (TextView) bindings[7];
        this.refresh = (PullToRefreshView) bindings[2];
        this.scrollview = (ScrollView) bindings[3];
        this.share = (TextView) bindings[29];
        this.startTime = (TextView) bindings[15];
        this.state = (ImageView) bindings[5];
        this.topbar = (TopbarBinding) bindings[1];
        // Makes this binding the container of the top bar binding.
        setContainedBinding(this.topbar);
        this.type = (TextView) bindings[6];
        this.useTime = (TextView) bindings[10];
        this.usednum = (TextView) bindings[21];
        this.verify = (TextView) bindings[23];
        // Associates this binding with the root view so it can be found from that view later.
        setRootTag(root);
        // Requests the first run of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any partial flags are replaced by the full-rebind value; the top bar is invalidated
            // as well so its pass also runs, and then a rebind is requested.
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
        // A top bar that still has work makes this binding report pending work too.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both arguments are ignored and true is returned for any variable id, so no variable
        // affects the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the top bar, is observed; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Field id 0 is the only one that marks this binding dirty: flags of 2 become 3 after the
        // OR with 1, while any other field id returns false with the flags untouched.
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
        // The flags are copied and zeroed under one lock so a change flagged meanwhile by another
        // thread waits for the next pass rather than being dropped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // None of this layout's own views is set in this pass; only the top bar's pending bindings
        // are run.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityExperienceTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExperienceTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, the library inflates R.layout.activity_experience_ticket and
        // returns its binding.
        return (ActivityExperienceTicketBinding) DataBindingUtil.inflate(inflater, R.layout.activity_experience_ticket, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityExperienceTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExperienceTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and passes the root through bind, so the same
        // tag check applies.
        return bind(inflater.inflate(R.layout.activity_experience_ticket, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityExperienceTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExperienceTicketBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag; anything else, including a null tag,
        // falls through to the exception, which names the tag found.
        if ("layout/activity_experience_ticket_0".equals(view.getTag())) {
            return new ActivityExperienceTicketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
