/*
 * Keeps a PictureModel and a layout holding an EditText and an ImageView in sync, with the text
 * bound both ways and image clicks passed to the model. Setting the model, or a change in its
 * pictureText observable, sets bits in dirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits, re-registers the observable, and writes its value into the
 * EditText. A full rebind also attaches the text watcher and the click listener. Typing flows back
 * through pictureTextListener into pictureText, and clicks reach the model through
 * _internalCallbackOnClick.
 */
package com.quanora.user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.login.commond.model.PictureModel;

public class LoginEditPictureBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.EditText pictureEdit;
    @NonNull
    public final android.widget.ImageView pictureImage;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private PictureModel pictureModel;
    // listeners
    private android.databinding.InverseBindingListener pictureTextListener = new android.databinding.InverseBindingListener() {
        // Runs when the EditText text changes and copies the text into pictureModel.pictureText.
        // If the model or its field is null the edit is dropped, so text typed before a model is
        // set is never stored.
        @Override
        public void onChange() {
            // Inverse of pictureModel.pictureText.get()
            //         is pictureModel.pictureText.set((java.lang.String) text)
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(pictureEdit);
            // pictureModel.pictureText
            android.databinding.ObservableField<java.lang.String> pictureModelPictureText = null;
            // pictureModel
            PictureModel pictureModel = LoginEditPictureBinding.this.pictureModel;
            // pictureModel != null
            boolean pictureModelJavaLangObjectNull = false;
            // pictureModel.pictureText != null
            boolean pictureModelPictureTextJavaLangObjectNull = false;



            pictureModelJavaLangObjectNull = (pictureModel) != (null);
            if (pictureModelJavaLangObjectNull) {


                pictureModelPictureText = pictureModel.getPictureText();

                pictureModelPictureTextJavaLangObjectNull = (pictureModelPictureText) != (null);
                if (pictureModelPictureTextJavaLangObjectNull) {




                    pictureModelPictureText.set(((java.lang.String) (text)));
                }
            }
        }
    };

    // OnClick listeners
    private final android.view.View.OnClickListener pictureClickListener;
    // State: bit 0 pictureModel.pictureText, bit 1 pictureModel, bit 2 full rebind
    private long dirtyFlags = -1;
    public LoginEditPictureBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The mapped array holds 3 views: the root LinearLayout at index 0, the EditText at 1 and
        // the ImageView at 2, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.pictureEdit = (android.widget.EditText) bindings[1];
        this.pictureEdit.setTag(null);
        this.pictureImage = (android.widget.ImageView) bindings[2];
        this.pictureImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        pictureClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, which must be a full one so the watcher and click listener get
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because bit 0x4 alone makes executeBindings run every
                // branch (it tests 0x7 and 0x4), so other pending bits add nothing.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet applied.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 38 maps to pictureModel; any other id returns false so the caller knows this
        // binding ignored it.
        if (38 == variableId) {
            setPictureModel((PictureModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPictureModel(@Nullable PictureModel pictureModel) {
        this.pictureModel = pictureModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read the new model's pictureText and move the
            // registration onto it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot filled by updateRegistration(0, ...) in executeBindings, and
        // no other slot is registered.
        switch (localFieldId) {
            case 0 :
                return onPictureTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPictureTextChanged(android.databinding.ObservableField<java.lang.String> PictureTextObservableField, int fieldId) {
        // An ObservableField reports a set() with field id 0, so only a whole-value change marks
        // the text dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String pictureModelPictureTextGet = null;
        android.databinding.ObservableField<java.lang.String> pictureModelPictureText = null;
        // variable initialization
        com.quanora.user.login.commond.model.PictureModel pictureModel = this.pictureModel;

        // True for any of the three bits; for example, dirtyFlags 0x1 after a text change still
        // re-reads the model and its field.
        if ((dirtyFlags & 0x7L) != 0) {

                if (pictureModel != null) {
                    // read pictureModel.pictureText
                    pictureModelPictureText = pictureModel.getPictureText();
                }
            // Registers slot 0 on the current observable, or on null when there is no model. This
            // stops changes from a previously set model from marking this binding dirty.
            updateRegistration(0, pictureModelPictureText);


                if (pictureModelPictureText != null) {
                    // read pictureModel.pictureText.get()
                    pictureModelPictureTextGet = pictureModelPictureText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Clears the text when the model or its field is null, since the value stays null in
            // that case.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pictureEdit, pictureModelPictureTextGet);
        }
        // Runs only on a full rebind. Both listeners read this.pictureModel when an event fires,
        // so they need attaching once and never need rebinding when the model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pictureEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pictureTextListener);
            this.pictureImage.setOnClickListener(this.pictureClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // pictureModel != null
        boolean pictureModelJavaLangObjectNull = false;
        // pictureModel
        com.quanora.user.login.commond.model.PictureModel pictureModel = this.pictureModel;



        pictureModelJavaLangObjectNull = (pictureModel) != (null);
        if (pictureModelJavaLangObjectNull) {


            // Clicks made while no model is set are ignored.
            pictureModel.onClick(view);
        }
    }

    @NonNull
    public static LoginEditPictureBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's root tag. Any other view throws with
        // its actual tag in the message.
        if (!"layout/layout_login_edit_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginEditPictureBinding(bindingComponent, view);
    }
}
