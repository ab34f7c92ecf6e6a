/*
 * Keeps the inviteCodeInput EditText and an InviteCodeModel's inviteText field in step, in both
 * directions. setInviteCodeModel or a change to inviteText sets a bit in mDirtyFlags and requests
 * a rebind, and executeBindings then copies the field into the input. Edits flow back through
 * inviteTextListener, which the first full pass attaches as a text watcher. The binding uses a
 * single observable slot and handles no clicks.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.login.commond.model.InviteCodeModel;

/**
 * Unlike the other login bindings, it implements no click callback, because this layout binds no
 * click handler.
 */
public class LoginEditInviteBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts and no id-only views, so views are found by binding tag alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Written from inviteText in executeBindings and read back by inviteTextListener after each
     * edit.
     */
    @NonNull
    public final android.widget.EditText inviteCodeInput;
    // variables
    @Nullable
    private InviteCodeModel inviteCodeModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener inviteTextListener = new android.databinding.InverseBindingListener() {
        // Copies the input's text into inviteCodeModel.inviteText after each edit. Nothing is
        // stored when the model or its inviteText is null.
        @Override
        public void onChange() {
            // Inverse of inviteCodeModel.inviteText.get()
            //         is inviteCodeModel.inviteText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inviteCodeInput);
            // localize variables for thread safety
            // inviteCodeModel != null
            boolean inviteCodeModelJavaLangObjectNull = false;
            // inviteCodeModel
            InviteCodeModel inviteCodeModel = LoginEditInviteBinding.this.inviteCodeModel;
            // inviteCodeModel.inviteText != null
            boolean inviteCodeModelInviteTextJavaLangObjectNull = false;
            // inviteCodeModel.inviteText
            android.databinding.ObservableField<java.lang.String> inviteCodeModelInviteText = null;



            // The model is read once into a local so the check and the use see the same object.
            inviteCodeModelJavaLangObjectNull = (inviteCodeModel) != (null);
            if (inviteCodeModelJavaLangObjectNull) {



                inviteCodeModelInviteText = inviteCodeModel.getInviteText();

                inviteCodeModelInviteTextJavaLangObjectNull = (inviteCodeModelInviteText) != (null);
                if (inviteCodeModelInviteTextJavaLangObjectNull) {




                    // This set fires onInviteTextChange (0x1), and the setText that follows is
                    // skipped by TextViewBindingAdapter when the text is unchanged.
                    inviteCodeModelInviteText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public LoginEditInviteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable slot: slot 0 is inviteText.
        super(bindingComponent, root, 1);
        // 2 tagged views: index 0 is the container and index 1 the input.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.inviteCodeInput = (android.widget.EditText) bindings[1];
        this.inviteCodeInput.setTag(null);
        setRootTag(root);
        // Forces the first full pass, which also attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means inviteText changed, 0x2 model replaced, and 0x4 full rebind.
                // Replacing pending bits loses nothing, because 0x4 is inside both masks used by
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value, including the -1L set before the constructor's invalidateAll,
            // means a pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 27 is this binding's id for inviteCodeModel, matching notifyPropertyChanged in
            // setInviteCodeModel. Any other id returns false.
            if (27 == variableId) {
                setInviteCodeModel((InviteCodeModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setInviteCodeModel(@Nullable InviteCodeModel InviteCodeModel) {
        // 0x2 makes the next pass read inviteText from the new model and move the slot-0 listener
        // to it. A null model leaves the input empty.
        this.inviteCodeModel = InviteCodeModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onInviteTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onInviteTextChange(android.databinding.ObservableField<java.lang.String> InviteCodeModelInviteText, int fieldId) {
        // Only fieldId 0, the all-properties id sent by ObservableField.set, marks 0x1. Returning
        // true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset together, so a change made during the pass sets a new bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // inviteCodeModel.inviteText.get()
        java.lang.String inviteCodeModelInviteTextGet = null;
        // inviteCodeModel
        InviteCodeModel inviteCodeModel = this.inviteCodeModel;
        // inviteCodeModel.inviteText
        android.databinding.ObservableField<java.lang.String> inviteCodeModelInviteText = null;


        // 0x7 is any of the three bits. Every reason to rebind reaches the same single read of
        // inviteText.
        if ((dirtyFlags & 0x7L) != 0) {




                if (inviteCodeModel != null) {
                    // read inviteCodeModel.inviteText
                    inviteCodeModelInviteText = inviteCodeModel.getInviteText();
                }
                // Passing null unregisters the old model's inviteText, so it can no longer mark
                // this binding dirty.
                updateRegistration(0, inviteCodeModelInviteText);


                if (inviteCodeModelInviteText != null) {
                    // read inviteCodeModel.inviteText.get()
                    inviteCodeModelInviteTextGet = inviteCodeModelInviteText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null inviteText value clears the input.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteCodeInput, inviteCodeModelInviteTextGet);
        }
        // 0x4 is set by invalidateAll, so the watcher is attached on full rebinds and not on every
        // text change.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inviteCodeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inviteTextListener);
        }
    }
    @NonNull
    public static LoginEditInviteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout tag is accepted. Any other view throws, and the
        // message names the tag found.
        if ("layout/layout_login_edit_invite_0".equals(view.getTag())) {
            return new LoginEditInviteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
