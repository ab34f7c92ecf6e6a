package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DetailLongBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"item_home_detail_head", "item_home_detail_tail"},
            new int[] {1, 2},
            new int[] {com.quanora.home.R.layout.item_home_detail_head,
                com.quanora.home.R.layout.item_home_detail_tail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.web, 3);
    }
    // views
    @Nullable
    private final com.quanora.home.databinding.DetailHeadBinding headBinding;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.quanora.home.databinding.DetailTailBinding tailBinding;
    @NonNull
    public final com.quanora.common.widget.BaseWebView webView;
    // variables
    @Nullable
    private com.quanora.home.model.item.DetailLongModel mModel;

    public DetailLongBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headBinding = (com.quanora.home.databinding.DetailHeadBinding) bindings[1];
        setContainedBinding(this.headBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tailBinding = (com.quanora.home.databinding.DetailTailBinding) bindings[2];
        setContainedBinding(this.tailBinding);
        this.webView = (com.quanora.common.widget.BaseWebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        headBinding.invalidateAll();
        tailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        if (tailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setModel((com.quanora.home.model.item.DetailLongModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.quanora.home.model.item.DetailLongModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.home.model.item.DetailLongModel Model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                this.headBinding.setModel(Model);
                this.tailBinding.setModel(Model);

        }
        executeBindingsOn(headBinding);
        executeBindingsOn(tailBinding);
    }

    @NonNull
    public static DetailLongBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_home_detail_long_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailLongBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
