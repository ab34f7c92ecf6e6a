/*
 * Binds a main search screen made of three included layouts, a search bar header, a history
 * section and a hot section, all fed the same nullable MainSearchModel. setModel and invalidateAll
 * set a dirty bit and schedule a rebind; executeBindings then hands the model to all three
 * children and runs each child's pending bindings in header, history, hot order. invalidateAll and
 * hasPendingBindings fan out to every child, so the four bindings refresh and report as one unit.
 * Its one observable slot listens to the hot layout binding itself.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.search.R;
import com.quanora.search.model.MainSearchModel;

public class MainSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final SearchHotBinding hotLayout;
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    @Nullable
    private final SearchBarBinding headerBar;
    @Nullable
    private final SearchHistoryBinding historyLayout;
    @Nullable
    private MainSearchModel model;
    private long dirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Includes under the root (index 0) go to slot 2; includes under the content layout (index
        // 1) put the history layout in slot 3 and the hot layout in slot 4.
        sIncludes.setIncludes(0, new String[]{"header_search_bar"}, new int[]{2}, new int[]{R.layout.header_search_bar});
        sIncludes.setIncludes(1, new String[]{"layout_search_history", "layout_search_hot"}, new int[]{3, 4}, new int[]{R.layout.layout_search_history, R.layout.layout_search_hot});
        sViewsWithIds = null;
    }

    public MainSearchBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, local id 0, which onFieldChange maps to hotLayout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hotLayout = (SearchHotBinding) bindings[4];
        setContainedBinding(this.hotLayout);
        this.headerBar = (SearchBarBinding) bindings[2];
        setContainedBinding(this.headerBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.historyLayout = (SearchHistoryBinding) bindings[3];
        setContainedBinding(this.historyLayout);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is full invalidation, 0x2 model replaced, 0x1 hot layout changed;
            // executeBindings forwards the model only under mask 0x6.
            dirtyFlags = 0x4L;
        }
        headerBar.invalidateAll();
        historyLayout.invalidateAll();
        hotLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Own bits are checked first, then each child, and the first pending one
                // short-circuits to true.
                return true;
            }
        }
        if (headerBar.hasPendingBindings()) {
            return true;
        }
        if (historyLayout.hasPendingBindings()) {
            return true;
        }
        if (hotLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 is the shared model id; any other id leaves the binding untouched and returns false.
        if (35 == variableId) {
            setModel((MainSearchModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MainSearchModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A notification from the hot binding sets 0x1, which lies outside the 0x6 mask,
                // so it schedules a pass that runs the children without re-sending the model.
                return onChangeHotLayout((SearchHotBinding) object, fieldId);
        }
        return false;
    }


    private boolean onChangeHotLayout(SearchHotBinding HotLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable
        MainSearchModel model = this.model;
        if ((dirtyFlags & 0x6L) != 0) {
            // The same model instance goes to all three children; they receive it in hot, header,
            // history order but are executed below in header, history, hot order.
            hotLayout.setModel(model);
            headerBar.setModel(model);
            historyLayout.setModel(model);
        }
        // These run on every pass regardless of the flags, so a child that changed on its own is
        // still bound now.
        executeBindingsOn(headerBar);
        executeBindingsOn(historyLayout);
        executeBindingsOn(hotLayout);
    }

    public static MainSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that quotes the tag found.
        if (!"layout/activity_main_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainSearchBinding(bindingComponent, view);
    }
}
