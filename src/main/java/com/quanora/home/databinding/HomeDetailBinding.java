/*
 * Binds a screen whose root includes a toolbar and whose inner relative layout includes a comment
 * bar and a tab header, next to a refresh container that wraps a list. The constructor maps seven
 * slots, registers the three included bindings as children and then invalidates. Every later
 * invalidation, pending check and binding pass goes out to those three children in the order
 * toolbar, comment, tab. Two observable local fields send change events from the comment and tab
 * bindings to dirty bits 1 and 2, and bit 4 marks a full rebind.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.home.R;

public class HomeDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    public final DetailTabBinding detailTabBinding;
    @Nullable
    public final LayoutHomeDetailCommentBinding commentBinding;
    @Nullable
    private final LayoutToolbarBinding toolbarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    private long dirtyFlags = -1;

    static {
        // The slots are: 0 root, 1 content layout, 2 toolbar, 3 comment, 4 tab, 5 refresh
        // container, 6 list. Each include is keyed by the slot of its parent, so the comment and
        // tab layouts are listed under slot 1 and the toolbar under slot 0.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(1, new String[] {"layout_home_detail_comment", "item_home_detail_tab"}, new int[] {3, 4}, new int[] {R.layout.layout_home_detail_comment, R.layout.item_home_detail_tab});
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {2}, new int[] {R.layout.layout_toolbar});
        sparseIntArray = new SparseIntArray();
        // These two views carry no expressions, so they are located by id.
        sparseIntArray.put(com.aihayou.wanbei.R.id.refresh_layout, 5);
        sparseIntArray.put(com.aihayou.wanbei.R.id.recyclerview, 6);
    }

    public HomeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two local fields: index 0 is routed to comment changes and index 1 to tab
        // changes in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] os = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIntArray);
        this.detailTabBinding = (DetailTabBinding) os[4];
        setContainedBinding(this.detailTabBinding);
        this.commentBinding = (LayoutHomeDetailCommentBinding) os[3];
        setContainedBinding(this.commentBinding);
        this.toolbarBinding = (LayoutToolbarBinding) os[2];
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) os[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) os[1];
        this.contentLayout.setTag(null);
        this.recyclerView = (RecyclerView) os[6];
        this.refreshLayout = (SmartRefreshLayout) os[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation flag and sits above the two field-change bits.
            // Because this line assigns rather than ORs, a comment change (1) followed by
            // invalidateAll leaves the flags at 4, not 5.
            this.dirtyFlags = 4;
        }
        this.toolbarBinding.invalidateAll();
        // Each child is invalidated too, so its own bindings also rerun on the next pass.
        this.commentBinding.invalidateAll();
        this.detailTabBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first binding that has pending work: this one first, then
        // toolbar, comment and tab.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.commentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.detailTabBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which registered observable fired. Any other id returns false, and no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onCommentChanged((LayoutHomeDetailCommentBinding) object, fieldId);
            case 1 :
                return onTabChanged((DetailTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCommentChanged(LayoutHomeDetailCommentBinding commentBinding, int fieldId) {
        // Only field id 0 sets bit 1 and returns true. Other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onTabChanged(DetailTabBinding detailTabBinding, int fieldId) {
        // Bit 2 records a tab change. For example, a comment change followed by a tab change
        // leaves the flags at 1|2 = 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock. The pass then only executes the three
        // children, each of which runs its own pending work.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.commentBinding);
        executeBindingsOn(this.detailTabBinding);
    }

    @NonNull
    public static HomeDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag throws rather than being mapped with the wrong slot layout.
        if ("layout/activity_home_detail_0".equals(view.getTag())) {
            return new HomeDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
