/*
 * Shows the reason text of an ItemReportModel on a CheckBox. The constructor maps the root and the
 * check box by tag and then requests a full rebind. setModel and the reason field's callback add
 * dirty bits. executeBindings takes the flags, clears them, re-registers the reason field and
 * writes its text. bind() accepts only a root carrying this layout's tag.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quanora.user.login.report.ItemReportModel;

/**
 * Shows an ItemReportModel's reason on the check box. Dirty bits: 1 means reason changed, 2 means
 * the model was replaced, and 4 means a full rebind.
 */
public class ItemCommentCheckBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CheckBox checkBox;
    private long dirtyFlags;
    @Nullable
    private ItemReportModel model;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    public ItemCommentCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, slot 0, and it holds the model's reason field.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any partial bits. Bit 4 is inside mask 7, so the
            // next pass always rewrites the text.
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
        // Variable id 11 is the model. Other ids return false.
        if (11 == variableId) {
            setModel((ItemReportModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable ItemReportModel model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the reason field registered in executeBindings. No other slot exists, so any
        // other id returns false.
        switch (localFieldId) {
            case 0:
                return onCheckTextChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCheckTextChanged(ObservableField<String> checkText, int fieldId) {
        // Only a fieldId of 0 dirties the binding; any other id returns false.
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
        String checkBoxReason = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemReportModel modelVar = this.model;
        // 7 is 1|2|4, which covers every bit this class sets. For example, setModel sets 2, and 7
        // & 2 = 2, so the reason is re-read.
        if ((7 & dirtyFlags) != 0) {
            ObservableField<String> reason = null;
            if (modelVar != null) {
                reason = modelVar.getReason();
            }
            // Moves slot 0 to the new model's reason. When the model is null, the slot observes
            // nothing, so the previous model's field no longer triggers this binding.
            updateRegistration(0, reason);
            if (reason != null) {
                checkBoxReason = reason.get();
            } else {
                // A null model or field leaves the check box text null.
                checkBoxReason = null;
            }
        }
        if ((7 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, checkBoxReason);
        }
    }

    @NonNull
    public static ItemCommentCheckBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // Only a root tagged "layout/item_comment_check_0" is accepted. Otherwise a
        // RuntimeException reports the actual tag.
        if ("layout/item_comment_check_0".equals(root.getTag())) {
            return new ItemCommentCheckBinding(component, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
}
