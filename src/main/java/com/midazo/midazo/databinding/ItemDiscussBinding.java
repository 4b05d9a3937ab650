/*
 * Wraps an inflated item_discuss view tree and exposes twelve of its views as public fields, among
 * them a CircleImageView, an ExtraGridView and a JCVideoPlayerStandard. The static inflate and
 * bind methods create instances; the constructor maps the ids into thirteen slots, casts each,
 * clears the root tag and schedules a first rebind. No variables are declared, so rebinding only
 * clears the dirty flags held under the instance lock.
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
import android.widget.TextView;
import com.midazo.midazo.R;
import com.midazo.midazo.second.view.CircleImageView;
import com.midazo.midazo.second.view.ExtraGridView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Binding for the item_discuss layout: its views by id; no variables.
 */
public class ItemDiscussBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView discussAmount;
    /**
     * Cast to the project's CircleImageView, so the layout must use that class under face.
     */
    @NonNull
    public final CircleImageView face;
    @NonNull
    public final TextView goodAmount;
    @NonNull
    public final ImageView goodPic;
    /**
     * Slot 6; the cast requires the layout to use ExtraGridView for gridview.
     */
    @NonNull
    public final ExtraGridView gridview;
    @NonNull
    public final ImageView hot;
    @NonNull
    public final LinearLayout modelDiscuss;
    @NonNull
    public final LinearLayout modelGood;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;
    /**
     * Slot 12, the highest, which fixes the array size at 13.
     */
    @NonNull
    public final JCVideoPlayerStandard video;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 12 in the order listed; the constructor reads them back by those
        // numbers.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.discuss_amount, 2);
        sViewsWithIds.put(R.id.face, 3);
        sViewsWithIds.put(R.id.good_amount, 4);
        sViewsWithIds.put(R.id.good_pic, 5);
        sViewsWithIds.put(R.id.gridview, 6);
        sViewsWithIds.put(R.id.hot, 7);
        sViewsWithIds.put(R.id.model_discuss, 8);
        sViewsWithIds.put(R.id.model_good, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(R.id.time, 11);
        sViewsWithIds.put(R.id.video, 12);
    }

    public ItemDiscussBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Thirteen slots: the root at 0 plus twelve ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[1];
        this.discussAmount = (TextView) bindings[2];
        this.face = (CircleImageView) bindings[3];
        this.goodAmount = (TextView) bindings[4];
        this.goodPic = (ImageView) bindings[5];
        this.gridview = (ExtraGridView) bindings[6];
        this.hot = (ImageView) bindings[7];
        this.modelDiscuss = (LinearLayout) bindings[8];
        this.modelGood = (LinearLayout) bindings[9];
        this.name = (TextView) bindings[10];
        this.time = (TextView) bindings[11];
        // A wrong view class under video would throw ClassCastException here, while the binding is
        // built.
        this.video = (JCVideoPlayerStandard) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag so the same root cannot be bound twice through bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 from the constructor; any non-zero value counts as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts and ignores every id and value, returning true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, matching the 0 passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under one lock so hasPendingBindings turns false.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiscussBinding) DataBindingUtil.inflate(inflater, R.layout.item_discuss, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout params are not resolved against one; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.item_discuss, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiscussBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for null, for another layout's tag and for a root already bound here.
        if ("layout/item_discuss_0".equals(view.getTag())) {
            return new ItemDiscussBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
