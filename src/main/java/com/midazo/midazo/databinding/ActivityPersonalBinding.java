/*
 * Binds the activity_personal layout: a root LinearLayout holding an included top bar, sex,
 * birthday, height and weight rows, and a next button. The static tables tell mapBindings which
 * array slot each view lands in. The constructor reads those slots into public fields and makes
 * the top bar a contained binding. Only the top bar is watched for changes, so mDirtyFlags,
 * guarded by synchronized(this), records a top bar change or a full invalidation, and each binding
 * pass just forwards to the top bar.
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
import android.widget.TextView;

import com.midazo.midazo.R;

public class ActivityPersonalBinding extends ViewDataBinding {

    /**
     * Shapes the 12-slot bindings array: the root at slot 0 includes the top bar layout, whose
     * binding fills slot 1.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[] {"topbar"},
                new int[] {1},
                new int[] {R.layout.topbar});
        // Maps view ids to slots 2 through 11. Each index must match the cast that reads it in the
        // constructor; for example, R.id.next maps to slot 11 and becomes the Button field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sex, 2);
        sViewsWithIds.put(R.id.sex_text, 3);
        sViewsWithIds.put(R.id.birthday, 4);
        sViewsWithIds.put(R.id.birthday_text, 5);
        sViewsWithIds.put(R.id.height, 6);
        sViewsWithIds.put(R.id.height_text, 7);
        sViewsWithIds.put(R.id.weight, 8);
        sViewsWithIds.put(R.id.textView12, 9);
        sViewsWithIds.put(R.id.weight_text, 10);
        sViewsWithIds.put(R.id.next, 11);
    }
    // views
    @NonNull
    public final LinearLayout birthday;
    @NonNull
    public final TextView birthdayText;
    @NonNull
    public final LinearLayout height;
    @NonNull
    public final TextView heightText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button next;
    @NonNull
    public final LinearLayout sex;
    @NonNull
    public final TextView sexText;
    @NonNull
    public final TextView textView12;
    @Nullable
    public final TopbarBinding topbar;
    @NonNull
    public final LinearLayout weight;
    @NonNull
    public final TextView weightText;
    /**
     * Reads and clears the dirty bits under the lock, so a change flagged mid-pass survives for
     * the next pass. The layout has no expressions of its own, so it only runs the top bar's
     * pending bindings.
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
     * Replaces any earlier bits with 0x2, the full-invalidate bit, then invalidates the top bar as
     * well before scheduling a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    /**
     * True when either this binding's flags or the top bar's are non-zero. For example, own flags
     * of 0 with a top bar that has a queued change still report pending work.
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

    public ActivityPersonalBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The count of 1 reserves one observed local field, id 0, which onFieldChange treats as
        // the top bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12,
            sIncludes, sViewsWithIds);
        this.birthday = (LinearLayout) bindings[4];
        this.birthdayText = (TextView) bindings[5];
        this.height = (LinearLayout) bindings[6];
        this.heightText = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (Button) bindings[11];
        this.sex = (LinearLayout) bindings[2];
        this.sexText = (TextView) bindings[3];
        this.textView12 = (TextView) bindings[9];
        this.topbar = (TopbarBinding) bindings[1];
        setContainedBinding(this.topbar);
        this.weight = (LinearLayout) bindings[8];
        this.weightText = (TextView) bindings[10];
        setRootTag(root);
        // Field initializers have run by this point, so this overwrites the all-ones start value
        // of mDirtyFlags with 0x2 and queues the first binding pass.
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a top bar change and 0x2 a full invalidation. An invalidateAll followed by a
     * top bar change gives 0x3, which executeBindings resets to 0.
     */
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
     * Only field id 0 sets bit 0x1 and returns true, asking for a rebind; any other id returns
     * false and leaves the flags alone.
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
    public static ActivityPersonalBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityPersonalBinding)DataBindingUtil
            .<ActivityPersonalBinding>inflate(inflater,
            R.layout.activity_personal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPersonalBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_personal, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPersonalBinding bind(
            @NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds only a view tagged as the activity_personal root. Any other tag, null included, throws
     * a RuntimeException rather than casting views from the wrong layout.
     */
    @NonNull
    public static ActivityPersonalBinding bind(
            @NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalBinding(bindingComponent, view);
    }
}
