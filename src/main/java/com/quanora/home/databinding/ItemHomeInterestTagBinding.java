/*
 * Binds one selectable tag, a radio button whose text is the label's name and whose color and
 * background depend on the label's zt flag. setLabelResult stores the label, sets a dirty bit and
 * requests a rebind. executeBindings then works out the text, the text color and the background
 * drawable and applies all three together. Nothing is observed, so a change to the label's fields
 * shows up only after the label is set again or after invalidateAll.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeInterestTagBinding extends android.databinding.ViewDataBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the root and the radio button are the only mapped views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.RadioButton radioButton;
    // variables
    @Nullable
    private com.quanora.home.entity.LabelResult labelResult;
    /**
     * Bit 1 marks a new label and bit 2 full invalidation; bits 4 to 32 record which branch of the
     * zt test was taken. The value starts at -1 until invalidateAll narrows it.
     */
    private long pendingFlags = -1L;

    public ItemHomeInterestTagBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.radioButton = (android.widget.RadioButton) bindings[1];
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 45 is the only variable accepted; any other id returns false.
        if (45 == variableId) {
            setLabelResult((com.quanora.home.entity.LabelResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabelResult(@Nullable com.quanora.home.entity.LabelResult labelResult) {
        this.labelResult = labelResult;
        synchronized(this) {
            // Bit 1 plus requestRebind defers the button update to the next executeBindings pass.
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        java.lang.String labelResultName = null;
        int textColor = 0;
        long dirtyFlags = 0;
        synchronized(this) {
            // The pending bits are taken and cleared under the lock, so a label set during binding
            // marks a later pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.quanora.home.entity.LabelResult labelResult = this.labelResult;
        android.graphics.drawable.Drawable background = null;

        if ((dirtyFlags & 3L) != 0) {
            boolean labelResultZt = false;

                // With a null label, zt stays false and the name null, so the button shows no text
                // in the unselected style.
                if (labelResult != null) {
            // read labelResult.zt
            labelResultZt = labelResult.getZt();
            // read labelResult.name
            labelResultName = labelResult.getName();
                }

                // read !labelResult.zt
            boolean notLabelResultZt = !labelResultZt;
                // The branch bits follow the flag mapping: 8 and 32 for not zt, 4 and 16 for zt.
                // The masks 3 below do not test them.
                if((dirtyFlags& 0x3L) != 0) {
                    if(notLabelResultZt) {
                            dirtyFlags |= 0x8L | 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L | 0x10L;
                    }
                }

                // read !labelResult.zt ? @color/gray_login_68676a : @color/white
            textColor = (notLabelResultZt) ? getColorFromResource(radioButton, com.quanora.home.R.color.gray_login_68676a) : getColorFromResource(radioButton, com.quanora.home.R.color.white);
                // read !labelResult.zt ? @drawable/oval_user_tag : @drawable/oval_user_tag_select
            background = (notLabelResultZt) ? getDrawableFromResource(radioButton, com.quanora.home.R.drawable.oval_user_tag) : getDrawableFromResource(radioButton, com.quanora.home.R.drawable.oval_user_tag_select);
        }
        if ((dirtyFlags & 3L) != 0) {

            // Background, text color and text are applied together, so the button never mixes the
            // style of one state with the text of another.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.radioButton, background);
            this.radioButton.setTextColor(textColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, labelResultName);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): labelResult
        flag 1 (0x2L): null
        flags 2 to 5 (0x4L to 0x20L): branches of !labelResult.zt
    flag mapping end*/
    @NonNull
    public static ItemHomeInterestTagBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string can be bound; anything else throws a
        // RuntimeException.
        if (!"layout/item_home_interest_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeInterestTagBinding(bindingComponent, view);
    }
}
