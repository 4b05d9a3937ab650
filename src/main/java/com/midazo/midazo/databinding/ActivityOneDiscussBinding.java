/*
 * Wraps the views of the activity_one_discuss layout, including a pull-to-refresh container, a
 * scroll view, an image grid, a video player, a list and an input row, in typed fields. A static
 * block assigns the topbar include and each view with an id a slot in an 18-entry array. The
 * constructor has mapBindings fill that array from the inflated tree and casts each entry into its
 * field. No layout variables exist, so the dirty-flag methods only track invalidation and topbar
 * changes and hand the real rebind work to the topbar binding.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.second.view.CircleImageView;
import com.midazo.midazo.second.view.ExtraGridView;
import com.midazo.midazo.second.view.ExtraListView;
import com.midazo.midazo.second.view.PullToRefreshView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ActivityOneDiscussBinding extends ViewDataBinding {
    /**
     * Says slot 0, the root, includes R.layout.topbar and that its binding goes in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot; R.id.video maps to 10, so the constructor takes the
     * JCVideoPlayerStandard from bindings[10].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout answer;
    @NonNull
    public final TextView content;
    @NonNull
    public final CircleImageView face;
    @NonNull
    public final TextView goodNum;
    @NonNull
    public final ImageView goodPic;
    @NonNull
    public final ExtraGridView gridview;
    @NonNull
    public final ImageView hot;
    @NonNull
    public final EditText input;
    @NonNull
    public final ExtraListView list;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout modelGood;
    @NonNull
    public final TextView name;
    /**
     * Bit 0x1 marks a topbar change and 0x2 a full invalidation; the initial -1 has all bits set,
     * so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final PullToRefreshView refresh;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView send;
    @NonNull
    public final TextView time;
    /**
     * Binding of the included top bar; invalidation, pending checks and rebinds of this class all
     * reach it.
     */
    @Nullable
    public final TopbarBinding topbar;
    @NonNull
    public final JCVideoPlayerStandard video;

    public ActivityOneDiscussBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // Reserves one observed local field, id 0, used for the topbar in onFieldChange.
        super(bindingComponent, root, 1);
        // 18 slots: root at 0, topbar at 1 and sixteen id'd views at 2 to 17, as laid out in the
        // static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.answer = (LinearLayout) bindings[4];
        this.content = (TextView) bindings[8];
        this.face = (CircleImageView) bindings[5];
        this.goodNum = (TextView) bindings[14];
        this.goodPic = (ImageView) bindings[13];
        this.gridview = (ExtraGridView) bindings[9];
        this.hot = (ImageView) bindings[7];
        this.input = (EditText) bindings[16];
        this.list = (ExtraListView) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind required, so this root no longer matches it.
        this.mboundView0.setTag(null);
        this.modelGood = (LinearLayout) bindings[12];
        this.name = (TextView) bindings[6];
        this.refresh = (PullToRefreshView) bindings[2];
        this.scrollview = (ScrollView) bindings[3];
        this.send = (TextView) bindings[17];
        this.time = (TextView) bindings[11];
        this.topbar = (TopbarBinding) bindings[1];
        // Registers topbar as a binding contained in this one.
        setContainedBinding(this.topbar);
        this.video = (JCVideoPlayerStandard) bindings[10];
        setRootTag(root);
        // Comes last because invalidateAll calls into topbar, which must be assigned first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2 instead of OR-ing, so earlier bits such as 0x1 are
            // discarded.
            mDirtyFlags = 2;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains here; otherwise defers to whether topbar has work
            // pending.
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
            // Id 0 is the one local field reserved in the constructor, the topbar.
            case 0:
                return onChangeTopbar((TopbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopbar(TopbarBinding topbar, int fieldId) {
        // A field id of 0 sets bit 0x1 and reports the change; other ids return false with the
        // flags untouched.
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
        // Snapshot and reset happen under one lock, so changes made while bindings execute raise
        // new bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing in this layout is bound to data, so executing bindings means only running the
        // topbar's.
        executeBindingsOn(topbar);
    }

    @NonNull
    public static ActivityOneDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOneDiscussBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_one_discuss, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOneDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOneDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation against root and attaches the new view to it when
        // attachToRoot is true.
        return (ActivityOneDiscussBinding) DataBindingUtil.<ActivityOneDiscussBinding>inflate(inflater, R.layout.activity_one_discuss, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOneDiscussBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOneDiscussBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, including one already bound
        // here, whose tag was cleared, by throwing a RuntimeException.
        if (!"layout/activity_one_discuss_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOneDiscussBinding(bindingComponent, view);
    }
    static {
        // 18 matches the slot count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.answer, 4);
        sViewsWithIds.put(R.id.face, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.hot, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.gridview, 9);
        sViewsWithIds.put(R.id.video, 10);
        sViewsWithIds.put(R.id.time, 11);
        sViewsWithIds.put(R.id.model_good, 12);
        sViewsWithIds.put(R.id.good_pic, 13);
        sViewsWithIds.put(R.id.good_num, 14);
        sViewsWithIds.put(R.id.list, 15);
        sViewsWithIds.put(R.id.input, 16);
        sViewsWithIds.put(R.id.send, 17);
    }
}
