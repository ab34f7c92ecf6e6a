/*
 * Keeps the account screen's views in step with two SettingModel values and a phone flag. Each
 * setter stores its value, ORs in a dirty bit and requests a rebind. executeBindings then swaps
 * the flags out under the lock and pushes only the changed models into the two included setting
 * rows. It also sets the hint's visibility and finally runs each include's own bindings in the
 * same pass. invalidateAll and hasPendingBindings both extend to the toolbar and both rows.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.SettingModel;
import com.quanora.common.databinding.LayoutToolbarBinding;

/**
 * Binds the account screen: a toolbar include, the password row and the phone row (two
 * layout_setting includes) and a hint shown while no phone is bound. Bits: 0x1 passwordModel,
 * 0x2 bindingModel, 0x4 isHasPhone, 0x8 invalidateAll.
 */
public class AccountActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six view slots: 0 root, 1 content layout, 2 toolbar, 3 and 4 the setting rows, 5 the
        // hint.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar is included directly under the root (slot 0) and bound into slot 2.
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{2},
            new int[]{R.layout.layout_toolbar});
        // Both rows reuse layout_setting under the content layout (slot 1) and are bound into
        // slots 3 and 4.
        sIncludes.setIncludes(1,
            new String[]{"layout_setting", "layout_setting"},
            new int[]{3, 4},
            new int[]{R.layout.layout_setting, R.layout.layout_setting});
        sViewsWithIds = null;
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final SettingItemBinding passwordItem;
    @Nullable
    private final SettingItemBinding bindingItem;
    @NonNull
    private final TextView phoneHint;
    @Nullable
    private SettingModel passwordModel;
    @Nullable
    private SettingModel bindingModel;
    private boolean isHasPhone;

    public AccountActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 must match the slot indices read below and the size given to
        // IncludedLayouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        // Registers the include as a child of this binding, and the two rows below are registered
        // the same way.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.passwordItem = (SettingItemBinding) bindings[3];
        setContainedBinding(this.passwordItem);
        this.bindingItem = (SettingItemBinding) bindings[4];
        setContainedBinding(this.bindingItem);
        this.phoneHint = (TextView) bindings[5];
        this.phoneHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // A full rebind re-runs each include as well, so the toolbar and both rows redraw
        // everything, not only the models this class hands them.
        toolbar.invalidateAll();
        passwordItem.invalidateAll();
        bindingItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending for the whole screen. The checks stop at
        // the first one that is pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (passwordItem.hasPendingBindings()) {
            return true;
        }
        if (bindingItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are the same numbers each setter passes to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException at the cast.
        if (37 == variableId) {
            setPasswordModel((SettingModel) variable);
        } else if (5 == variableId) {
            setBindingModel((SettingModel) variable);
        } else if (29 == variableId) {
            setIsHasPhone((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPasswordModel(@Nullable SettingModel passwordModel) {
        this.passwordModel = passwordModel;
        synchronized (this) {
            // Bits build up until the next pass. For example, setPasswordModel and then
            // setIsHasPhone before a frame leave 0x5, so one pass updates the password row and the
            // hint but not the phone row, because 0x5 & 0xa is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setBindingModel(@Nullable SettingModel bindingModel) {
        this.bindingModel = bindingModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setIsHasPhone(@Nullable Boolean isHasPhone) {
        // A null Boolean unboxes to false, which leaves the hint visible.
        this.isHasPhone = safeUnbox(isHasPhone);
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit for the next pass rather than losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is the passwordModel bit or the invalidateAll bit, so a full rebind also re-pushes
        // the model.
        if ((dirtyFlags & 0x9L) != 0) {
            this.passwordItem.setModel(this.passwordModel);
        }
        // 0xa is the bindingModel bit or the invalidateAll bit.
        if ((dirtyFlags & 0xaL) != 0) {
            this.bindingItem.setModel(this.bindingModel);
        }
        // 0xc is the isHasPhone bit or the invalidateAll bit.
        if ((dirtyFlags & 0xcL) != 0) {
            // The hint shows only while the account has no phone.
            this.phoneHint.setVisibility(this.isHasPhone ? View.GONE : View.VISIBLE);
        }
        // These run after the setModel calls above, so each row renders its new model in this pass
        // rather than in a later one.
        executeBindingsOn(toolbar);
        executeBindingsOn(passwordItem);
        executeBindingsOn(bindingItem);
    }

    @NonNull
    public static AccountActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from activity_account, and the message shows whatever tag
        // was found instead.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountActivityBinding(bindingComponent, view);
    }
}
