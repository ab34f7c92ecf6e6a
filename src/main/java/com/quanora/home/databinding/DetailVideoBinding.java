/*
 * Builds a detail video item from four included layouts (head, text, video and tail) and passes
 * one DetailVideoModel to each of them. The only view owned directly is the root. setModel sets
 * bit 0x1, and invalidateAll sets 0x2 and also invalidates every child. executeBindings pushes the
 * model down and then runs each child's bindings in the same pass. hasPendingBindings reports work
 * if this binding or any child has some.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;
import com.quanora.home.model.item.DetailVideoModel;

public class DetailVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    static {
        // The includes sit under the root at index 0 and take indices 1 to 4, in the same order as
        // the layout names and resource ids.
        sIncludes.setIncludes(0,
            new String[] {"item_home_detail_head", "layout_home_item_text", "layout_home_detail_item_video", "item_home_detail_tail"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.item_home_detail_head, R.layout.layout_home_item_text, R.layout.layout_home_detail_item_video, R.layout.item_home_detail_tail});
    }
    @NonNull
    public final android.widget.LinearLayout root;
    @Nullable
    private final DetailHeadBinding headBinding;
    @Nullable
    private final HomeItemTextBinding textBinding;
    @Nullable
    private final LayoutHomeDetailItemVideoBinding videoBinding;
    @Nullable
    private final DetailTailBinding tailBinding;

    public DetailVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five entries: the root at 0 and the four included child bindings at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.headBinding = (DetailHeadBinding) bindings[1];
        // Registering the child as contained sends its rebind requests through this binding, so
        // one pass here also serves the child.
        setContainedBinding(this.headBinding);
        this.textBinding = (HomeItemTextBinding) bindings[2];
        setContainedBinding(this.textBinding);
        this.videoBinding = (LayoutHomeDetailItemVideoBinding) bindings[3];
        setContainedBinding(this.videoBinding);
        this.tailBinding = (DetailTailBinding) bindings[4];
        setContainedBinding(this.tailBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit. The children are invalidated too, so their own views are
                // rebound when executeBindingsOn runs them.
                mDirtyFlags = 0x2L;
        }
        headBinding.invalidateAll();
        textBinding.invalidateAll();
        videoBinding.invalidateAll();
        tailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only once this binding's own flags are clear; the first pending
        // child ends the search.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        if (textBinding.hasPendingBindings()) {
            return true;
        }
        if (videoBinding.hasPendingBindings()) {
            return true;
        }
        if (tailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 53 is accepted; any other id returns false.
        if (53 == variableId) {
            setModel((com.quanora.home.model.item.DetailVideoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable DetailVideoModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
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
        com.quanora.home.model.item.DetailVideoModel model = this.model;

        // Either bit pushes the current model, possibly null, to all four children. Each child
        // takes it through its own setter, so each setter must accept a DetailVideoModel.
        if ((dirtyFlags & 0x3L) != 0) {
            headBinding.setModel(model);
            textBinding.setTextFields(model);
            videoBinding.setVideoDetails(model);
            tailBinding.setModel(model);
        }
        // batch finished
        executeBindingsOn(headBinding);
        executeBindingsOn(textBinding);
        executeBindingsOn(videoBinding);
        executeBindingsOn(tailBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private com.quanora.home.model.item.DetailVideoModel model;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static DetailVideoBinding bindView(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag, null included, throws a RuntimeException.
        if (!"layout/item_home_detail_video_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new DetailVideoBinding(bindingComponent, root);
    }
}
