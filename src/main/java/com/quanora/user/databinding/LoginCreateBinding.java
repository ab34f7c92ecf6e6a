/*
 * Binds the account creation screen to a CreateUserModel. Two radio pairs follow the model's sex
 * and type integers, and the user name field is two-way bound to its userText. Setting the model,
 * or a change in any of its observed fields, sets a bit in dirtyFlags. executeBindings then
 * updates only the affected views. Typing in the edit text flows back through userTextListener
 * into the model, whose change marks the text bit again. The included toolbar binding is
 * invalidated, polled and executed alongside.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;
import com.quanora.user.login.register.model.CreateUserModel;

public class LoginCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout allLayout;
    @NonNull
    public final RadioButton maleRadio;
    @Nullable
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final RadioButton typeOneRadio;
    @NonNull
    public final RadioButton femaleRadio;
    @NonNull
    public final EditText userEdit;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView selectImage;
    @NonNull
    public final TextView sureButton;
    @NonNull
    public final RadioButton typeTwoRadio;
    /**
     * Bits: 0x1 sex, 0x2 type, 0x4 toolbar, 0x8 userText, 0x10 new model, and 0x20 full refresh.
     * Guarded by synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;


    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // Eleven slots. The toolbar include sits inside the root in slot 0 and fills slot 6. Views
        // found by id fill slots 7 to 10.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{6}, new int[]{R.layout.layout_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(com.aihayou.wanbei.R.id.all_layout, 7);
        viewIds.put(com.aihayou.wanbei.R.id.select_image, 8);
        viewIds.put(R.id.recyclerview, 9);
        viewIds.put(com.aihayou.wanbei.R.id.sure, 10);
    }

    public LoginCreateBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four observable local fields, indexed 0 to 3, matching the cases in onFieldChange and
        // the updateRegistration indices in executeBindings.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Built before mapBindings so it exists when the first rebind installs it. On each text
        // edit it copies the current text into the model's userText. If there is no model or no
        // userText field, the typed value is simply not stored.
        this.userTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg1 = TextViewBindingAdapter.getTextString(LoginCreateBinding.this.userEdit);
                final CreateUserModel createUserModel = LoginCreateBinding.this.createUserModel;
                if (createUserModel != null) {
                    final ObservableField<String> userText = createUserModel.getUserText();
                    if (userText != null) {
                        userText.set(callbackArg1);
                    }
                }
            }
        };
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, LoginCreateBinding.includedLayouts, LoginCreateBinding.viewIds);
        this.allLayout = (LinearLayout) bindings[7];
        this.maleRadio = (RadioButton) bindings[2];
        this.maleRadio.setTag((Object) null);
        this.toolbar = (LayoutToolbarBinding) bindings[6];
        this.setContainedBinding((ViewDataBinding) this.toolbar);
        this.typeOneRadio = (RadioButton) bindings[4];
        this.typeOneRadio.setTag((Object) null);
        this.femaleRadio = (RadioButton) bindings[3];
        this.femaleRadio.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.userEdit = (EditText) bindings[1];
        this.userEdit.setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.selectImage = (ImageView) bindings[8];
        this.sureButton = (TextView) bindings[10];
        this.typeTwoRadio = (RadioButton) bindings[5];
        this.typeTwoRadio.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private InverseBindingListener userTextListener;
    @Nullable
    private CreateUserModel createUserModel;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, which covers every mask in executeBindings. It is also the only bit that
            // installs the text watcher.
            this.dirtyFlags = 32L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 12 is the binding id of the create user model variable
        if (12 == variableId) {
            this.setCreateUserModel((CreateUserModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCreateUserModel(@Nullable final CreateUserModel createUserModel) {
        this.createUserModel = createUserModel;
        synchronized (this) {
            // Bit 0x10 is part of masks 0x31, 0x32 and 0x38, so a new model refreshes both radio
            // pairs and the text.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean variableChanged = false;
        switch (localFieldId) {
            case 0: {
                // Local field 2 is the toolbar, and executeBindings never registers index 2.
                // Indices 0, 1 and 3 are the sex, type and userText observables.
                variableChanged = this.onSexChanged((ObservableField<Integer>) object, fieldId);
                break;
            }
            case 1: {
                variableChanged = this.onTypeChanged((ObservableField<Integer>) object, fieldId);
                break;
            }
            case 2: {
                variableChanged = this.onToolbarChanged((LayoutToolbarBinding) object, fieldId);
                break;
            }
            case 3: {
                variableChanged = this.onUserTextChanged((ObservableField<String>) object, fieldId);
                break;
            }
        }
        return variableChanged;
    }

    private boolean onSexChanged(final ObservableField<Integer> observable, final int fieldId) {
        // Only a whole-value change (field id 0) marks dirty. The other handlers below follow the
        // same rule, each with its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onTypeChanged(final ObservableField<Integer> observable, final int fieldId) {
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

    private boolean onUserTextChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableField<Integer> createUserModelSelectSex = null;
        boolean maleRadioChecked = false;
        boolean femaleRadioChecked = false;
        final CreateUserModel createUserModel = this.createUserModel;
        boolean typeOneRadioChecked;
        String userEditTextUserTextString;
        boolean typeTwoRadioChecked;
        // 0x3B is every bit except the toolbar's 0x4. A toolbar-only change skips all model reads
        // and falls to the else branch.
        if ((dirtyFlags & 0x3BL) != 0x0L) {
            // 0x31 is sex, new model or full refresh. For example, a new model sets 0x10, and 0x10
            // & 0x31 is non-zero.
            if ((dirtyFlags & 0x31L) != 0x0L) {
                if (createUserModel != null) {
                    createUserModelSelectSex = createUserModel.getSelectSex();
                }
                // Watches the current sex observable as local field 0. When it is null because
                // there is no model, any earlier observable is no longer watched.
                this.updateRegistration(0, createUserModelSelectSex);
                // safeUnbox turns a missing value into 0, which checks neither radio. A value of 1
                // checks male only, 2 checks female only, and any other number leaves both
                // unchecked.
                final int selectSex = DynamicUtil.safeUnbox(createUserModelSelectSex != null ? createUserModelSelectSex.get() : null);
                maleRadioChecked = (selectSex == 1);
                femaleRadioChecked = (selectSex == 2);
            }
            if ((dirtyFlags & 0x32L) != 0x0L) {
                ObservableField<Integer> createUserModelSelectType = null;
                if (createUserModel != null) {
                    createUserModelSelectType = createUserModel.getSelectType();
                }
                this.updateRegistration(1, createUserModelSelectType);
                // Same mapping for type: 1 checks the first type radio and 2 the second.
                final int selectType = DynamicUtil.safeUnbox(createUserModelSelectType != null ? createUserModelSelectType.get() : null);
                typeOneRadioChecked = (selectType == 1);
                typeTwoRadioChecked = (selectType == 2);
            } else {
                typeTwoRadioChecked = false;
                typeOneRadioChecked = false;
            }
            // 0x38 is userText, new model or full refresh. A null model or field yields null text.
            if ((dirtyFlags & 0x38L) != 0x0L) {
                ObservableField<String> createUserModelUserText = null;
                if (createUserModel != null) {
                    createUserModelUserText = createUserModel.getUserText();
                }
                this.updateRegistration(3, createUserModelUserText);
                if (createUserModelUserText != null) {
                    userEditTextUserTextString = createUserModelUserText.get();
                } else {
                    userEditTextUserTextString = null;
                }
            } else {
                userEditTextUserTextString = null;
            }
        } else {
            // These defaults are never applied, because the setter masks below fail whenever 0x3B
            // failed.
            typeTwoRadioChecked = false;
            femaleRadioChecked = false;
            typeOneRadioChecked = false;
            maleRadioChecked = false;
            userEditTextUserTextString = null;
        }
        // Each pair is written only when its own mask matched, so a type change leaves the sex
        // radios untouched.
        if ((0x31L & dirtyFlags) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.maleRadio, maleRadioChecked);
            CompoundButtonBindingAdapter.setChecked(this.femaleRadio, femaleRadioChecked);
        }
        if ((0x32L & dirtyFlags) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.typeOneRadio, typeOneRadioChecked);
            CompoundButtonBindingAdapter.setChecked(this.typeTwoRadio, typeTwoRadioChecked);
        }
        if ((0x38L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.userEdit, userEditTextUserTextString);
        }
        // Only a full refresh attaches userTextListener. This happens in the constructor's
        // invalidateAll and again on any later invalidateAll.
        if ((0x20L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.userEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.userTextListener);
        }
        executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static LoginCreateBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged for this layout, and throws with the actual tag
        // otherwise.
        if (!"layout/activity_login_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginCreateBinding(bindingComponent, view);
    }
}
