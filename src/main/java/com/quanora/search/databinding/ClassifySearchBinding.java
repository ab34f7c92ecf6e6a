/*
 * Binds a layout made of an included search bar header and a ViewPager, handing a nullable
 * ClassifySearchModel down to the header's SearchBarBinding. It watches no observable fields of
 * its own, so onFieldChange always returns false. setModel and invalidateAll set dirty bits;
 * executeBindings passes the model to the header only when those bits are set, then always runs
 * the header's own pending bindings. invalidateAll and hasPendingBindings both reach into the
 * header, so the pair is refreshed and polled as one unit.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.search.R;
import com.quanora.search.model.ClassifySearchModel;

public class ClassifySearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ViewPager pager;
    private final LinearLayout rootLayout;
    @Nullable
    private final SearchBarBinding headerBar;
    @Nullable
    private ClassifySearchModel model;
    private long dirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include at layout index 0, named "header_search_bar", is placed in bindings slot 1.
        sIncludes.setIncludes(0, new String[]{"header_search_bar"}, new int[]{1}, new int[]{R.layout.header_search_bar});
        sViewsWithIds = new SparseIntArray();
        // The pager is found by its view id and placed in slot 2.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.pager, 2);
    }

    public ClassifySearchBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing in this binding registers a field listener.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headerBar = (SearchBarBinding) bindings[1];
        setContainedBinding(this.headerBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is full invalidation and 0x1 is model replaced; both fall inside the 0x3 mask
            // executeBindings tests.
            dirtyFlags = 0x2L;
        }
        headerBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts too, so a rebind is reported even when only the header
        // changed.
        if (headerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setModel((ClassifySearchModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ClassifySearchModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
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
        ClassifySearchModel model = this.model;
        // The model is pushed only when it was replaced or everything was invalidated;
        // SearchBarBinding.setModel then sets the header's own dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {
            headerBar.setModel(model);
        }
        // Runs unconditionally so header changes raised by its own observed fields are also bound
        // during this pass.
        executeBindingsOn(headerBar);
    }

    public static ClassifySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that quotes the tag found.
        if (!"layout/activity_classify_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassifySearchBinding(bindingComponent, view);
    }
}
