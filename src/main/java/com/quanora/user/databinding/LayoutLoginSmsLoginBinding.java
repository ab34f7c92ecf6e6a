/*
 * Passes an account model and a verification-code model to two included child bindings. The
 * setters store a model, set its bit and request a rebind. executeBindings later sends each model
 * whose own bit or the full-rebind bit is set to its child, then executes both children in the
 * same pass. invalidateAll and hasPendingBindings cover both children, so the whole group must
 * settle together.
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
 * Binds the layout_login_sms_login layout. It holds no view values of its own and only passes its
 * two models to the included layout_login_edit_account and layout_login_edit_identi_code bindings.
 */
public class LayoutLoginSmsLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 and 2 the two includes directly under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes hang off slot 0, the root. The arrays match each include name to its
        // binding index and layout resource, so bindings[1] and bindings[2] come back as child
        // bindings.
        sIncludes.setIncludes(0,
            new String[] {"layout_login_edit_account", "layout_login_edit_identi_code"},
            new int[] {1, 2},
            new int[] {R.layout.layout_login_edit_account, R.layout.layout_login_edit_identi_code});
        sViewsWithIds = null;
    }
    @Nullable
    public final LoginEditAccountBinding accountEdit;
    @Nullable
    public final LoginEditIdentiCodeBinding identiEdit;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private com.quanora.user.login.commond.model.AccountModel accountModel;
    @Nullable
    private com.quanora.user.login.commond.model.IdentiCodeModel identi;
    // flag 0 (0x1L): accountModel, flag 1 (0x2L): identi, flag 2 (0x4L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginSmsLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: no field is watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 the account child, 2 the code child.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.accountEdit = (LoginEditAccountBinding) bindings[1];
        // Registers this binding as the child's container, so the child's rebinds are routed
        // through the parent.
        setContainedBinding(this.accountEdit);
        this.identiEdit = (LoginEditIdentiCodeBinding) bindings[2];
        setContainedBinding(this.identiEdit);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both masks of executeBindings, so a full refresh resends both
            // models.
            mDirtyFlags = 0x4L;
        }
        // Each child has its own flags, so each child is invalidated too.
        accountEdit.invalidateAll();
        identiEdit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also reports pending while either child still has work.
        return accountEdit.hasPendingBindings() || identiEdit.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 selects the account model and 26 the code model; any other id returns false.
        if (3 == variableId) {
            setAccountModel((com.quanora.user.login.commond.model.AccountModel) variable);
        }
        else if (26 == variableId) {
            setIdenti((com.quanora.user.login.commond.model.IdentiCodeModel) variable);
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

    public void setIdenti(@Nullable com.quanora.user.login.commond.model.IdentiCodeModel identi) {
        this.identi = identi;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
        // 0x5 covers an account model change or a full rebind. With dirtyFlags 0x1 only
        // accountEdit receives a model.
        if ((dirtyFlags & 0x5L) != 0) {
            this.accountEdit.setAccountModel(this.accountModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.identiEdit.setIdentiCodeModel(this.identi);
        }
        // Both children are executed on every pass, so changes they flagged themselves are applied
        // here too.
        executeBindingsOn(accountEdit);
        executeBindingsOn(identiEdit);
    }

    @NonNull
    public static LayoutLoginSmsLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or foreign tag is refused before the binding is constructed.
        if (!"layout/layout_login_sms_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLoginSmsLoginBinding(bindingComponent, view);
    }
}
