/*
 * Binds the activity_marking layout to typed fields: a topbar include, course and coach titles,
 * six question texts each followed by a SimpleRatingBar, an input, a count text and a submit
 * button. The static tables give each of these a slot. The constructor has mapBindings fill a
 * 19-slot array and casts slot by slot. Dirty state lives in one long guarded by this:
 * invalidateAll and onChangeTopbar set bits, and executeBindings clears them and delegates to the
 * topbar binding. The static inflate and bind overloads all lead to the constructor.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.midazo.midazo.R;

public class ActivityMarkingBinding extends ViewDataBinding {
    @NonNull
    public final TextView count;
    @NonNull
    public final EditText input;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView question1;
    @NonNull
    public final TextView question2;
    @NonNull
    public final TextView question3;
    @NonNull
    public final TextView question4;
    @NonNull
    public final TextView question5;
    @NonNull
    public final TextView question6;
    @NonNull
    public final SimpleRatingBar star1;
    @NonNull
    public final SimpleRatingBar star2;
    @NonNull
    public final SimpleRatingBar star3;
    @NonNull
    public final SimpleRatingBar star4;
    @NonNull
    public final SimpleRatingBar star5;
    @NonNull
    public final SimpleRatingBar star6;
    @NonNull
    public final Button submit;
    @NonNull
    public final TextView titleCoach;
    @NonNull
    public final TextView titleCourse;
    @Nullable
    public final TopbarBinding topbar;

    static {
        // Nineteen slots: 0 root, 1 topbar, and 2 through 18 the id-bearing views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The root (slot 0) includes the topbar layout; its child binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order. Question and star alternate (question1 at 3, star1 at
        // 4), and title_coach at 9 sits between the third and fourth pairs, so question4 lands at
        // 10 and star4 at 11.
        sViewsWithIds.put(R.id.title_course, 2);
        sViewsWithIds.put(R.id.question1, 3);
        sViewsWithIds.put(R.id.star1, 4);
        sViewsWithIds.put(R.id.question2, 5);
        sViewsWithIds.put(R.id.star2, 6);
        sViewsWithIds.put(R.id.question3, 7);
        sViewsWithIds.put(R.id.star3, 8);
        sViewsWithIds.put(R.id.title_coach, 9);
        sViewsWithIds.put(R.id.question4, 10);
        sViewsWithIds.put(R.id.star4, 11);
        sViewsWithIds.put(R.id.question5, 12);
        sViewsWithIds.put(R.id.star5, 13);
        sViewsWithIds.put(R.id.question6, 14);
        sViewsWithIds.put(R.id.star6, 15);
        sViewsWithIds.put(R.id.input, 16);
        sViewsWithIds.put(R.id.count, 17);
        sViewsWithIds.put(R.id.submit, 18);
    }

    public ActivityMarkingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the topbar, with local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.count = (TextView) bindings[17];
        this.input = (EditText) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout marker from the root means a repeat bind on this view fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.question1 = (TextView) bindings[3];
        this.question2 = (TextView) bindings[5];
        this.question3 = (TextView) bindings[7];
        this.question4 = (TextView) bindings[10];
        this.question5 = (TextView) bindings[12];
        this.question6 = (TextView) bindings[14];
        this.star1 = (SimpleRatingBar) bindings[4];
        this.star2 = (SimpleRatingBar) bindings[6];
        this.star3 = (SimpleRatingBar) bindings[8];
        // Slot 11 matches the entry for R.id.star4; the cast throws if that slot holds another
        // type.
        this.star4 = (SimpleRatingBar) bindings[11];
        this.star5 = (SimpleRatingBar) bindings[13];
        this.star6 = (SimpleRatingBar) bindings[15];
        this.submit = (Button) bindings[18];
        this.titleCoach = (TextView) bindings[9];
        this.titleCourse = (TextView) bindings[2];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind once all fields, including topbar,
        // are set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 means all-dirty; value 1 is set only by onChangeTopbar.
            this.mDirtyFlags = 2L;
        }
        // The topbar must also be invalidated, since this binding's own pass only forwards to it.
        this.topbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so pending topbar work also makes the result
        // true.
        if (this.topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables belong to this layout; every call returns true and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the topbar; for every other id the result is false, so no
                // rebind follows.
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        // Only field id 0 marks bit value 1 and returns true, which leads the base class to
        // request a rebind.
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
            // Reading and clearing in one locked step keeps a later change from being lost; it
            // sets a new bit for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The topbar runs its own pending bindings here.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static ActivityMarkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMarkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for R.layout.activity_marking; the result is
        // cast to this type.
        return (ActivityMarkingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_marking, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMarkingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMarkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated through bind.
        return bind(inflater.inflate(R.layout.activity_marking, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMarkingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMarkingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A freshly inflated activity_marking root carries this tag. Any other tag, or null after
        // an earlier bind, ends in the exception below.
        if ("layout/activity_marking_0".equals(view.getTag())) {
            return new ActivityMarkingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
