/*
 * Binds a dialog layout that declares no variables. Construction maps the root view, links it to
 * this binding and marks one dirty bit. The only work executeBindings does is clear that bit, and
 * bind refuses a view without this layout's tag.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds the dialog_user_choosepost layout. It declares no variables; the dialog reaches its list
 * through the layout's ids.
 */
public class DialogUserChoosepostBinding extends ViewDataBinding {
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Every bit starts set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogUserChoosepostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot with no include or id tables gives the root LinearLayout at bindings[0].
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag is cleared after mapping; setRootTag then connects the root to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogUserChoosepostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without a tag is rejected as well, because equals is false for null.
        if (!"layout/dialog_user_choosepost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUserChoosepostBinding(bindingComponent, view);
    }
}
