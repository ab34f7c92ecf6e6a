/*
 * Binds a dialog layout whose root frame holds a card and a linear layout, and exposes those two
 * for callers to fill. It has no variables, observed fields or includes, so its binding pass only
 * clears the dirty flag. Construction maps three slots and sets the single dirty bit, so the first
 * pass runs once.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aihayou.wanbei.R;

public class HomeSortDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    public final CardView cardView;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout linearLayout;
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // The card takes slot 1 and the linear layout slot 2; both are found by id, and the root
        // takes slot 0.
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.card, 1);
        sparseIntArray.put(com.quanora.home.R.id.linear, 2);
    }

    public HomeSortDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are declared, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] os = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray);
        this.cardView = (CardView) os[1];
        this.linearLayout = (LinearLayout) os[2];
        this.rootLayout = (FrameLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit makes hasPendingBindings report true until the next pass clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view here has a bound value.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static HomeSortDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws rather than mapping an unrelated view tree.
        if ("layout/dialog_home_sort_0".equals(view.getTag())) {
            return new HomeSortDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
