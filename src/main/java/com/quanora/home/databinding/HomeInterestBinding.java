/*
 * Binds a layout with an included toolbar, a list, a login text view and an image, and makes all
 * of them public. Construction maps five slots, registers the toolbar as a child and invalidates.
 * Invalidation, pending checks and binding passes are passed on to that toolbar child. One
 * observable local field, index 0, is routed to toolbar change events, which set dirty bit 1; bit
 * 2 is the full-invalidation flag.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.home.R;

public class HomeInterestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    public final LayoutToolbarBinding toolbarBinding;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView loginView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // The slots are: 0 root, 1 toolbar, 2 list, 3 login text, 4 image. The toolbar include is
        // keyed by the root slot it sits under.
        includedLayouts = new IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sparseIntArray = new SparseIntArray();
        // These three views are found by id, since none of them carries a binding expression.
        sparseIntArray.put(com.aihayou.wanbei.R.id.recycler, 2);
        sparseIntArray.put(com.aihayou.wanbei.R.id.login, 3);
        sparseIntArray.put(com.quanora.home.R.id.img_relatice, 4);
    }

    public HomeInterestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is declared, which matches the single case handled in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] os = mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray);
        this.toolbarBinding = (LayoutToolbarBinding) os[1];
        setContainedBinding(this.toolbarBinding);
        this.imageView = (ImageView) os[4];
        this.loginView = (TextView) os[3];
        this.recyclerView = (RecyclerView) os[2];
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 sits above bit 1, which toolbar change events use, so a full
            // invalidation can be told apart from a toolbar change.
            this.dirtyFlags = 2;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar child makes the whole layout report pending work.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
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
        // Only local field 0 is handled. Other ids return false, and the caller requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(LayoutToolbarBinding toolbarBinding, int fieldId) {
        // Field id 0 sets bit 1 and returns true, which makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. The only binding work is the
        // toolbar child's.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @NonNull
    public static HomeInterestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws, so views from a different layout never reach the casts in the
        // constructor.
        if ("layout/activity_home_interest_0".equals(view.getTag())) {
            return new HomeInterestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
