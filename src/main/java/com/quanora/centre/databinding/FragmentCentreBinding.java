/*
 * Binds the centre fragment, whose root CentreHeaderLayout holds a content LinearLayout with three
 * included sections (core, dynamic and function), plus three views looked up by id. The super
 * constructor reserves three local field slots, and onFieldChange maps each of them to one section
 * and to its own dirty bit. setCentreModel sets bit 0x10, notifies property 23 and requests a
 * rebind. executeBindings passes the centre model to the core section when 0x10 or the
 * full-invalidation bit 0x20 is set, then executes all three sections.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.CentreDataModel;
import com.quanora.centre.model.CentreModel;
import com.quanora.centre.widget.CentreHeaderLayout;
import com.quanora.user.widget.SquareImageView;

public class FragmentCentreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the header root, 1 the content layout, 2 to 4 the core, dynamic and
        // function includes, and 5 to 7 the views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // All three includes sit under slot 1, the content layout, in the order core, dynamic,
        // function.
        sIncludes.setIncludes(1,
            new String[]{"include_centre_core", "include_centre_dynamic", "include_centre_function"},
            new int[]{2, 3, 4},
            new int[]{R.layout.include_centre_core, R.layout.include_centre_dynamic, R.layout.include_centre_function});

        // relative maps to slot 5, title_tv to 6 and settings_iv to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.relative, 5);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.title_tv, 6);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.settings_iv, 7);
    }

    /**
     * Bits: 0x1 means the dynamic section changed, 0x2 the function section, 0x4 the core section,
     * 0x10 means centreModel was set and 0x20 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    public final IncludeCentreCoreBinding coreLayout;
    @Nullable
    public final IncludeCentreDynamicBinding dynamicLayout;
    @Nullable
    public final IncludeCentreFunctionBinding functionLayout;
    @NonNull
    private final CentreHeaderLayout headerLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final SquareImageView avatarImage;
    @NonNull
    public final TextView titleText;

    @Nullable
    private CentreDataModel centreDataModel;
    @Nullable
    private CentreModel centreModel;

    public FragmentCentreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of local field slots, which matches the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.coreLayout = (IncludeCentreCoreBinding) bindings[2];
        setContainedBinding(this.coreLayout);
        this.dynamicLayout = (IncludeCentreDynamicBinding) bindings[3];
        setContainedBinding(this.dynamicLayout);
        this.functionLayout = (IncludeCentreFunctionBinding) bindings[4];
        setContainedBinding(this.functionLayout);
        this.headerLayout = (CentreHeaderLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[5];
        this.avatarImage = (SquareImageView) bindings[7];
        this.titleText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20; against the mask 0x30 in executeBindings, that makes the next pass
            // push the centre model into the core section.
            mDirtyFlags = 0x20L;
        }
        // Invalidates all three included sections as well, outside the lock.
        coreLayout.invalidateAll();
        dynamicLayout.invalidateAll();
        functionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as any section has pending work, checking core, then dynamic, then
        // function.
        if (coreLayout.hasPendingBindings()) {
            return true;
        }
        if (dynamicLayout.hasPendingBindings()) {
            return true;
        }
        if (functionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 35 selects the centre data model and 23 the centre model; any other id returns false.
        if (35 == variableId) {
            setCentreDataModel((CentreDataModel) variable);
        } else if (23 == variableId) {
            setCentreModel((CentreModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCentreDataModel(@Nullable CentreDataModel centreDataModel) {
        this.centreDataModel = centreDataModel;
    }

    @Nullable
    public CentreDataModel getCentreDataModel() {
        return centreDataModel;
    }

    @Nullable
    public CentreModel getCentreModel() {
        return centreModel;
    }

    public void setCentreModel(@Nullable CentreModel centreModel) {
        this.centreModel = centreModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies under id 23, the same id setVariable uses for this model.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the dynamic section, 1 the function section and 2 the core section; an unknown
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onDynamicChange((IncludeCentreDynamicBinding) object, fieldId);
            case 1 :
                return onFunctionChange((IncludeCentreFunctionBinding) object, fieldId);
            case 2 :
                return onCoreChange((IncludeCentreCoreBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDynamicChange(IncludeCentreDynamicBinding DynamicLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other field id leaves the flags
        // unchanged and returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFunctionChange(IncludeCentreFunctionBinding FunctionLayout, int fieldId) {
        // Same rule as the dynamic section, but it sets bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCoreChange(IncludeCentreCoreBinding CoreLayout, int fieldId) {
        // Same rule again, setting bit 0x4 for the core section.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CentreModel centreModel = this.centreModel;
        // 0x30 covers setCentreModel (0x10) and invalidateAll (0x20). The section bits 0x1 to 0x4
        // fall outside this mask, so a section change alone skips this call and only leads to the
        // executes below.
        if ((dirtyFlags & 0x30L) != 0) {
            this.coreLayout.setCentreModel(centreModel);
        }
        // Runs after setCentreModel so the core section binds the new model in this same pass.
        executeBindingsOn(coreLayout);
        executeBindingsOn(dynamicLayout);
        executeBindingsOn(functionLayout);
    }

    @NonNull
    public static FragmentCentreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag "layout/fragment_centre_0"; any other tag, or null, throws a
        // RuntimeException.
        if (!"layout/fragment_centre_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCentreBinding(bindingComponent, view);
    }
}
