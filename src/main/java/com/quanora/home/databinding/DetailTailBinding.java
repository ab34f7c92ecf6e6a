/*
 * Binds the tail of a detail item: five share images whose clicks all go to the model's
 * onClickShare, and a tag container whose tag comes from the model's bindTagLinear result. Nothing
 * here is observed, so work happens only after setModel or invalidateAll set a bit in mDirtyFlags
 * and a rebind runs executeBindings. The click listeners are attached once, on a full rebind, and
 * read the current model only when a click happens, so swapping models needs no listener changes.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.home.model.item.DetailHeadModel;

public class DetailTailBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The share panel and recycler view carry no binding tags, so they are found by id and
        // placed at indices 7 and 8 of the array mapBindings returns.
        sViewsWithIds.put(R.id.third_share_pannel, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView shareImageOne;
    @NonNull
    public final android.widget.ImageView shareImageTwo;
    @NonNull
    public final android.widget.ImageView shareImageThree;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout tagLayout;
    @NonNull
    public final android.widget.LinearLayout sharePanel;
    @NonNull
    public final android.widget.ImageView shareImageFour;
    @NonNull
    public final android.widget.ImageView shareImageFive;
    @NonNull
    private final android.widget.LinearLayout root;
    // variables
    @Nullable
    private com.quanora.home.model.item.DetailHeadModel model;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailTailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing is watched for change, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // Nine entries: tag indices 0 to 6 for the root, the tag layout and the five images, plus
        // 7 and 8 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.shareImageOne = (android.widget.ImageView) bindings[3];
        this.shareImageOne.setTag(null);
        this.shareImageTwo = (android.widget.ImageView) bindings[5];
        this.shareImageTwo.setTag(null);
        this.shareImageThree = (android.widget.ImageView) bindings[6];
        this.shareImageThree.setTag(null);
        // The recycler view and share panel are found by id and carry no binding tag, so their
        // tags are left as they are.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.tagLayout = (android.widget.LinearLayout) bindings[1];
        this.tagLayout.setTag(null);
        this.sharePanel = (android.widget.LinearLayout) bindings[7];
        this.shareImageFour = (android.widget.ImageView) bindings[4];
        this.shareImageFour.setTag(null);
        this.shareImageFive = (android.widget.ImageView) bindings[2];
        this.shareImageFive.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones starting value with 0x2, so the first pass both attaches the
        // listeners and computes the tag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit and setModel sets 0x1; the mask 0x3 in
                // executeBindings reacts to either one.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 52 is accepted; any other id returns false.
        if (52 == variableId) {
            setModel((com.quanora.home.model.item.DetailHeadModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable DetailHeadModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable registrations there is never a field to react to, so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means flags set during this pass trigger a later
            // pass.
            mDirtyFlags = 0;
        }
        String modelBindTagLinear = null;
        com.quanora.home.model.item.DetailHeadModel model = this.model;

        // bindTagLinear receives the tag layout view itself and runs on every model change or full
        // rebind. With a null model it is skipped, and the tag layout's tag is then set to null.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
                // read model.bindTagLinear(tagLayout)
                modelBindTagLinear = model.bindTagLinear(tagLayout);
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on the full-rebind bit 0x2, because the listeners never depend on
            // which model is set.
            this.shareImageOne.setOnClickListener(mCallback2);
            this.shareImageTwo.setOnClickListener(mCallback4);
            this.shareImageThree.setOnClickListener(mCallback5);
            this.shareImageFour.setOnClickListener(mCallback3);
            this.shareImageFive.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The returned string becomes the view's tag, taking the place of the binding tag the
            // constructor cleared.
            this.tagLayout.setTag(modelBindTagLinear);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.quanora.home.model.item.DetailHeadModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.quanora.home.model.item.DetailHeadModel modelOnClickShareCallbackArg_0 = null;



        // The model is copied to a local first, so a concurrent setModel cannot null it between
        // the check and the call; a null model makes the click do nothing. All five ids call
        // onClickShare with the clicked view, so the model can tell the share targets apart only
        // by that view.
        switch(sourceId) {
            case 4: {
                // model
                modelOnClickShareCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnClickShareCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onClickShare(callbackArg_0);
                }
                break;
            }
            case 3: {
                // model
                modelOnClickShareCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnClickShareCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onClickShare(callbackArg_0);
                }
                break;
            }
            case 5: {
                // model
                modelOnClickShareCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnClickShareCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onClickShare(callbackArg_0);
                }
                break;
            }
            case 1: {
                // model
                modelOnClickShareCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnClickShareCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onClickShare(callbackArg_0);
                }
                break;
            }
            case 2: {
                // model
                modelOnClickShareCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnClickShareCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onClickShare(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static DetailTailBinding bindView(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag, null included, throws a RuntimeException.
        if (!"layout/item_home_detail_tail_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new DetailTailBinding(bindingComponent, root);
    }
}
