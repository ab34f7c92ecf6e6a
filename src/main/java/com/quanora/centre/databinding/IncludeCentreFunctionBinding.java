/*
 * Maps the root LinearLayout of include_centre_function and its five views (two rows, a
 * RadioButton and two TextViews) into fields without setting any text or state on them. The
 * constructor resolves them through mapBindings with the id table from the static block, then
 * calls invalidateAll to mark a pass as pending and request it. executeBindings only takes and
 * clears the dirty word. bind attaches to an inflated view and rejects a root whose tag is not
 * this layout's.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quanora.centre.R;

/**
 * Binds include_centre_function: the rows identity and friends, the update button and the version texts. No variables.
 */
public class IncludeCentreFunctionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 5, after the root in slot 0, which is why 6 is passed to
        // mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_identity, 1);
        sViewsWithIds.put(R.id.my_friends, 2);
        sViewsWithIds.put(R.id.upload, 3);
        sViewsWithIds.put(R.id.version, 4);
        sViewsWithIds.put(R.id.version_dev, 5);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout myIdentity;
    @NonNull
    public final RelativeLayout myFriends;
    @NonNull
    public final RadioButton upload;
    @NonNull
    public final TextView version;
    @NonNull
    public final TextView versionDev;

    public IncludeCentreFunctionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myIdentity = (RelativeLayout) bindings[1];
        this.myFriends = (RelativeLayout) bindings[2];
        this.upload = (RadioButton) bindings[3];
        this.version = (TextView) bindings[4];
        this.versionDev = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending pass. The exact bit matters only to expressions,
            // and executeBindings here evaluates none.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock that invalidateAll also takes means a flag set
            // after this point is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeCentreFunctionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails too, because equals on the literal returns false for null. The thrown
        // message prints the tag that was found.
        if (!"layout/include_centre_function_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCentreFunctionBinding(bindingComponent, view);
    }
}
