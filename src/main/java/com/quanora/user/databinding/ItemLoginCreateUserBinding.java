/*
 * Shows an ItemCreateModel's job text in a TextView. The layout also exposes a RadioButton that is
 * found by id but is not bound to any model data. The constructor maps three views, and setModel
 * and the jobText field callback set dirty bits. executeBindings re-registers the field and writes
 * its text. Dirty bits mean the following: 1 is jobText changed, 2 is model replaced, and 4 is
 * full rebind.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aihayou.wanbei.R;
import com.quanora.user.login.register.model.ItemCreateModel;

public class ItemLoginCreateUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @Nullable
    private ItemCreateModel model;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView jobText;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // R.id.radio is mapped to binding slot 2 by id and not by tag, which is why its tag is not
        // cleared in the constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.radio, 2);
    }

    public ItemLoginCreateUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, slot 0, and it holds the model's jobText field.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton = (RadioButton) bindings[2];
        this.jobText = (TextView) bindings[1];
        this.jobText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so a full rebind always rewrites the job text.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 30 is the model. Other ids return false.
        if (30 == variableId) {
            setModel((ItemCreateModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable ItemCreateModel model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is jobText, registered in executeBindings. Other slots do not exist.
        switch (localFieldId) {
            case 0:
                return onJobTextChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onJobTextChanged(ObservableField<String> jobText, int fieldId) {
        // Only fieldId 0 marks the job text as dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String jobTextTextGet = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemCreateModel modelVar = this.model;
        // 7 is 1|2|4, which covers every bit this class sets. A field change (1), a new model (2)
        // or a full rebind (4) each re-reads the text.
        if ((7 & dirtyFlags) != 0) {
            ObservableField<String> observableFieldJobText = null;
            if (modelVar != null) {
                observableFieldJobText = modelVar.getJobText();
            }
            // Re-points slot 0 at the current model's jobText. With a null model, the slot is
            // cleared and the old model's field no longer triggers this binding.
            updateRegistration(0, observableFieldJobText);
            if (observableFieldJobText != null) {
                // jobTextTextGet stays null when the model or the field is missing, so the
                // TextView gets null text.
                jobTextTextGet = observableFieldJobText.get();
            }
        }
        if ((7 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.jobText, jobTextTextGet);
        }
    }

    @NonNull
    public static ItemLoginCreateUserBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // Only a root tagged "layout/item_login_create_user_0" is accepted. Any other tag throws
        // and reports the actual tag.
        if ("layout/item_login_create_user_0".equals(root.getTag())) {
            return new ItemLoginCreateUserBinding(component, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
}
