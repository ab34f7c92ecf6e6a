/*
 * Wraps an inflated web-page screen layout, finding its root LinearLayout, back and more icons,
 * close and title texts and BaseWebView once through mapBindings and exposing them as fields. No
 * variables or observables are bound, so the rebind cycle only moves the dirty flag. The
 * constructor sets the flag through invalidateAll, and executeBindings clears it without touching
 * any view. bind checks the root's tag before building the object.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class ActivityBaseWebBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the bindings array; slot 0 is left for the root, which
        // mapBindings finds by its tag rather than by id.
        sViewsWithIds.put(R.id.back_iv, 1);
        sViewsWithIds.put(R.id.close_tv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.more_iv, 4);
        sViewsWithIds.put(R.id.web, 5);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView backIv;
    @NonNull
    public final android.widget.TextView closeTv;
    @NonNull
    public final android.widget.ImageView moreIv;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final com.quanora.common.widget.BaseWebView webView;

    public ActivityBaseWebBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root plus the five id-mapped views, so the casts below depend on the
        // indexes put into sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backIv = (android.widget.ImageView) bindings[1];
        this.closeTv = (android.widget.TextView) bindings[2];
        this.moreIv = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once the root is taken from the array; setRootTag below
        // then stores this binding on it.
        this.rootLayout.setTag(null);
        this.titleTv = (android.widget.TextView) bindings[3];
        this.webView = (com.quanora.common.widget.BaseWebView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the -1L start value is replaced and
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id is answered with true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock is the whole pass, since no view takes a bound value;
        // afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBaseWebBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with no tag also fails the check and
        // throws, the message then showing null.
        if (!"layout/activity_base_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseWebBinding(bindingComponent, view);
    }
}
