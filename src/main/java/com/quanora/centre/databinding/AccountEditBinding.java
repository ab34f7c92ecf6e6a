/*
 * Binds the account edit form, passing each of two SettingEditModel values to its own included
 * edit row. A setter stores the model, ORs in its bit and requests a rebind. executeBindings swaps
 * the flags out under the lock, calls setModel only on the rows whose bit (or the full-rebind bit)
 * is set, then runs the toolbar's and both rows' bindings. The rows are public, so callers can
 * reach into them directly.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.centre.R;
import com.quanora.centre.model.SettingEditModel;
import com.quanora.common.databinding.LayoutToolbarBinding;

/**
 * Binds the account edit form: a toolbar include and two edit rows (layout_info_edit includes)
 * fed by edit1Model and edit2Model. Bits: 0x1 edit1Model, 0x2 edit2Model, 0x4 invalidateAll.
 */
public class AccountEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five view slots: 0 root, 1 content layout, 2 toolbar, 3 and 4 the two edit rows.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar is included under the root (slot 0) and bound into slot 2.
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{2},
            new int[]{R.layout.layout_toolbar});
        // Both rows reuse layout_info_edit under the content layout (slot 1) and are bound into
        // slots 3 and 4.
        sIncludes.setIncludes(1,
            new String[]{"layout_info_edit", "layout_info_edit"},
            new int[]{3, 4},
            new int[]{R.layout.layout_info_edit, R.layout.layout_info_edit});
        sViewsWithIds = null;
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    public final LayoutInfoEditBinding edit1;
    @Nullable
    public final LayoutInfoEditBinding edit2;
    @Nullable
    private SettingEditModel edit1Model;
    @Nullable
    private SettingEditModel edit2Model;

    public AccountEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 must match the slot indices read below and the IncludedLayouts size.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.edit1 = (LayoutInfoEditBinding) bindings[3];
        // Registering each row as a child lets this binding drive its rebinds and count its
        // pending work.
        setContainedBinding(this.edit1);
        this.edit2 = (LayoutInfoEditBinding) bindings[4];
        setContainedBinding(this.edit2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full rebind cascades, so each include redraws everything as well.
        toolbar.invalidateAll();
        edit1.invalidateAll();
        edit2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen is pending if this binding or any include is pending, checked in that order
        // and stopping at the first hit.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (edit1.hasPendingBindings()) {
            return true;
        }
        if (edit2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 13 feeds the first row and 14 the second, matching the ids each setter notifies. A
        // value of another type fails at the cast.
        if (13 == variableId) {
            setEdit1Model((SettingEditModel) variable);
        } else if (14 == variableId) {
            setEdit2Model((SettingEditModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEdit1Model(@Nullable SettingEditModel edit1Model) {
        this.edit1Model = edit1Model;
        synchronized (this) {
            // For example, setting both models before a frame leaves 0x3, and one pass then
            // updates both rows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setEdit2Model(@Nullable SettingEditModel edit2Model) {
        this.edit2Model = edit2Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset under the lock, so a setter that runs during the pass is
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the edit1Model bit or the invalidateAll bit. With only 0x2 set, 0x2 & 0x5 is 0
        // and the first row is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.edit1.setModel(this.edit1Model);
        }
        // 0x6 is the edit2Model bit or the invalidateAll bit.
        if ((dirtyFlags & 0x6L) != 0) {
            this.edit2.setModel(this.edit2Model);
        }
        // This comes after the setModel calls, so the rows show their new models in this same
        // pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(edit1);
        executeBindingsOn(edit2);
    }

    @NonNull
    public static AccountEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_account_edit passes, and any other tag is reported in
        // the exception.
        if (!"layout/activity_account_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountEditBinding(bindingComponent, view);
    }
}
