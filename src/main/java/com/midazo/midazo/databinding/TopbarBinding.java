/*
 * Binds the topbar layout: a back LinearLayout, two text labels, a right-hand image and a title,
 * plus the root. The constructor finds these views in one tree walk using the id-to-slot table.
 * MessageDetailsLauoutBinding and WebLayoutBinding include this layout, and each one receives an
 * instance of this class from its own mapBindings call. Those parents then invalidate it, query
 * its pending state and run its bindings. On its own this binding has no variables and no observed
 * objects, so a rebind only resets its dirty-flag word.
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

/**
 * Binding for the topbar layout: its views by id; no variables.
 */
public class TopbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final TextView leftWord;
    @NonNull
    public final ImageView rightImg;
    @NonNull
    public final TextView rightWord;
    @NonNull
    public final TextView title;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the root at slot 0. A new id needs the next free number and a larger
        // array in the constructor.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.left_word, 2);
        sViewsWithIds.put(R.id.right_img, 3);
        sViewsWithIds.put(R.id.right_word, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public TopbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed objects, so onFieldChange answers false for every id.
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll, at the end of the constructor, leaves just the value
        // 1.
        this.mDirtyFlags = -1;
        // The size 6 is the root plus the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast must agree with the view type declared for that id in the topbar layout, or
        // binding fails here with a ClassCastException.
        this.back = (LinearLayout) bindings[1];
        this.leftWord = (TextView) bindings[2];
        this.rightImg = (ImageView) bindings[3];
        this.rightWord = (TextView) bindings[4];
        this.title = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag, so a second bind on this root view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A parent binding that includes the topbar calls this from its own invalidateAll.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A parent's hasPendingBindings also returns true while this is nonzero.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as handled, but nothing is stored.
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
            // Reset under the lock so that a concurrent invalidateAll is either seen now or left
            // for the next pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopbarBinding) DataBindingUtil.inflate(inflater, R.layout.topbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked in bind.
        return bind(inflater.inflate(R.layout.topbar, null, false), bindingComponent);
    }

    @NonNull
    public static TopbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the untouched root of the topbar layout carries this marker. Any other view throws
        // below.
        if ("layout/topbar_0".equals(view.getTag())) {
            return new TopbarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
