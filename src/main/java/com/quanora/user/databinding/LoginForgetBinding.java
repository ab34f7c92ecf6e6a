/*
 * Binds the password recovery screen, which is made of included account, identifying code and
 * password bindings plus a toolbar. Each of three models is held here and forwarded to its
 * matching included binding when set or on a full refresh. Setters record a bit in dirtyFlags and
 * request a rebind. executeBindings clears the bits, forwards the affected models, then runs every
 * child's pending bindings. invalidateAll and hasPendingBindings fan out to all four children.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;
import com.quanora.user.login.commond.model.AccountModel;
import com.quanora.user.login.commond.model.IdentiCodeModel;
import com.quanora.user.login.commond.model.PasswordModel;

public class LoginForgetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @Nullable
    public final LoginEditAccountBinding accountLayout;
    @Nullable
    public final LayoutToolbarBinding toolbar;
    @Nullable
    public final LoginEditPasswordBinding passwordLayout;
    @NonNull
    public final TextView sureButton;
    /**
     * Bits: 0x1 account layout, 0x2 password layout, 0x4 toolbar, 0x8 account model, 0x10 password
     * model, 0x20 identifying code model, and 0x40 full refresh.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout mainLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final LoginEditIdentiCodeBinding identiCodeLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // The three form includes sit inside the content layout in slot 1 and fill slots 3, 4 and
        // 5 in that order. The toolbar sits inside the root in slot 0 and fills slot 2.
        includedLayouts.setIncludes(1, new String[]{"layout_login_edit_account", "layout_login_edit_identi_code", "layout_login_edit_password"}, new int[]{3, 4, 5}, new int[]{R.layout.layout_login_edit_account, R.layout.layout_login_edit_identi_code, R.layout.layout_login_edit_password});
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(com.aihayou.wanbei.R.id.sure, 6);
    }

    @Nullable
    private AccountModel accountModel;
    @Nullable
    private IdentiCodeModel identiCodeModel;
    @Nullable
    private PasswordModel passwordModel;

    public LoginForgetBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three observable local fields, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, LoginForgetBinding.includedLayouts, LoginForgetBinding.viewIds);
        this.accountLayout = (LoginEditAccountBinding) bindings[3];
        this.setContainedBinding((ViewDataBinding) this.accountLayout);
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        this.setContainedBinding((ViewDataBinding) this.toolbar);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.identiCodeLayout = (LoginEditIdentiCodeBinding) bindings[4];
        this.setContainedBinding((ViewDataBinding) this.identiCodeLayout);
        this.passwordLayout = (LoginEditPasswordBinding) bindings[5];
        this.setContainedBinding((ViewDataBinding) this.passwordLayout);
        this.sureButton = (TextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the full-refresh bit that every forwarding mask in executeBindings
            // includes.
            this.dirtyFlags = 64L;
        }
        this.toolbar.invalidateAll();
        this.accountLayout.invalidateAll();
        this.identiCodeLayout.invalidateAll();
        this.passwordLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Short-circuits at the first pending child, checking after the lock on this binding's own
        // flags is released.
        if (this.toolbar.hasPendingBindings() || this.accountLayout.hasPendingBindings() || this.identiCodeLayout.hasPendingBindings() || this.passwordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // binding ids: 2 account model, 36 password model, 26 identifying code model
        if (2 == variableId) {
            this.setAccountModel((AccountModel) variable);
        } else if (36 == variableId) {
            this.setPasswordModel((PasswordModel) variable);
        } else if (26 == variableId) {
            this.setIdentiCodeModel((IdentiCodeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccountModel(@Nullable final AccountModel accountModel) {
        this.accountModel = accountModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass hand the new model to the account layout only.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setPasswordModel(@Nullable final PasswordModel passwordModel) {
        this.passwordModel = passwordModel;
        synchronized (this) {
            // Bit 0x10 routes the new model to the password layout only.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setIdentiCodeModel(@Nullable final IdentiCodeModel identiCodeModel) {
        this.identiCodeModel = identiCodeModel;
        synchronized (this) {
            // Bit 0x20 routes the new model to the identifying code layout only.
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean variableChanged = false;
        // Local fields 0 to 2 are the account layout, password layout and toolbar. Each sets its
        // own bit when its field id is 0.
        switch (localFieldId) {
            case 0: {
                variableChanged = this.onAccountLayoutChanged((LoginEditAccountBinding) object, fieldId);
                break;
            }
            case 1: {
                variableChanged = this.onPasswordLayoutChanged((LoginEditPasswordBinding) object, fieldId);
                break;
            }
            case 2: {
                variableChanged = this.onToolbarChanged((LayoutToolbarBinding) object, fieldId);
                break;
            }
        }
        return variableChanged;
    }

    private boolean onAccountLayoutChanged(final LoginEditAccountBinding object, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onPasswordLayoutChanged(final LoginEditPasswordBinding object, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onToolbarChanged(final LayoutToolbarBinding object, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AccountModel accountModel = this.accountModel;
        final PasswordModel passwordModel = this.passwordModel;
        final IdentiCodeModel identiCodeModel = this.identiCodeModel;
        // 0x48 is account model or full refresh. For example, setting only a password model gives
        // flags 0x10, so just the 0x50 branch runs.
        if ((0x48L & dirtyFlags) != 0x0L) {
            this.accountLayout.setAccountModel(accountModel);
        }
        if ((0x60L & dirtyFlags) != 0x0L) {
            this.identiCodeLayout.setIdentiCodeModel(identiCodeModel);
        }
        if ((0x50L & dirtyFlags) != 0x0L) {
            this.passwordLayout.setPasswordModel(passwordModel);
        }
        // Children execute after receiving their models, so a model forwarded in this pass is
        // bound in the same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.accountLayout);
        executeBindingsOn(this.identiCodeLayout);
        executeBindingsOn(this.passwordLayout);
    }

    @NonNull
    public static LoginForgetBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged for this layout, and throws with the actual tag
        // otherwise.
        if (!"layout/activity_login_forget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginForgetBinding(bindingComponent, view);
    }
}
