/*
 * Holds typed references to the views of the discussion screen layout, including a pull-to-refresh
 * container, a rating bar, six round images, a list and a button, along with the nested binding of
 * the included top bar. The constructor resolves every view in one pass over the tree, using
 * static tables that give each view id and the include a fixed slot in a 24-entry array. No values
 * are bound into these views; rebinding only tracks whether this binding or the top bar is dirty,
 * using two bits in a lock-guarded mask, and then forwards the work to the top bar. Callers get an
 * instance through the static inflate overloads or by passing a view that carries this layout's
 * tag to bind.
 */
package com.midazo.midazo.databinding;

import android.view.View;

public class ActivityDiscussBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Array length 24: slot 0 holds the root, slot 1 the top bar binding, and slots 2 through
        // 23 the 22 views mapped by id below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(24);
        // The include tagged "topbar" sits under the root view in slot 0. Its layout is
        // R.layout.topbar, and the resulting TopbarBinding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{com.midazo.midazo.R.layout.topbar});
        // Maps each id to its slot. A view whose id is not in this table and is not an include is
        // not kept in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.midazo.midazo.R.id.refresh, 2);
        sViewsWithIds.put(com.midazo.midazo.R.id.scrollview, 3);
        sViewsWithIds.put(com.midazo.midazo.R.id.title, 4);
        sViewsWithIds.put(com.midazo.midazo.R.id.jump_detail, 5);
        sViewsWithIds.put(com.midazo.midazo.R.id.level, 6);
        sViewsWithIds.put(com.midazo.midazo.R.id.model_type, 7);
        sViewsWithIds.put(com.midazo.midazo.R.id.coach, 8);
        sViewsWithIds.put(com.midazo.midazo.R.id.length, 9);
        sViewsWithIds.put(com.midazo.midazo.R.id.time, 10);
        sViewsWithIds.put(com.midazo.midazo.R.id.address, 11);
        sViewsWithIds.put(com.midazo.midazo.R.id.explain, 12);
        sViewsWithIds.put(com.midazo.midazo.R.id.model_good, 13);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_content, 14);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_amount, 15);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img1, 16);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img2, 17);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img3, 18);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img4, 19);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img5, 20);
        sViewsWithIds.put(com.midazo.midazo.R.id.good_img6, 21);
        sViewsWithIds.put(com.midazo.midazo.R.id.list, 22);
        sViewsWithIds.put(com.midazo.midazo.R.id.new_comment, 23);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView address;
    @android.support.annotation.NonNull
    public final android.widget.TextView coach;
    @android.support.annotation.NonNull
    public final android.widget.TextView explain;
    @android.support.annotation.NonNull
    public final android.widget.TextView goodAmount;
    @android.support.annotation.NonNull
    public final android.widget.ImageView goodContent;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg1;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg2;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg3;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg4;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg5;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.CircleImageView goodImg6;
    @android.support.annotation.NonNull
    public final android.widget.TextView jumpDetail;
    @android.support.annotation.NonNull
    public final android.widget.TextView length;
    @android.support.annotation.NonNull
    public final com.iarcuschin.simpleratingbar.SimpleRatingBar level;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.ExtraListView list;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout modelGood;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout modelType;
    @android.support.annotation.NonNull
    public final android.widget.Button newComment;
    @android.support.annotation.NonNull
    public final com.midazo.midazo.second.view.PullToRefreshView refresh;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView scrollview;
    @android.support.annotation.NonNull
    public final android.widget.TextView time;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    @android.support.annotation.Nullable
    public final com.midazo.midazo.databinding.TopbarBinding topbar;

    /**
     * Starts as -1L, meaning every bit is set, but invalidateAll in the constructor replaces it
     * with 0x2 before any pass runs. Bit 0x1 marks a top bar change and bit 0x2 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiscussBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument is the count of observed local fields. Here it is 1, and the top bar
        // uses id 0.
        super(bindingComponent, root, 1);
        // Walks the tree once from root and fills slots using sIncludes and sViewsWithIds. The
        // fixed indices read below depend on those tables, for example address in slot 11 and list
        // in slot 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.address = (android.widget.TextView) bindings[11];
        this.coach = (android.widget.TextView) bindings[8];
        this.explain = (android.widget.TextView) bindings[12];
        this.goodAmount = (android.widget.TextView) bindings[15];
        this.goodContent = (android.widget.ImageView) bindings[14];
        this.goodImg1 = (com.midazo.midazo.second.view.CircleImageView) bindings[16];
        this.goodImg2 = (com.midazo.midazo.second.view.CircleImageView) bindings[17];
        this.goodImg3 = (com.midazo.midazo.second.view.CircleImageView) bindings[18];
        this.goodImg4 = (com.midazo.midazo.second.view.CircleImageView) bindings[19];
        this.goodImg5 = (com.midazo.midazo.second.view.CircleImageView) bindings[20];
        this.goodImg6 = (com.midazo.midazo.second.view.CircleImageView) bindings[21];
        this.jumpDetail = (android.widget.TextView) bindings[5];
        this.length = (android.widget.TextView) bindings[9];
        this.level = (com.iarcuschin.simpleratingbar.SimpleRatingBar) bindings[6];
        this.list = (com.midazo.midazo.second.view.ExtraListView) bindings[22];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag that bind matched against, now that mapping has used it.
        this.mboundView0.setTag(null);
        this.modelGood = (android.widget.LinearLayout) bindings[13];
        this.modelType = (android.widget.LinearLayout) bindings[7];
        this.newComment = (android.widget.Button) bindings[23];
        this.refresh = (com.midazo.midazo.second.view.PullToRefreshView) bindings[2];
        this.scrollview = (android.widget.ScrollView) bindings[3];
        this.time = (android.widget.TextView) bindings[10];
        this.title = (android.widget.TextView) bindings[4];
        this.topbar = (com.midazo.midazo.databinding.TopbarBinding) bindings[1];
        // Registers this binding as the top bar's container so the top bar's rebind requests are
        // handled here.
        setContainedBinding(this.topbar);
        // Attaches this binding to the root view so the view can later be mapped back to it.
        setRootTag(root);
        // Leaves the new binding fully dirty with a rebind scheduled, so the first pass runs
        // without any call from the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so after this call the mask is exactly 0x2 whatever was
            // set before. The top bar is then invalidated outside the lock.
            mDirtyFlags = 0x2L;
        }
        topbar.invalidateAll();
        // Asks for a scheduled pass rather than binding synchronously on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Either bit being set means this binding still has a pass to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still waiting inside the included top bar also makes this binding report
        // pending work.
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // With no declared variables, any id is accepted and any value is ignored; true is
        // returned every time.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, reserved in the constructor for the top bar; every other
        // id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTopbar((com.midazo.midazo.databinding.TopbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopbar(com.midazo.midazo.databinding.TopbarBinding Topbar, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                    // Example: with the mask at 0x0, a whole-binding change on the top bar sets it
                    // to 0x1. hasPendingBindings then returns true, and the true result lets the
                    // base class queue a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a specific field of the top bar leaves this binding's mask untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed together under the lock, so anything that changes
            // mid-pass marks the mask again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so running the top bar's pending bindings is
        // the whole pass.
        executeBindingsOn(topbar);
    }

    @android.support.annotation.NonNull
    public static ActivityDiscussBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityDiscussBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_discuss, attaches it to root only when
        // attachToRoot is true, and returns the binding it builds.
        return android.databinding.DataBindingUtil.<ActivityDiscussBinding>inflate(inflater, com.midazo.midazo.R.layout.activity_discuss, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityDiscussBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityDiscussBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(com.midazo.midazo.R.layout.activity_discuss, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityDiscussBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityDiscussBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/activity_discuss_0". Putting the literal first means a
        // view with no tag fails the check and reaches the RuntimeException rather than a
        // NullPointerException.
        if (!"layout/activity_discuss_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiscussBinding(bindingComponent, view);
    }
}
