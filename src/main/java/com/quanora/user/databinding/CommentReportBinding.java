/*
 * Binds the comment report screen's layout, which holds no variables of its own, so its work is
 * mapping views and forwarding refreshes to the included toolbar binding. The constructor maps the
 * views once and triggers a full invalidation. After that, executeBindings only clears the flags
 * and runs the toolbar's pending bindings.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;

public class CommentReportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final EditText commentEdit;
    @Nullable
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final ImageView relativeImage;
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Only two bits are ever set: 0x2 by invalidateAll and 0x1 by onToolbarChanged.
     */
    private long dirtyFlags;
    @NonNull
    private final ScrollView scrollContainer;
    @NonNull
    private final LinearLayout contentLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // Seven slots. The toolbar include sits inside the view in slot 1 and fills slot 2, while
        // views found by id fill slots 3 to 6.
        includedLayouts.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(com.aihayou.wanbei.R.id.recycler, 3);
        viewIds.put(R.id.commentEditText, 4);
        viewIds.put(com.aihayou.wanbei.R.id.login, 5);
        viewIds.put(R.id.img_relatice, 6);
    }

    public CommentReportBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable local field, which matches the single case 0 handled in onFieldChange.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Slots 0 and 1 are the tagged scroll view and content layout; their tags are cleared
        // after mapping.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, CommentReportBinding.includedLayouts, CommentReportBinding.viewIds);
        this.commentEdit = (EditText) bindings[4];
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        this.setContainedBinding((ViewDataBinding) this.toolbar);
        this.relativeImage = (ImageView) bindings[6];
        this.loginButton = (TextView) bindings[5];
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, and it also invalidates the toolbar so both redraw.
            this.dirtyFlags = 2L;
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
        // The toolbar's pending state counts as this binding's, so a caller polling this sees the
        // child's work too.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean variableChanged = false;
        switch (localFieldId) {
            case 0: {
                variableChanged = this.onToolbarChanged((LayoutToolbarBinding) object, fieldId);
                break;
            }
        }
        return variableChanged;
    }

    private boolean onToolbarChanged(final LayoutToolbarBinding object, final int fieldId) {
        // Only a whole-value change (field id 0) sets bit 0x1. Other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are cleared under the lock even though no view here depends on them. The
            // only visible work is running the toolbar's bindings.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        this.executeBindingsOn((ViewDataBinding) this.toolbar);
    }

    @NonNull
    public static CommentReportBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any root view whose tag does not name this layout, throwing with the actual tag.
        if (!"layout/activity_comment_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentReportBinding(bindingComponent, view);
    }
}
