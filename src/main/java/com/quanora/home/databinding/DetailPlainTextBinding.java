/*
 * Binds a detail item built from three included layouts, a head, a text body and a tail, inside a
 * root LinearLayout. Its single variable, a DetailPlaintModel set through setDetailPlaintModel or
 * variable id 39, is passed unchanged to all three child bindings, which do the view work. Bit 0x1
 * marks a new model and 0x2 a full invalidation; invalidation and pending checks are also
 * forwarded to the children.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

public class DetailPlainTextBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at slot 0 includes head, text and tail at slots 1 to 3. No views
        // are found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_home_detail_head", "layout_home_item_text", "item_home_detail_tail"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_home_detail_head, R.layout.layout_home_item_text, R.layout.item_home_detail_tail});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.quanora.home.databinding.DetailHeadBinding headBinding;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.quanora.home.databinding.HomeItemTextBinding textBinding;
    @Nullable
    private final com.quanora.home.databinding.DetailTailBinding tailBinding;
    // variables
    @Nullable
    private com.quanora.home.model.item.DetailPlaintModel mDetailPlaintModel;

    public DetailPlainTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observed fields, since the model itself is not observed here, so only calls
        // to the setter trigger a rebind from this class.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headBinding = (com.quanora.home.databinding.DetailHeadBinding) bindings[1];
        setContainedBinding(this.headBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textBinding = (com.quanora.home.databinding.HomeItemTextBinding) bindings[2];
        setContainedBinding(this.textBinding);
        this.tailBinding = (com.quanora.home.databinding.DetailTailBinding) bindings[3];
        setContainedBinding(this.tailBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning also clears 0x1, which does no harm because 0x2 passes the same mask
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Each child is invalidated as well, so a full refresh reaches all three.
        headBinding.invalidateAll();
        textBinding.invalidateAll();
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
        if (textBinding.hasPendingBindings()) {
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
        // 39 is the only id handled; other ids return false and change nothing.
        if (39 == variableId) {
            setDetailPlaintModel((com.quanora.home.model.item.DetailPlaintModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailPlaintModel(@Nullable com.quanora.home.model.item.DetailPlaintModel DetailPlaintModel) {
        // A null model is accepted and is then passed to all three children as null.
        this.mDetailPlaintModel = DetailPlaintModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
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
        com.quanora.home.model.item.DetailPlaintModel detailPlaintModel = mDetailPlaintModel;

        // 0x3 covers a new model (0x1) and a full invalidation (0x2). Example: after
        // setDetailPlaintModel the flags are 0x1, so the same model goes to head, text and tail,
        // with the text binding receiving it through setTextFields.
        if ((dirtyFlags & 0x3L) != 0) {

            headBinding.setModel(detailPlaintModel);
            textBinding.setTextFields(detailPlaintModel);
            tailBinding.setModel(detailPlaintModel);
        }
        // This runs outside the mask check, so work pending in a child is flushed even when this
        // binding's model did not change.
        executeBindingsOn(headBinding);
        executeBindingsOn(textBinding);
        executeBindingsOn(tailBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailPlaintModel
        flag 1 (0x2L): null
    flag mapping end
    */
    @NonNull
    public static DetailPlainTextBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged with anything other than this layout's tag string throws here.
        if (!"layout/item_home_detail_plainttext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailPlainTextBinding(bindingComponent, view);
    }
}
