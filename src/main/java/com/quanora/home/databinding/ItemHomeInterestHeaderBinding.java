/*
 * Binds a header row showing an icon and a title taken from an observable string map. setData
 * registers the map in observed slot 0, so both replacing the map and changes made inside it set
 * bit 1 and schedule a rebind. executeBindings then reads the "icon" and "content" keys and pushes
 * them to the image loader and to the title text. With no map set, both values are null.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeInterestHeaderBinding extends android.databinding.ViewDataBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no extra id-only views; all three views come from layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    // variables
    @Nullable
    private android.databinding.ObservableMap<String, String> data;
    /**
     * Bit 1 marks a data change and bit 2 full invalidation; -1 keeps every bit set until the
     * constructor's invalidateAll.
     */
    private long pendingFlags = -1L;

    public ItemHomeInterestHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot, slot 0, is reserved for the data map.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is inside mask 3 in executeBindings, so full invalidation reloads both the
                // icon and the title.
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 32 is accepted, as the data map; any other id returns false.
        if (32 == variableId) {
            setData((android.databinding.ObservableMap<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.String> data) {
        // Registering before storing moves observation from the old map to the new one; passing
        // null unregisters, so later edits to the old map no longer trigger rebinds.
        updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the data map; events from other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeData((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(android.databinding.ObservableMap<java.lang.String, java.lang.String> Data, int fieldId) {
        // Only field id 0 is acted on; an event with any other field id returns false and does not
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a map update that arrives
            // during binding sets bit 1 again for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        android.databinding.ObservableMap<java.lang.String, java.lang.String> data = this.data;
        java.lang.String dataContent = null;
        java.lang.String dataIcon = null;

        if ((dirtyFlags & 3L) != 0) {


            // A null map leaves both keys null; a missing key also yields null from the map
            // lookup.
            if (data != null) {
                // read Data.get(content)
                dataContent = data.get("content");
                // read Data.get(icon)
                dataIcon = data.get("icon");
            }
        }
        // The same mask is tested twice, so the reads above and the view updates here always run
        // together.
        if ((dirtyFlags & 3L) != 0) {

            // The "icon" value is passed as the image source, with the loader's remaining options
            // fixed at null or false.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.iconView, dataIcon, null, null, null, false, (java.lang.Integer) null, (java.lang.Integer) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataContent);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemHomeInterestHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards against binding a view inflated from a different layout; a mismatch
        // or null tag throws.
        if (!"layout/item_home_interest_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeInterestHeaderBinding(bindingComponent, view);
    }
}
