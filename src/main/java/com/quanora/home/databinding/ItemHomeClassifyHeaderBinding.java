/*
 * Shows one classify header entry from an observable string map: the "icon" value is loaded into
 * an image view and the "content" value becomes the text. The map is registered as observable slot
 * 0, so any change to it sets bit 0x1 and schedules executeBindings, which reads both keys again
 * and updates both views; bit 0x2 marks a full rebind.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.common.adapter.ViewBindingAdapters;

public class ItemHomeClassifyHeaderBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView contentText;
    // variables
    @Nullable
    private android.databinding.ObservableMap<java.lang.String,java.lang.String> mMap;
    /**
     * 0x1 is a map change or replacement and 0x2 a full rebind; -1 sets every bit, so a pass is
     * pending before the first bind.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeClassifyHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot (the map) and three mapped views at indexes 0 to 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.contentText = (android.widget.TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 alone is enough because executeBindings tests the combined mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only variable id 32 is accepted; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 is the id of the map variable
        if (32 == variableId) {
            setMap((android.databinding.ObservableMap<java.lang.String,java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMap(@Nullable android.databinding.ObservableMap<java.lang.String,java.lang.String> Map) {
        // Registration comes before storing the map, so edits made to this map later set bit 0x1,
        // and a previously set map stops being watched.
        updateRegistration(0, Map);
        this.mMap = Map;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMapChanged((android.databinding.ObservableMap<java.lang.String,java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks 0x1 and returns true; other ids are ignored.
     */
    private boolean onMapChanged(android.databinding.ObservableMap<java.lang.String,java.lang.String> Map, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are copied and cleared under the lock, then both keys are read from the map held at
     * that moment.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableMap<java.lang.String,java.lang.String> map = mMap;
        java.lang.String mapGetContent = null;
        java.lang.String mapGetIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null map or a missing key leaves the value null, so the image gets a null
                // source and the text a null value; lookup uses the exact keys "content" and
                // "icon".
                if (map != null) {
                    // read map.get(content)
                    mapGetContent = map.get("content");
                    // read map.get(icon)
                    mapGetIcon = map.get("icon");
                }
        }
        // Both views are written together whenever either bit is set, even if only one of the two
        // keys changed.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.loadImageWithBorder(this.iconImage, mapGetIcon, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false, (java.lang.Integer) null, (java.lang.Integer) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, mapGetContent);
        }
    }
    /**
     * Throws a RuntimeException naming the tag unless the view's tag is exactly
     * "layout/item_home_classify_header_0".
     */
    @NonNull
    public static ItemHomeClassifyHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_home_classify_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeClassifyHeaderBinding(bindingComponent, view);
    }
}
