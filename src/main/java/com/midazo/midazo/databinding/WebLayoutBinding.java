/*
 * Binds web_layout: a root LinearLayout holding an included topbar, which gets its own
 * TopbarBinding, and a WebView. This binding owns the topbar binding. Invalidation and pending
 * checks pass through to it, and executeBindings runs it once this binding's flags are reset. The
 * topbar is observed as local field 0, and a whole-object change notice from it sets the value 1
 * in the flags, while a full rebind sets the value 2.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import com.midazo.midazo.R;

/**
 * Binding for the web_layout layout: its views by id; no variables.
 */
public class WebLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final TopbarBinding topbar;
    @NonNull
    public final WebView web;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Three slots: the root at 0, the include at 1 and the WebView at 2. The include sits
        // directly under the root, index 0, and is built from R.layout.topbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"topbar"}, new int[]{1}, new int[]{R.layout.topbar});
        sViewsWithIds = new SparseIntArray();
        // The WebView takes slot 2, after the included topbar.
        sViewsWithIds.put(R.id.web, 2);
    }

    public WebLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object, the topbar, which onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Besides the views, mapBindings creates the TopbarBinding for the include and places it
        // at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast must match the view type of the web id in the layout.
        this.web = (WebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topbar = (TopbarBinding) bindings[1];
        // Registers the child, so this binding controls when the topbar rebinds.
        setContainedBinding(this.topbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 requests a full rebind. It can coexist with the value 1 from a topbar
            // change, for a total of 3.
            this.mDirtyFlags = 2;
        }
        // The included bar is invalidated together with this layout.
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
        // The screen counts as pending while the topbar still has work.
        if (this.topbar.hasPendingBindings()) {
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
            case 0:
                // Local field 0 is the topbar, the only observed object.
                return onChangeTopbar((TopbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTopbar(TopbarBinding Topbar, int fieldId) {
        // Only field id 0, a change to the whole object, sets the flag. Any other field id returns
        // false and leaves the flags unchanged.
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the topbar's pending bindings after this binding's flags are cleared. This layout
        // has no expressions of its own.
        executeBindingsOn(this.topbar);
    }

    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WebLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.web_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.web_layout, null, false), bindingComponent);
    }

    @NonNull
    public static WebLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the untouched root of web_layout carries this marker. A bound or foreign view
        // throws below.
        if ("layout/web_layout_0".equals(view.getTag())) {
            return new WebLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
