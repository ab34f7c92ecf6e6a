/*
 * Binds a layout holding a BaseWebView and an included comment header, passing its
 * CommentDetailModel down to the header binding. It observes no fields itself; setDetail or
 * invalidateAll set a dirty bit, and executeBindings forwards the model through head.setDetail and
 * then runs the header's pending work in the same pass.
 */
package com.quanora.home.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CommentWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The root in slot 0 includes item_home_comment_head, whose binding lands in slot 1; web
        // is located by its view id into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"item_home_comment_head"},
                new int[]{1}, new int[]{com.quanora.home.R.layout.item_home_comment_head});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.web, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.quanora.common.widget.BaseWebView web;
    @Nullable
    private final com.quanora.home.databinding.CommentHeadBinding head;
    // variables
    @Nullable
    private com.quanora.home.model.item.CommentDetailModel mDetail;

    // dirty flag
    private long mDirtyFlags = -1L;

    public CommentWebViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.head = (com.quanora.home.databinding.CommentHeadBinding) bindings[1];
        // head is registered as a child binding of this one.
        setContainedBinding(this.head);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.web = (com.quanora.common.widget.BaseWebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidate; head is invalidated as well so both rebuild in the same
            // pass.
            mDirtyFlags = 2L;
        }
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the header has unapplied changes.
        return false
            || head.hasPendingBindings()
        ;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setDetail((com.quanora.home.model.item.CommentDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@Nullable com.quanora.home.model.item.CommentDetailModel Detail) {
        this.mDetail = Detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.home.model.item.CommentDetailModel detail = mDetail;

        // 0x3 covers setDetail (0x1) and invalidateAll (0x2), so the header receives the model,
        // null included, in either case.
        if ((dirtyFlags & 0x3L) != 0) {

            this.head.setDetail(detail);
        }
        // Runs outside the mask so changes from the header's own observables are applied even when
        // this binding has no dirty bits.
        executeBindingsOn(head);
    }
    @NonNull
    public static CommentWebViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the item_home_comment_webview layout tag is accepted; anything
        // else throws RuntimeException.
        if (!"layout/item_home_comment_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentWebViewBinding(bindingComponent, view);
    }
}
