/*
 * Forwards two models to two included child bindings. setAccountModel and setPasswordModel store a
 * model, set its bit and request a rebind. executeBindings then pushes each model whose own bit or
 * the full-rebind bit is set into its child, and runs both children's pending bindings in the same
 * pass. invalidateAll and hasPendingBindings also reach into both children, so the parent counts
 * as settled only when all three are.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.user.R;

/**
 * Binds the layout_login_password_login layout. It holds no view values of its own and only passes
 * its two models to the included layout_login_edit_account and layout_login_edit_password
 * bindings.
 */
public class LayoutLoginPasswordLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 and 2 the two includes directly under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes sit directly under slot 0, the root. The arrays pair each include name
        // with its binding index and layout resource, so mapBindings returns child bindings at
        // indices 1 and 2.
        sIncludes.setIncludes(0,
            new String[] {"layout_login_edit_account", "layout_login_edit_password"},
            new int[] {1, 2},
            new int[] {R.layout.layout_login_edit_account, R.layout.layout_login_edit_password});
        sViewsWithIds = null;
    }
    @Nullable
    public final LoginEditAccountBinding accountEdit;
    @Nullable
    public final LoginEditPasswordBinding passwordEdit;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private com.quanora.user.login.commond.model.AccountModel accountModel;
    @Nullable
    private com.quanora.user.login.commond.model.PasswordModel passwordModel;
    // flag 0 (0x1L): accountModel, flag 1 (0x2L): passwordModel, flag 2 (0x4L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginPasswordLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots: nothing here is listened to, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 and 2 the child bindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.accountEdit = (LoginEditAccountBinding) bindings[1];
        // Makes this binding the child's container, so the child's rebind requests go through the
        // parent.
        setContainedBinding(this.accountEdit);
        this.passwordEdit = (LoginEditPasswordBinding) bindings[2];
        setContainedBinding(this.passwordEdit);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both masks of executeBindings, so a full refresh pushes both models again.
            mDirtyFlags = 0x4L;
        }
        // The children keep their own dirty flags, so each one is invalidated as well.
        accountEdit.invalidateAll();
        passwordEdit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here.
        return accountEdit.hasPendingBindings() || passwordEdit.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 selects the account model and 37 the password model; any other id returns false.
        if (3 == variableId) {
            setAccountModel((com.quanora.user.login.commond.model.AccountModel) variable);
        }
        else if (37 == variableId) {
            setPasswordModel((com.quanora.user.login.commond.model.PasswordModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccountModel(@Nullable com.quanora.user.login.commond.model.AccountModel accountModel) {
        this.accountModel = accountModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPasswordModel(@Nullable com.quanora.user.login.commond.model.PasswordModel passwordModel) {
        this.passwordModel = passwordModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
        // 0x5 means the account model changed or a full rebind. With dirtyFlags 0x2 only
        // passwordEdit receives a model.
        if ((dirtyFlags & 0x5L) != 0) {
            this.accountEdit.setAccountModel(this.accountModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.passwordEdit.setPasswordModel(this.passwordModel);
        }
        // Both children run even when neither got a new model, so their own changes are applied
        // within the parent's pass.
        executeBindingsOn(accountEdit);
        executeBindingsOn(passwordEdit);
    }

    @NonNull
    public static LayoutLoginPasswordLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or belongs to another layout is rejected before any mapping.
        if (!"layout/layout_login_password_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLoginPasswordLoginBinding(bindingComponent, view);
    }
}
