/*
 * Binds a search screen with an included toolbar, a title TextView and a FrameLayout container,
 * driven by a single nullable String under variable id 48 rather than a model object. setText sets
 * a dirty bit and schedules a rebind; executeBindings writes the string to the title and hides the
 * title when the string is null or empty, then runs the toolbar's pending bindings. The container
 * receives no bound values and is only exposed as a public field.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.search.R;

public class NetSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    private final LinearLayout rootLayout;
    private final TextView titleView;
    @Nullable
    private String text;
    private long dirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar include sits under the root (index 0) and goes to bindings slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The container is found by its view id and placed in slot 3.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.container, 3);
    }

    public NetSearchBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, because the only variable is a plain String and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[3];
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is full invalidation and 0x1 text changed, both inside the 0x3 mask; 0x4 and 0x8
            // record the empty or non-empty branch.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 48 is accepted here, so setVariable(35, model) on this binding returns false.
        if (48 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int textEmptyGoneVISIBLE = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        boolean textEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // read TextUtils.isEmpty(text)
            textEmpty = TextUtils.isEmpty(text);
            if ((dirtyFlags & 0x3L) != 0) {
                if (textEmpty) {
                    dirtyFlags |= 0x4L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read textEmpty ? View.GONE : View.VISIBLE
            textEmptyGoneVISIBLE = textEmpty ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is written even when empty, so old title text is cleared before the view is
            // hidden.
            TextViewBindingAdapter.setText(this.titleView, text);
            this.titleView.setVisibility(textEmptyGoneVISIBLE);
        }
        // Runs on every pass, independent of this binding's own flags.
        executeBindingsOn(toolbar);
    }

    public static NetSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that quotes the tag found.
        if (!"layout/activity_net_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NetSearchBinding(bindingComponent, view);
    }
}
