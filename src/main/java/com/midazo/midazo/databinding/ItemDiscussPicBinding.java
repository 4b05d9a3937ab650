/*
 * Wraps one inflated item_discuss_pic view tree and hands out its ImageView through the pic field,
 * which is found in a single walk of the tree when the binding is built. Callers get an instance
 * from inflate or bind. inflate either lets DataBindingUtil pick the binding for the layout id, or
 * inflates without a parent and passes the view to bind. bind checks the root's layout tag before
 * constructing. The constructor fills the fields, marks the binding dirty and schedules a rebind.
 * With no variables or observed fields, a rebind only clears mDirtyFlags.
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
import com.midazo.midazo.R;

/**
 * Binding for the item_discuss_pic layout: its views by id; no variables.
 */
public class ItemDiscussPicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView pic;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pic view goes into slot 1 of the array that mapBindings returns. The root takes slot
        // 0, so the constructor asks for an array of length 2.
        sViewsWithIds.put(R.id.pic, 1);
    }

    public ItemDiscussPicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with 1. hasPendingBindings then stays true until the first executeBindings.
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.pic = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched. setRootTag then attaches this binding to the
        // root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiscussPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiscussPicBinding) DataBindingUtil.inflate(inflater, R.layout.item_discuss_pic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiscussPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_discuss_pic, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiscussPicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussPicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without a tag also fails this check, and the exception message then ends in
        // "null".
        if ("layout/item_discuss_pic_0".equals(view.getTag())) {
            return new ItemDiscussPicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
