/*
 * Binds an account EditText and a clear icon, inside a LinearLayout, to an AccountModel in both
 * directions. Model changes arrive three ways: through setAccountModel, or through listeners
 * registered on the model's accoutText and accountClear observable fields. Each of these ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of those bits,
 * clears them, and pushes only the affected values into the views. Typing flows back through
 * accountTextListener into accoutText, and taps on the clear icon are forwarded to the model's
 * onClick. Every read and write of mDirtyFlags happens under the binding's own lock.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.login.commond.model.AccountModel;

/**
 * Implements OnClickListener.Listener so the single click listener built in the constructor calls
 * back into _internalCallbackOnClick with its source id.
 */
public class LoginEditAccountBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views mapped by id
     * alone, so mapBindings locates views only through their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView clearIcon;
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Two-way text target: executeBindings writes accoutText into it, and accountTextListener
     * reads it back after each edit.
     */
    @NonNull
    public final android.widget.EditText accountInput;
    // variables
    @Nullable
    private AccountModel accountModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener accountTextListener = new android.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs. It copies the EditText's
        // current text into accountModel.accoutText. When the model or that field is null, it does
        // nothing, so text typed before a model is set is not stored.
        @Override
        public void onChange() {
            // Inverse of accountModel.accoutText.get()
            //         is accountModel.accoutText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountInput);
            // localize variables for thread safety
            // accountModel != null
            boolean accountModelJavaLangObjectNull = false;
            // accountModel
            AccountModel accountModel = LoginEditAccountBinding.this.accountModel;
            // accountModel.accoutText != null
            boolean accountModelAccoutTextJavaLangObjectNull = false;
            // accountModel.accoutText
            android.databinding.ObservableField<java.lang.String> accountModelAccoutText = null;



            // The model is read once into a local, so a concurrent setAccountModel cannot swap it
            // between the null check and the call.
            accountModelJavaLangObjectNull = (accountModel) != (null);
            if (accountModelJavaLangObjectNull) {



                accountModelAccoutText = accountModel.getAccoutText();

                accountModelAccoutTextJavaLangObjectNull = (accountModelAccoutText) != (null);
                if (accountModelAccoutTextJavaLangObjectNull) {




                    // Setting the field fires its change callback, so onAccountTextChange marks
                    // 0x2 and the next pass writes the same text back.
                    // TextViewBindingAdapter.setText leaves the view untouched when the contents
                    // have not changed, which stops this from looping.
                    accountModelAccoutText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public LoginEditAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots used by updateRegistration: slot 0 is accountClear
        // and slot 1 is accoutText.
        super(bindingComponent, root, 2);
        // mapBindings gathers the layout's 3 tagged views into an array by binding index: 0 is the
        // container, 1 the input and 2 the clear icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.clearIcon = (android.widget.ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.accountInput = (android.widget.EditText) bindings[1];
        this.accountInput.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass binds all values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 means accountClear changed, 0x2 accoutText changed, 0x4 model
                // replaced, and 0x8 full rebind. Assigning instead of OR-ing drops any pending
                // bits. That loses nothing, because 0x8 is included in every mask executeBindings
                // tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including the -1L starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 2 is this binding's id for the accountModel variable, the same id setAccountModel
            // passes to notifyPropertyChanged. Any other id returns false so the caller knows the
            // variable does not belong here.
            if (2 == variableId) {
                setAccountModel((AccountModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setAccountModel(@Nullable AccountModel AccountModel) {
        // Marking 0x4 makes the next pass re-read both fields from the new model and move the
        // listener registrations over to them. A null model clears the input and leaves the clear
        // icon VISIBLE.
        this.accountModel = AccountModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is accountClear and 1 is
        // accoutText. A true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onAccountClearChange((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onAccountTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onAccountClearChange(android.databinding.ObservableField<java.lang.Boolean> AccountModelAccountClear, int fieldId) {
        // Only fieldId 0, the all-properties id that ObservableField.set reports, is treated as a
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAccountTextChange(android.databinding.ObservableField<java.lang.String> AccountModelAccoutText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen in one locked step. Changes arriving while views are
            // being updated therefore set fresh bits and trigger another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // accountModel.accountClear.get() ? View.INVISIBLE : View.VISIBLE
        int accountModelAccountClearGetViewINVISIBLEViewVISIBLE = 0;
        // accountModel
        AccountModel accountModel = this.accountModel;
        // accountModel.accoutText.get()
        java.lang.String accountModelAccoutTextGet = null;

        // 0xd covers accountClear, model or full rebind; 0xe covers accoutText, model or full
        // rebind. For example, a model change (0x4) passes both masks, so both fields are read and
        // re-registered.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // accountModel.accountClear
                android.databinding.ObservableField<java.lang.Boolean> accountModelAccountClear = null;
                // accountModel.accountClear.get()
                java.lang.Boolean accountModelAccountClearGet1 = null;

                if (accountModel != null) {
                    // read accountModel.accountClear
                    accountModelAccountClear = accountModel.getAccountClear();
                }
                // Registering even a null field replaces the listener on the previous model's
                // accountClear, so an old model stops driving this view.
                updateRegistration(0, accountModelAccountClear);


                if (accountModelAccountClear != null) {
                    // read accountModel.accountClear.get()
                    accountModelAccountClearGet1 = accountModelAccountClear.get();
                }

                // read !accountModel.accountClear.get()
                boolean accountModelAccountClearGetNot = !android.databinding.DynamicUtil.safeUnbox(accountModelAccountClearGet1);

                if((dirtyFlags & 0xdL) != 0) {
                    if(accountModelAccountClearGetNot) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read accountModel.accountClear.get() ? View.INVISIBLE : View.VISIBLE
                accountModelAccountClearGetViewINVISIBLEViewVISIBLE = ((accountModelAccountClearGetNot) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // accountModel.accoutText
                android.databinding.ObservableField<java.lang.String> accountModelAccoutText = null;

                if (accountModel != null) {
                    // read accountModel.accoutText
                    accountModelAccoutText = accountModel.getAccoutText();
                }
                // Slot 1 follows the current model's accoutText, so its set calls mark 0x2.
                updateRegistration(1, accountModelAccoutText);


                if (accountModelAccoutText != null) {
                    // read accountModel.accoutText.get()
                    accountModelAccoutTextGet = accountModelAccoutText.get();
                }
            }
        }
        // 0x8 comes from invalidateAll, not from field or model changes. The click listener and
        // text watcher are therefore attached on full rebinds only.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearIcon.setOnClickListener(this.clickListener);
            // All three TextWatcher callbacks are null, so the only thing the watcher does is call
            // accountTextListener.onChange after each edit.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountTextListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.clearIcon.setVisibility(accountModelAccountClearGetViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value, from a missing model or field, leaves the input empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, accountModelAccoutTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // accountModel != null
        boolean accountModelJavaLangObjectNull = false;
        // accountModel
        AccountModel accountModel = this.accountModel;



        // Forwards the clear icon's tap to the model's onClick, and ignores the tap when no model
        // is set. sourceId is not checked, because only one click listener exists here.
        accountModelJavaLangObjectNull = (accountModel) != (null);
        if (accountModelJavaLangObjectNull) {




            accountModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static LoginEditAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root view carries this tag string. Any other view is refused with a
        // RuntimeException that names the tag actually found.
        if ("layout/layout_login_edit_account_0".equals(view.getTag())) {
            return new LoginEditAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
