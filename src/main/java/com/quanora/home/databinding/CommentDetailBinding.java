/*
 * Binds a screen made of a root LinearLayout that holds an included toolbar and a content
 * RelativeLayout. The content layout includes a comment header and a tab bar and also holds a
 * refresh layout and a RecyclerView. This binding has no variables of its own; its job is to own
 * the three included bindings and forward invalidation, pending checks and execution to each of
 * them. Two observed slots, 0 for the comment binding and 1 for the tab binding, set dirty bits
 * 0x1 and 0x2, and 0x4 marks a full invalidation.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

public class CommentDetailBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. Slot 0 (the root) includes the toolbar at slot 2, and slot 1 (the
        // content layout) includes the comment layout at slot 3 and the tab layout at slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_home_detail_comment", "item_home_detail_tab"},
            new int[] {3, 4},
            new int[] {R.layout.layout_home_detail_comment, R.layout.item_home_detail_tab});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are located by resource id rather than by tag and take slots 5 and 6.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.refresh_layout, 5);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.recyclerview, 6);
    }
    // views
    @Nullable
    public final com.quanora.home.databinding.DetailTabBinding detailTab;
    @Nullable
    public final com.quanora.home.databinding.LayoutHomeDetailCommentBinding detailComment;
    @NonNull
    public final android.support.v7.widget.RecyclerView commentList;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @Nullable
    private final com.quanora.common.databinding.LayoutToolbarBinding toolbar;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout contentLayout;

    public CommentDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Slots 2 to 4 hold binding objects for the included layouts and the other slots hold
        // views, which is why the casts below differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.detailTab = (com.quanora.home.databinding.DetailTabBinding) bindings[4];
        // Links each included binding to this one as its container.
        setContainedBinding(this.detailTab);
        this.detailComment = (com.quanora.home.databinding.LayoutHomeDetailCommentBinding) bindings[3];
        setContainedBinding(this.detailComment);
        this.toolbar = (com.quanora.common.databinding.LayoutToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Found by id, these two views keep their own tags, unlike the root and content layouts,
        // whose tags are cleared.
        this.commentList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh here also refreshes the toolbar,
        // comment and tab bindings.
        toolbar.invalidateAll();
        detailComment.invalidateAll();
        detailTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here; the checks stop at the first child
        // that has some.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (detailComment.hasPendingBindings()) {
            return true;
        }
        if (detailTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches slot 0. The handler sets a bit and reports a change only when
                // fieldId is 0.
                return onCommentChange((com.quanora.home.databinding.LayoutHomeDetailCommentBinding) object, fieldId);
            case 1 :
                return onTabChange((com.quanora.home.databinding.DetailTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCommentChange(com.quanora.home.databinding.LayoutHomeDetailCommentBinding Comment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabChange(com.quanora.home.databinding.DetailTabBinding Tab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No views of this class are written. The flags are cleared and then each child binding is
        // flushed, in toolbar, comment, tab order.
        executeBindingsOn(toolbar);
        executeBindingsOn(detailComment);
        executeBindingsOn(detailTab);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): tab
        flag 2 (0x4L): null
    flag mapping end
    */
    @NonNull
    public static CommentDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted; any other tag throws.
        if (!"layout/activity_comment_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentDetailBinding(bindingComponent, view);
    }
}
