/*
 * Drives the visibility of three views from three ObservableBoolean fields of an AddTagModel.
 * setModel, invalidateAll and onFieldChange only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the fields whose
 * bits are set, registers a listener on each one and sets the matching view to VISIBLE or GONE. A
 * change to any registered field comes back through onFieldChange by its slot number and marks
 * just that field's bit.
 */
package com.quanora.user.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds activity_user_rich_add_tag. model (id 35) shows the frequent-tag label while
 * model.commonTag is set, the report-tag row while model.uploadTags is set and the result list
 * while model.hasResult is set.
 */
public class ActivityUserRichAddTagBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views, so mapBindings finds all four views by their
     * binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView commonTagText;
    @NonNull
    public final android.widget.TextView notTag;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;
    /**
     * Null until setModel is called; executeBindings then treats all three flags as false.
     */
    @Nullable
    private com.quanora.user.richtext.model.AddTagModel model;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives while
            // views are being set marks a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.user.richtext.model.AddTagModel model = this.model;
        android.databinding.ObservableBoolean modelUploadTags = null;
        android.databinding.ObservableBoolean modelHasResult = null;
        android.databinding.ObservableBoolean modelCommonTag = null;
        int notTagVisibility = 0;
        int recyclerVisibility = 0;
        int commonTagTextVisibility = 0;

        // 0x19 = uploadTags changed (0x1), new model (0x8) or full refresh (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
            // With no model the field stays null and the view ends up hidden rather than failing.
            if (model != null) {
                modelUploadTags = model.getUploadTags();
            }
            // Puts slot 0 on the current field, replacing the listener on any earlier model's
            // field; a null field only drops the old one.
            updateRegistration(0, modelUploadTags);
            // A null field and a false value both give GONE.
            boolean uploadTags = modelUploadTags != null && modelUploadTags.get();
            notTagVisibility = uploadTags ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x1a = hasResult changed (0x2), new model (0x8) or full refresh (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {
            if (model != null) {
                modelHasResult = model.getHasResult();
            }
            updateRegistration(1, modelHasResult);
            boolean hasResult = modelHasResult != null && modelHasResult.get();
            recyclerVisibility = hasResult ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x1c = commonTag changed (0x4), new model (0x8) or full refresh (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {
            if (model != null) {
                modelCommonTag = model.getCommonTag();
            }
            updateRegistration(2, modelCommonTag);
            boolean commonTag = modelCommonTag != null && modelCommonTag.get();
            commonTagTextVisibility = commonTag ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The same masks guard each setter, so a view whose input did not change is left alone.
        // For example, dirtyFlags 0x4 touches only commonTagText.
        if ((dirtyFlags & 0x19L) != 0) {
            this.notTag.setVisibility(notTagVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.recycler.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.commonTagText.setVisibility(commonTagTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): model.uploadTags
        flag 1 (0x2L): model.hasResult
        flag 2 (0x4L): model.commonTag
        flag 3 (0x8L): model
        flag 4 (0x10L): null
      flag mapping end*/
    public ActivityUserRichAddTagBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observable slots: uploadTags, hasResult and commonTag.
        super(bindingComponent, root, 3);
        // Four slots, whose indices fix the fields below: 0 root, 1 commonTagText, 2 notTag, 3
        // recycler.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commonTagText = (android.widget.TextView) bindings[1];
        this.commonTagText.setTag(null);
        this.notTag = (android.widget.TextView) bindings[2];
        this.notTag.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[3];
        this.recycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside all three masks, so a full refresh re-reads every field.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // 35 is the model variable's id; any other id is refused and returns false.
        if (35 == variableId) {
            setModel((com.quanora.user.richtext.model.AddTagModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.quanora.user.richtext.model.AddTagModel model) {
        this.model = model;
        synchronized(this) {
            // 0x8 is also in all three masks, so a new model re-reads and re-registers all three
            // fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        // The views change only when executeBindings runs, not in this call.
        super.requestRebind();
    }

    @Nullable
    public com.quanora.user.richtext.model.AddTagModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableBoolean.set reports fieldId 0, the whole-object change; any other field id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        // The slot number matches the index given to updateRegistration: 0 uploadTags, 1
        // hasResult, 2 commonTag. Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    @NonNull
    public static ActivityUserRichAddTagBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with a missing or different tag is rejected before any mapping is done.
        if (!"layout/activity_user_rich_add_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserRichAddTagBinding(bindingComponent, view);
    }
}
