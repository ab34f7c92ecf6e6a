/*
 * Binds a sort header: a RelativeLayout root with a label TextView whose text follows the text
 * variable, and a sort ImageView exposed for the owner. setText stores the string, sets dirty bit
 * 0x1 and requests a rebind. invalidateAll sets 0x2 instead, and executeBindings pushes the text
 * to the label whenever either bit is set. Nothing is observed, so changing the label needs
 * another setText call.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

public class HeaderHomeSortBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();

    static {
        // The sort image is found by id at index 2; the root (0) and the label (1) are found by
        // layout tags.
        VIEWS_WITH_IDS.put(R.id.sort_iv, 2);
    }

    // views
    @NonNull
    public final android.widget.ImageView sortIcon;
    @NonNull
    private final android.widget.RelativeLayout root;
    @Nullable
    private String text;
    @NonNull
    private final android.widget.TextView label;

    // General Variables
    private long dirtyFlags = -1;

    public HeaderHomeSortBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.sortIcon = (android.widget.ImageView) bindings[2];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 47 is accepted; a non-String value throws ClassCastException, and other ids
        // return false.
        if (47 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers under id 47, then schedules a pass that copies the stored string onto
        // the label.
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // Mask 0x3 covers both a text change and a full rebind, so the first pass fills the label
        // even if setText was never called, in which case it passes null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
        }
    }

    @NonNull
    public static HeaderHomeSortBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/header_home_sort_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderHomeSortBinding(bindingComponent, view);
    }

}
