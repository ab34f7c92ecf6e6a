/*
 * Binds a registration screen made of an included toolbar, three included input layouts (account,
 * identi-code, password), a confirm text and a contact text. Three model variables come in through
 * setAccountModel, setPasswordModel and setIdentiCodeModel, each setting its own dirty bit.
 * executeBindings forwards only the changed models to the matching included binding, then lets all
 * four included bindings run their own passes. This class reads nothing from the models itself.
 */
package com.quanora.user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;

public class ActivityLoginRegisterBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: two tagged layouts at 0 and 1, the toolbar binding at 2, the three input
        // bindings at 3 to 5, and two views found by id at 6 and 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // The toolbar include hangs under view slot 0 (headerLayout).
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        // All three input includes sit under view slot 1 (footerLayout), in the order account,
        // identi-code, password, landing in slots 3, 4 and 5.
        sIncludes.setIncludes(1, 
            new String[] {"layout_login_edit_account", "layout_login_edit_identi_code", "layout_login_edit_password"},
            new int[] {3, 4, 5},
            new int[] {com.quanora.user.R.layout.layout_login_edit_account,
                com.quanora.user.R.layout.layout_login_edit_identi_code,
                com.quanora.user.R.layout.layout_login_edit_password});
        // The confirm and contact texts have no binding tag, so they are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.sure, 6);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.retrieve_call_custom, 7);
    }
    @Nullable
    public final com.quanora.common.databinding.LayoutToolbarBinding toolbar;
    @NonNull
    public final android.widget.TextView retrieveCallText;
    @NonNull
    public final android.widget.TextView sureButton;
    /**
     * Held only to be forwarded to accountLayout.
     */
    @Nullable
    private com.quanora.user.login.commond.model.AccountModel accountModel;
    @Nullable
    private com.quanora.user.login.commond.model.PasswordModel passwordModel;
    @Nullable
    private com.quanora.user.login.commond.model.IdentiCodeModel identiCodeModel;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout footerLayout;
    @Nullable
    private final com.quanora.user.databinding.LoginEditIdentiCodeBinding identiCodeLayout;
    @Nullable
    public final com.quanora.user.databinding.LoginEditPasswordBinding passwordLayout;
    @Nullable
    public final com.quanora.user.databinding.LoginEditAccountBinding accountLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // accountModel
        com.quanora.user.login.commond.model.AccountModel accountModel = this.accountModel;
        // identiCodeModel
        com.quanora.user.login.commond.model.IdentiCodeModel identiCodeModel = this.identiCodeModel;
        // passwordModel
        com.quanora.user.login.commond.model.PasswordModel passwordModel = this.passwordModel;

        // Mask 0x48 fires on a new account model (0x8) or a full invalidate (0x40).
        if ((dirtyFlags & 0x48L) != 0) {

            this.accountLayout.setAccountModel(accountModel);
        }
        // Mask 0x60 fires on a new identi-code model (0x20) or a full invalidate.
        if ((dirtyFlags & 0x60L) != 0) {

            this.identiCodeLayout.setIdentiCodeModel(identiCodeModel);
        }
        // Mask 0x50 fires on a new password model (0x10) or a full invalidate; bits 0x1, 0x2 and
        // 0x4 from the included layouts appear in none of these masks.
        if ((dirtyFlags & 0x50L) != 0) {

            this.passwordLayout.setPasswordModel(passwordModel);
        }
        // Each included binding then runs its own pending pass and picks up a model forwarded just
        // above.
        executeBindingsOn(toolbar);
        executeBindingsOn(accountLayout);
        executeBindingsOn(identiCodeLayout);
        executeBindingsOn(passwordLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): accountLayout
        flag 1 (0x2L): passwordLayout
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): accountModel
        flag 4 (0x10L): passwordModel
        flag 5 (0x20L): identiCodeModel
        flag 6 (0x40L): null
      flag mapping end*/
    public ActivityLoginRegisterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed slots, matching cases 0 to 2 in onFieldChange: account, password and
        // toolbar.
        super(bindingComponent, root, 3);
        // Slots 0 and 1 hold tagged layouts, 2 to 5 the included bindings and 6 to 7 the views
        // found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.accountLayout = (com.quanora.user.databinding.LoginEditAccountBinding) bindings[3];
        // Attaching each included binding lets its changes reach this binding and ties its passes
        // to this one.
        setContainedBinding(this.accountLayout);
        this.toolbar = (com.quanora.common.databinding.LayoutToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        this.identiCodeLayout = (com.quanora.user.databinding.LoginEditIdentiCodeBinding) bindings[4];
        setContainedBinding(this.identiCodeLayout);
        this.passwordLayout = (com.quanora.user.databinding.LoginEditPasswordBinding) bindings[5];
        setContainedBinding(this.passwordLayout);
        this.retrieveCallText = (android.widget.TextView) bindings[7];
        this.sureButton = (android.widget.TextView) bindings[6];
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // First full bind: forwards all three models, even while null, and invalidates every
        // included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone reaches every forwarding branch, because 0x48, 0x60 and 0x50 all
                // contain it.
                mDirtyFlags = 0x40L;
        }
        // Each included binding keeps its own flags, so all four are invalidated here.
        toolbar.invalidateAll();
        accountLayout.invalidateAll();
        identiCodeLayout.invalidateAll();
        passwordLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or any of the four included bindings has dirty
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (accountLayout.hasPendingBindings()) {
            return true;
        }
        if (identiCodeLayout.hasPendingBindings()) {
            return true;
        }
        if (passwordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the three matched returns false.
        if (2 == variableId) {
            setAccountModel((com.quanora.user.login.commond.model.AccountModel) variable);
        }
        else if (36 == variableId) {
            setPasswordModel((com.quanora.user.login.commond.model.PasswordModel) variable);
        }
        else if (26 == variableId) {
            setIdentiCodeModel((com.quanora.user.login.commond.model.IdentiCodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountModel(@Nullable com.quanora.user.login.commond.model.AccountModel accountModel) {
        this.accountModel = accountModel;
        synchronized(this) {
            // Flag 0x8 only triggers forwarding to accountLayout on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPasswordModel(@Nullable com.quanora.user.login.commond.model.PasswordModel passwordModel) {
        this.passwordModel = passwordModel;
        synchronized(this) {
            // Flag 0x10 only triggers forwarding to passwordLayout.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setIdentiCodeModel(@Nullable com.quanora.user.login.commond.model.IdentiCodeModel identiCodeModel) {
        this.identiCodeModel = identiCodeModel;
        synchronized(this) {
            // Flag 0x20 only triggers forwarding to identiCodeLayout.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are the account, password and toolbar bindings; the identi-code binding
        // has no slot, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountLayout((com.quanora.user.databinding.LoginEditAccountBinding) object, fieldId);
            case 1 :
                return onChangePasswordLayout((com.quanora.user.databinding.LoginEditPasswordBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.quanora.common.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountLayout(LoginEditAccountBinding AccountLayout, int fieldId) {
        // Only a fieldId of 0 sets the bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordLayout(LoginEditPasswordBinding PasswordLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @NonNull
    public static ActivityLoginRegisterBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginRegisterBinding(bindingComponent, view);
    }
}
