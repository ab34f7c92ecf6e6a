/*
 * Binds the identiCodeInput EditText and the sendButton TextView, inside a LinearLayout, to an
 * IdentiCodeModel. Three observable fields feed in. identiState chooses the button's mode (text,
 * color and clickability), sendtime supplies the button text in one mode, and identiText is bound
 * both ways with the input through identiTextListener. Each field change, and each
 * setIdentiCodeModel call, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * snapshots the bits, re-reads only the affected fields and updates the views. Button taps go
 * through a single click listener to the model's onClick.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.R;
import com.quanora.user.login.commond.model.IdentiCodeModel;

/**
 * Implements OnClickListener.Listener so the click listener created in the constructor reports
 * taps to _internalCallbackOnClick.
 */
public class LoginEditIdentiCodeBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, every view is found through its binding tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView sendButton;
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Two-way target: executeBindings writes identiText here, and identiTextListener copies user
     * edits back.
     */
    @NonNull
    public final android.widget.EditText identiCodeInput;
    // variables
    @Nullable
    private IdentiCodeModel identiCodeModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener identiTextListener = new android.databinding.InverseBindingListener() {
        // Called after each edit through the watcher installed in executeBindings. It stores the
        // input's text in identiCodeModel.identiText, or does nothing when the model or the field
        // is null.
        @Override
        public void onChange() {
            // Inverse of identiCodeModel.identiText.get()
            //         is identiCodeModel.identiText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(identiCodeInput);
            // localize variables for thread safety
            // identiCodeModel != null
            boolean identiCodeModelJavaLangObjectNull = false;
            // identiCodeModel.identiText != null
            boolean identiCodeModelIdentiTextJavaLangObjectNull = false;
            // identiCodeModel
            IdentiCodeModel identiCodeModel = LoginEditIdentiCodeBinding.this.identiCodeModel;
            // identiCodeModel.identiText
            android.databinding.ObservableField<java.lang.String> identiCodeModelIdentiText = null;



            // The model is read once into a local so the null check and the call see the same
            // object.
            identiCodeModelJavaLangObjectNull = (identiCodeModel) != (null);
            if (identiCodeModelJavaLangObjectNull) {



                identiCodeModelIdentiText = identiCodeModel.getIdentiText();

                identiCodeModelIdentiTextJavaLangObjectNull = (identiCodeModelIdentiText) != (null);
                if (identiCodeModelIdentiTextJavaLangObjectNull) {




                    // The set fires onIdentiTextChange (0x4). The resulting setText on identical
                    // text is skipped by TextViewBindingAdapter, so no loop forms.
                    identiCodeModelIdentiText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public LoginEditIdentiCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observable slots: 0 is identiState, 1 is sendtime and 2 is identiText.
        super(bindingComponent, root, 3);
        // mapBindings returns the 3 tagged views by binding index: 0 is the container, 1 the input
        // and 2 the send button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.sendButton = (android.widget.TextView) bindings[2];
        this.sendButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.identiCodeInput = (android.widget.EditText) bindings[1];
        this.identiCodeInput.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces a full first pass so the texts, color, click listener and text watcher all get
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means identiState changed, 0x2 sendtime, 0x4 identiText, 0x8 model
                // replaced, and 0x10 full rebind. Overwriting is harmless because 0x10 belongs to
                // every mask checked against the snapshot. The exception is 0x40, which is derived
                // from identiState during the pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including the initial -1L, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 26 is the accountModel-style variable id for identiCodeModel here; other ids are
            // rejected with false.
            if (26 == variableId) {
                setIdentiCodeModel((IdentiCodeModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIdentiCodeModel(@Nullable IdentiCodeModel IdentiCodeModel) {
        // Marking 0x8 re-reads all three fields from the new model. A null model reads as
        // identiState false, which gives the resource text, the blue color and a clickable button,
        // and leaves the input empty.
        this.identiCodeModel = IdentiCodeModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number passed to updateRegistration. A true result leads the base
        // class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onIdentiStateChange((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSendtimeChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onIdentiTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onIdentiStateChange(android.databinding.ObservableField<java.lang.Boolean> IdentiCodeModelIdentiState, int fieldId) {
        // Only fieldId 0, the all-properties notification from ObservableField.set, counts as a
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSendtimeChange(android.databinding.ObservableField<java.lang.String> IdentiCodeModelSendtime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIdentiTextChange(android.databinding.ObservableField<java.lang.String> IdentiCodeModelIdentiText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means changes made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // identiCodeModel.identiState
        android.databinding.ObservableField<java.lang.Boolean> identiCodeModelIdentiState = null;
        // identiCodeModel
        IdentiCodeModel identiCodeModel = this.identiCodeModel;
        // identiCodeModel.identiState.get() ? @color/gray_login_c3c5cb : @color/blue_login_027aff
        int identiCodeModelIdentiStateGetColor = 0;
        // !identiCodeModel.identiState.get()
        boolean identiCodeModelIdentiStateGetNot = false;
        // identiCodeModel.identiText.get()
        java.lang.String identiCodeModelIdentiTextGet = null;
        // identiCodeModel.identiState.get()
        boolean identiCodeModelIdentiStateGet = false;

        // 0x1b (state, sendtime, model, full) needs identiState to pick the button text. 0x19
        // (state, model, full) also needs it for color and clickability. 0x1c (identiText, model,
        // full) needs the input text.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1bL) != 0) {
                // identiCodeModel.identiState.get()
                java.lang.Boolean identiCodeModelIdentiStateGet1 = null;

                if (identiCodeModel != null) {
                    // read identiCodeModel.identiState
                    identiCodeModelIdentiState = identiCodeModel.getIdentiState();
                }
                // Registering a null field removes the listener from the previous model's
                // identiState, so a replaced model no longer triggers updates.
                updateRegistration(0, identiCodeModelIdentiState);


                if (identiCodeModelIdentiState != null) {
                    // read identiCodeModel.identiState.get()
                    identiCodeModelIdentiStateGet1 = identiCodeModelIdentiState.get();
                }


                // A null Boolean unboxes to false, so a missing identiState behaves like false.
                identiCodeModelIdentiStateGet = android.databinding.DynamicUtil.safeUnbox(identiCodeModelIdentiStateGet1);

                // 0x40 records that identiState is true, which is the case where the button text
                // must come from sendtime below.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(identiCodeModelIdentiStateGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(identiCodeModelIdentiStateGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    // read !identiCodeModel.identiState.get()
                    identiCodeModelIdentiStateGetNot = !identiCodeModelIdentiStateGet;
                    // read identiCodeModel.identiState.get() ? @color/gray_login_c3c5cb : @color/blue_login_027aff
                    identiCodeModelIdentiStateGetColor = ((identiCodeModelIdentiStateGet) ? (getColorFromResource(sendButton, R.color.gray_login_c3c5cb)) : (getColorFromResource(sendButton, com.aihayou.wanbei.R.color.blue_login_027aff)));
                }
            }
            // Read when identiText, the model, or everything changed.
            if ((dirtyFlags & 0x1cL) != 0) {
                // identiCodeModel.identiText
                android.databinding.ObservableField<java.lang.String> identiCodeModelIdentiText = null;

                if (identiCodeModel != null) {
                    // read identiCodeModel.identiText
                    identiCodeModelIdentiText = identiCodeModel.getIdentiText();
                }
                // Slot 2 tracks the current model's identiText, so its set calls mark 0x4.
                updateRegistration(2, identiCodeModelIdentiText);


                if (identiCodeModelIdentiText != null) {
                    // read identiCodeModel.identiText.get()
                    identiCodeModelIdentiTextGet = identiCodeModelIdentiText.get();
                }
            }
        }
        // identiCodeModel.identiState.get() ? identiCodeModel.sendtime.get() : @string/string_login_send_identi
        java.lang.String sendButtonText = null;
        // Example: identiState turns true, and onIdentiStateChange sets 0x1. 0x1 passes both 0x1b
        // and 0x19, the state reads true and 0x40 is set. sendtime is then read and registered,
        // the button turns gray, stops taking taps, and shows sendtime's value. A later sendtime
        // change sets only 0x2. That passes 0x1b but not 0x19, so only the text refreshes.
        if ((dirtyFlags & 0x40L) != 0) {
            // identiCodeModel.sendtime
            android.databinding.ObservableField<java.lang.String> identiCodeModelSendtime = null;

                if (identiCodeModel != null) {
                    // read identiCodeModel.sendtime
                    identiCodeModelSendtime = identiCodeModel.getSendtime();
                }
                // sendtime is registered in slot 1 only on passes where identiState is true.
                updateRegistration(1, identiCodeModelSendtime);


                if (identiCodeModelSendtime != null) {
                    // read identiCodeModel.sendtime.get()
                    sendButtonText = identiCodeModelSendtime.get();
                }
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // When identiState is false the button shows string_login_send_identi. When it is
            // true, sendButtonText keeps the sendtime value read above, which may be null.
            if (!identiCodeModelIdentiStateGet) {
                sendButtonText = sendButton.getResources().getString(R.string.string_login_send_identi);
            }
        }
        else {
            // Outside 0x1b the button text is not written, so this null never reaches the view.
            sendButtonText = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.sendButton.setTextColor(identiCodeModelIdentiStateGetColor);
            // setOnClick attaches clickListener and then sets clickability from the flag. Taps are
            // therefore delivered only while identiState is false.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.sendButton, this.clickListener, identiCodeModelIdentiStateGetNot);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sendButton, sendButtonText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.identiCodeInput, identiCodeModelIdentiTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only on full rebinds: the watcher has no before, on or after callbacks, just
            // identiTextListener for write-back.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.identiCodeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, identiTextListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // identiCodeModel != null
        boolean identiCodeModelJavaLangObjectNull = false;
        // identiCodeModel
        IdentiCodeModel identiCodeModel = this.identiCodeModel;



        // Taps reach the model's onClick only when a model is set. sourceId is not checked,
        // because one listener exists.
        identiCodeModelJavaLangObjectNull = (identiCodeModel) != (null);
        if (identiCodeModelJavaLangObjectNull) {




            identiCodeModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static LoginEditIdentiCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout root carries this tag. Any other view raises a RuntimeException that includes
        // the tag it found.
        if ("layout/layout_login_edit_identi_code_0".equals(view.getTag())) {
            return new LoginEditIdentiCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
