/*
 * Binds the passwordInput EditText and the passwordToggle ImageView, inside a LinearLayout, to a
 * PasswordModel. hitText becomes the input's hint, passwordText is bound both ways through
 * passwordTextListener, and passwordOpen chooses both the eye drawable and the input type. Model
 * replacement and field changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots the bits and applies only the affected values. Taps on the toggle reach the model's
 * onClick through the single click listener.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.user.R;
import com.quanora.user.login.commond.model.PasswordModel;

/**
 * Implements OnClickListener.Listener so the toggle's click listener calls back into
 * _internalCallbackOnClick.
 */
public class LoginEditPasswordBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts or id-only views, so mapBindings relies on binding tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.EditText passwordInput;
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Its image follows passwordOpen, and its taps go to the model's onClick.
     */
    @NonNull
    public final android.widget.ImageView passwordToggle;
    // variables
    @Nullable
    private PasswordModel passwordModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener passwordTextListener = new android.databinding.InverseBindingListener() {
        // Called after each edit. It writes the input's text into passwordModel.passwordText, and
        // skips the write when the model or the field is null.
        @Override
        public void onChange() {
            // Inverse of passwordModel.passwordText.get()
            //         is passwordModel.passwordText.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // passwordModel != null
            boolean passwordModelJavaLangObjectNull = false;
            // passwordModel.passwordText != null
            boolean passwordModelPasswordTextJavaLangObjectNull = false;
            // passwordModel.passwordText
            android.databinding.ObservableField<java.lang.String> passwordModelPasswordText = null;
            // passwordModel
            PasswordModel passwordModel = LoginEditPasswordBinding.this.passwordModel;



            // Reading the model once keeps the null check and the call on the same object.
            passwordModelJavaLangObjectNull = (passwordModel) != (null);
            if (passwordModelJavaLangObjectNull) {



                passwordModelPasswordText = passwordModel.getPasswordText();

                passwordModelPasswordTextJavaLangObjectNull = (passwordModelPasswordText) != (null);
                if (passwordModelPasswordTextJavaLangObjectNull) {




                    // The set triggers onPasswordTextChange (0x4). The follow-up setText on
                    // identical text is skipped by TextViewBindingAdapter, which prevents a loop.
                    passwordModelPasswordText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public LoginEditPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observable slots: 0 is hitText, 1 is passwordOpen and 2 is passwordText.
        super(bindingComponent, root, 3);
        // 3 tagged views by binding index: 0 is the container, 1 the password input and 2 the
        // toggle.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.passwordInput = (android.widget.EditText) bindings[1];
        this.passwordInput.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.passwordToggle = (android.widget.ImageView) bindings[2];
        this.passwordToggle.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces a full first pass that also attaches the text watcher and the toggle's click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means hitText changed, 0x2 passwordOpen, 0x4 passwordText, 0x8 model
                // replaced, and 0x10 full rebind. Overwriting pending bits is harmless because
                // 0x10 is in every mask executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the initial -1L, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 36 is this binding's id for passwordModel, the same id setPasswordModel notifies
            // with. Other ids return false.
            if (36 == variableId) {
                setPasswordModel((PasswordModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPasswordModel(@Nullable PasswordModel PasswordModel) {
        // 0x8 makes the next pass re-read all three fields from the new model. A null model gives
        // no hint, an empty input, and the closed-eye state with input type 129.
        this.passwordModel = PasswordModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 is hitText, 1 is passwordOpen and 2 is
        // passwordText. A true return requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onHintTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordOpenChange((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPasswordTextChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onHintTextChange(android.databinding.ObservableField<java.lang.String> PasswordModelHitText, int fieldId) {
        // Only fieldId 0, the all-properties id that ObservableField.set sends, is treated as a
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordOpenChange(android.databinding.ObservableField<java.lang.Boolean> PasswordModelPasswordOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordTextChange(android.databinding.ObservableField<java.lang.String> PasswordModelPassWordText, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under one lock keeps changes made mid-pass for another
            // pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // passwordModel.hitText
        android.databinding.ObservableField<java.lang.String> passwordModelHitText = null;
        // passwordModel
        PasswordModel passwordModel = this.passwordModel;
        // passwordModel.hitText.get()
        java.lang.String passwordModelHitTextGet = null;
        // passwordModel.passwordOpen.get() ? @drawable/icon_login_eye_open : @drawable/icon_login_eye_close
        android.graphics.drawable.Drawable passwordModelPasswordOpenGetDrawable = null;
        // passwordModel.passwordOpen.get() ? 145 : 129
        int passwordModelPasswordOpenGet145129 = 0;
        // passwordModel.passwordText.get()
        java.lang.String passwordModelPasswordTextGet = null;

        // 0x19 (hitText, model, full) drives the hint. 0x1a (passwordOpen, model, full) drives the
        // input type and the toggle image. 0x1c (passwordText, model, full) drives the input text.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (passwordModel != null) {
                    // read passwordModel.hitText
                    passwordModelHitText = passwordModel.getHitText();
                }
                // Registering a null field unregisters the previous model's hitText.
                updateRegistration(0, passwordModelHitText);


                if (passwordModelHitText != null) {
                    // read passwordModel.hitText.get()
                    passwordModelHitTextGet = passwordModelHitText.get();
                }
            }
            // Example: passwordOpen set to true fires onPasswordOpenChange, which sets 0x2. That
            // passes 0x1a, so the value unboxes to true and the negation is false. The eye_open
            // drawable and input type 145 are then chosen. A null or false value selects eye_close
            // and 129 instead.
            if ((dirtyFlags & 0x1aL) != 0) {
                // passwordModel.passwordOpen
                android.databinding.ObservableField<java.lang.Boolean> passwordModelPasswordOpen = null;
                // passwordModel.passwordOpen.get()
                java.lang.Boolean passwordModelPasswordOpenGet1 = null;

                if (passwordModel != null) {
                    // read passwordModel.passwordOpen
                    passwordModelPasswordOpen = passwordModel.getPasswordOpen();
                }
                // Slot 1 follows the current model's passwordOpen, so toggling it marks 0x2.
                updateRegistration(1, passwordModelPasswordOpen);


                if (passwordModelPasswordOpen != null) {
                    // read passwordModel.passwordOpen.get()
                    passwordModelPasswordOpenGet1 = passwordModelPasswordOpen.get();
                }

                // read !passwordModel.passwordOpen.get()
                boolean passwordModelPasswordOpenGetNot = !android.databinding.DynamicUtil.safeUnbox(passwordModelPasswordOpenGet1);

                if((dirtyFlags & 0x1aL) != 0) {
                    if(passwordModelPasswordOpenGetNot) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20L;
                    }
                }



                    // read passwordModel.passwordOpen.get() ? @drawable/icon_login_eye_open : @drawable/icon_login_eye_close
                    passwordModelPasswordOpenGetDrawable = ((passwordModelPasswordOpenGetNot) ? (getDrawableFromResource(passwordToggle, R.drawable.icon_login_eye_close)) : (getDrawableFromResource(passwordToggle, R.drawable.icon_login_eye_open)));
                    // 129 = hidden text password, 145 = visible password
                    passwordModelPasswordOpenGet145129 = ((passwordModelPasswordOpenGetNot) ? (129) : (145));
            }
            // Read when passwordText, the model, or everything changed.
            if ((dirtyFlags & 0x1cL) != 0) {
                // passwordModel.passwordText
                android.databinding.ObservableField<java.lang.String> passwordModelPasswordText = null;

                if (passwordModel != null) {
                    // read passwordModel.passwordText
                    passwordModelPasswordText = passwordModel.getPasswordText();
                }
                // Slot 2 tracks the current model's passwordText, so its set calls mark 0x4.
                updateRegistration(2, passwordModelPasswordText);


                if (passwordModelPasswordText != null) {
                    // read passwordModel.passwordText.get()
                    passwordModelPasswordTextGet = passwordModelPasswordText.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null hitText value removes the hint.
            this.passwordInput.setHint(passwordModelHitTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null value leaves the input empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, passwordModelPasswordTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setInputType exists from API level 3, so the call is guarded by the build's SDK
            // level.
            if (getBuildSdkInt() >= 3) {
                this.passwordInput.setInputType(passwordModelPasswordOpenGet145129);
            }
            // Hands the chosen eye drawable to the project's loadImage adapter, with the other
            // arguments null and false.
            ViewBindingAdapters.loadImage(this.passwordToggle, (String) null, passwordModelPasswordOpenGetDrawable, null, null, false);
        }
        // Only full rebinds set 0x10, so the watcher and the click listener are attached once per
        // full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            // The three TextWatcher callbacks are null, so the watcher only triggers
            // passwordTextListener.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordTextListener);
            this.passwordToggle.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // passwordModel != null
        boolean passwordModelJavaLangObjectNull = false;
        // passwordModel
        PasswordModel passwordModel = this.passwordModel;



        // A tap reaches the model's onClick only when a model is set. sourceId goes unchecked
        // because this binding has one listener.
        passwordModelJavaLangObjectNull = (passwordModel) != (null);
        if (passwordModelJavaLangObjectNull) {




            passwordModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static LoginEditPasswordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag string. Otherwise a RuntimeException reports the tag
        // it found.
        if ("layout/layout_login_edit_password_0".equals(view.getTag())) {
            return new LoginEditPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
