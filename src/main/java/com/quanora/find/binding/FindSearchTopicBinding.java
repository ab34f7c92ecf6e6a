/*
 * Binds a search screen whose root LinearLayout includes a header bar binding and holds a
 * RecyclerView. A FindSearchTopicModel passed to setModel (or to setVariable with id 35) is stored
 * and forwarded to the header during the next executeBindings. Dirty bits use 1 for a change in
 * the header binding, 2 for a new model and 4 for a full refresh. The parent and the header
 * binding share state: invalidation, pending checks and execution all cascade into the header.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.find.R;
import com.quanora.find.topic.model.FindSearchTopicModel;
import com.quanora.user.databinding.HeaderRichBarBinding;

public class FindSearchTopicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @Nullable
    public final com.quanora.user.databinding.HeaderRichBarBinding headerBar;
    @Nullable
    private FindSearchTopicModel model;

    static {
        // The root slot 0 includes header_rich_bar, and its binding lands at index 1 of the
        // three-slot mapBindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"header_rich_bar"}, new int[]{1}, new int[]{R.layout.header_rich_bar});
        sViewsWithIds = new SparseIntArray();
        // The recycler takes index 2. It is reached by id, not by tag, so its tag is left alone.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.recycler, 2);
    }

    @NonNull
    public static com.quanora.find.binding.FindSearchTopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_find_search_topic_0".equals(view.getTag())) {
            return new com.quanora.find.binding.FindSearchTopicBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public FindSearchTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed: the header binding at local id 0, which onFieldChange
        // dispatches.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headerBar = (HeaderRichBarBinding) bindings[1];
        this.setContainedBinding(this.headerBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only bit 4. The header is invalidated as well, so both levels
            // redraw in the next pass.
            this.mDirtyFlags = 4L;
        }
        this.headerBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Work still pending in the header also counts as pending here.
        if (this.headerBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 35 is accepted. Any other id returns false and leaves the model untouched.
        if (35 == variableId) {
            this.setModel((FindSearchTopicModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable FindSearchTopicModel model) {
        // The model is stored before the flag is raised, so a pass triggered by requestRebind
        // reads the new value.
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(35);
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHeaderBar((HeaderRichBarBinding) object, fieldId);
        }

        return false;
    }

    private boolean onChangeHeaderBar(HeaderRichBarBinding headerBar, int fieldId) {
        // Field id 0 signals a change in the child binding as a whole. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FindSearchTopicModel model = this.model;
        // The mask 6 is 4|2, so the header gets the model after setModel or a full refresh. When
        // only the header's own bit is set, 1 & 6 is 0 and the push is skipped.
        if ((dirtyFlags & 6L) != 0L) {
            this.headerBar.setModel(model);
        }

        // Runs the header's pending bindings in the same pass, after it has received the model.
        executeBindingsOn(headerBar);
    }
}
