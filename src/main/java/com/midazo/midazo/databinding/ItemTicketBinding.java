/*
 * Gives typed access to the eight views with ids in an item_ticket row, plus the root, all found
 * in one pass over the view tree. The views are text fields, a state image and a background
 * LinearLayout. The static inflate and bind methods lead to the constructor, which casts each slot
 * of the collected array to the type of its field. There are no variables and no observed objects,
 * so the dirty-flag word only records that a rebind was requested. executeBindings clears that
 * word without touching any view.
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
 * Binding for the item_ticket layout: its views by id; no variables.
 */
public class ItemTicketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView company;
    @NonNull
    public final TextView date;
    @NonNull
    public final LinearLayout itemBackground;
    @NonNull
    public final TextView no;
    @NonNull
    public final TextView received;
    @NonNull
    public final ImageView state;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView useTime;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the numbers start at 1, must be unique and must stay below the array size
        // given in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.company, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.item_background, 3);
        sViewsWithIds.put(R.id.no, 4);
        sViewsWithIds.put(R.id.received, 5);
        sViewsWithIds.put(R.id.state, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.use_time, 8);
    }

    public ItemTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll, at the end of the constructor, narrows the value
        // to the single full-rebind bit.
        this.mDirtyFlags = -1;
        // The size 9 is the root plus the eight mapped ids. It must grow with every new entry in
        // sViewsWithIds, or the new view falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast must match the view type declared for that id in the layout. A mismatch fails
        // here with a ClassCastException as soon as the row is bound.
        this.company = (TextView) bindings[1];
        this.date = (TextView) bindings[2];
        this.itemBackground = (LinearLayout) bindings[3];
        this.no = (TextView) bindings[4];
        this.received = (TextView) bindings[5];
        this.state = (ImageView) bindings[6];
        this.type = (TextView) bindings[7];
        this.useTime = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root, so the same row view cannot pass bind again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because executeBindings reads and resets the same word under this lock when the
        // rebind that requestRebind asks for actually runs.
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
        // Reports every variable id as handled, since the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects exist, so no change notice can mark this row dirty.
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
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemTicketBinding) DataBindingUtil.inflate(inflater, R.layout.item_ticket, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_ticket, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTicketBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the untouched root of item_ticket carries this tag. Any other view, including a row
        // that has already been bound, throws below.
        if ("layout/item_ticket_0".equals(view.getTag())) {
            return new ItemTicketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
