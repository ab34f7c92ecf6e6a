/*
 * Binds a row of six hot-search text views to the first six entries of the model's observable
 * string list, and passes the matching entry to hotClick when one is tapped. setModel, a change to
 * that list and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * reads and clears the bits under the object lock, refreshes all six texts whenever any bit is
 * set, and attaches the listeners only on a full rebind. Each listener carries a source id from 1
 * to 6 that _internalCallbackOnClick turns into list index id minus one, read when the click
 * happens.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quanora.search.model.MainSearchModel;

public class SearchHotBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, all seven views are located only by their binding tags, which the
        // constructor clears afterwards.
        sViewsWithIds = null;
    }

    @NonNull
    private final FlexboxLayout hotContainer;
    @NonNull
    private final TextView hotView1;
    @NonNull
    private final TextView hotView2;
    @NonNull
    private final TextView hotView3;
    @NonNull
    private final TextView hotView4;
    @NonNull
    private final TextView hotView5;
    @NonNull
    private final TextView hotView6;
    @Nullable
    private MainSearchModel model;
    // dirty bits: 0x1 hot list, 0x2 model, 0x4 full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener1;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener5;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener4;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener6;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener2;
    @Nullable
    private final android.view.View.OnClickListener hotClickListener3;

    public SearchHotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, holds the hot list.
        super(bindingComponent, root, 1);
        // Seven views fill bindings[0..6]: the FlexboxLayout at 0 and the text views 1 through 6
        // at matching indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.hotContainer = (FlexboxLayout) bindings[0];
        this.hotContainer.setTag(null);
        this.hotView1 = (TextView) bindings[1];
        this.hotView1.setTag(null);
        this.hotView2 = (TextView) bindings[2];
        this.hotView2.setTag(null);
        this.hotView3 = (TextView) bindings[3];
        this.hotView3.setTag(null);
        this.hotView4 = (TextView) bindings[4];
        this.hotView4.setTag(null);
        this.hotView5 = (TextView) bindings[5];
        this.hotView5.setTag(null);
        this.hotView6 = (TextView) bindings[6];
        this.hotView6.setTag(null);
        setRootTag(root);
        // listeners
        hotClickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        hotClickListener5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        hotClickListener4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        hotClickListener6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        hotClickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        hotClickListener3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit, so the first pass also attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x4; no updates are lost, because 0x4 alone triggers
            // every refresh in executeBindings.
            mDirtyFlags = 0x4;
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
        boolean variableSet = true;
        // Only variable id 35 is handled; any other id returns false, and a non-MainSearchModel
        // value fails the cast.
        if (35 == variableId) {
            setModel((MainSearchModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MainSearchModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x2 forces the list to be reread from the new model and reregistered.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast is unchecked; slot 0 only ever holds the list registered in
                // executeBindings.
                return onHotChanged((ObservableArrayList<String>) object, fieldId);
        }
        return false;
    }

    private boolean onHotChanged(ObservableArrayList<String> Hot, int fieldId) {
        // List observers report every add, remove or set with field id 0, so any change to the
        // list contents marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset atomically, so a list change during this pass schedules
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hotGet = null;
        String modelHotGet1 = null;
        java.lang.String hotGet0 = null;
        MainSearchModel model = this.model;
        java.lang.String modelHotGet0 = null;
        ObservableArrayList<String> hot = null;
        String modelHotGet2 = null;
        String modelHotGet3 = null;

        // Any bit rereads all six entries, because a single list change can shift every position.
        if ((dirtyFlags & 0x7L) != 0) {


            if (model != null) {
                // read model.Hot
                hot = model.getHot();
            }
            // Re-points the slot-0 listener at the current list, or drops it when the model or
            // list is null.
            updateRegistration(0, hot);


            // getFromList returns null for an index past the end; for example, with the list [a,
            // b, c], views 1 to 3 show a, b, c and views 4 to 6 get null text.
            if (hot != null) {
                // read model.Hot.get(1)
                hotGet = getFromList(hot, 1);
                // read model.Hot.get(4)
                modelHotGet1 = getFromList(hot, 4);
                // read model.Hot.get(3)
                hotGet0 = getFromList(hot, 3);
                // read model.Hot.get(2)
                modelHotGet0 = getFromList(hot, 2);
                // read model.Hot.get(5)
                modelHotGet2 = getFromList(hot, 5);
                // read model.Hot.get(0)
                modelHotGet3 = getFromList(hot, 0);
            }
        }
        // The listeners are fixed objects, so they are attached only on a full rebind and not on
        // every list change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.hotView1.setOnClickListener(hotClickListener1);
            this.hotView2.setOnClickListener(hotClickListener2);
            this.hotView3.setOnClickListener(hotClickListener3);
            this.hotView4.setOnClickListener(hotClickListener4);
            this.hotView5.setOnClickListener(hotClickListener5);
            this.hotView6.setOnClickListener(hotClickListener6);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The local names do not follow the indices: hotView1 shows index 0, hotView2 index 1,
            // hotView3 index 2, hotView4 index 3, hotView5 index 4 and hotView6 index 5.
            TextViewBindingAdapter.setText(this.hotView1, modelHotGet3);
            TextViewBindingAdapter.setText(this.hotView2, hotGet);
            TextViewBindingAdapter.setText(this.hotView3, modelHotGet0);
            TextViewBindingAdapter.setText(this.hotView4, hotGet0);
            TextViewBindingAdapter.setText(this.hotView5, modelHotGet1);
            TextViewBindingAdapter.setText(this.hotView6, modelHotGet2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;


                // A single read of the field into a local keeps the null check and the call on the
                // same model object.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // The list is read at click time, so the entry passed reflects its current
                    // contents even before the next rebind.
                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 1 passes index 0; if the list has shrunk below that index,
                        // getFromList yields null and hotClick receives null.
                        model.hotClick(getFromList(modelHot, 0));
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 2 passes index 1, which is the entry shown in hotView2.
                        model.hotClick(getFromList(modelHot, 1));
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 3 passes index 2; each case follows the same pattern of index
                        // equal to id minus one.
                        model.hotClick(getFromList(modelHot, 2));
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 4 passes index 3, the text shown in hotView4.
                        model.hotClick(getFromList(modelHot, 3));
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 5 passes index 4, the text shown in hotView5.
                        model.hotClick(getFromList(modelHot, 4));
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.Hot
                ObservableArrayList<String> modelHot = null;
                // model
                MainSearchModel model = this.model;
                // model.Hot != null
                boolean modelHotJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelHot = model.getHot();

                    modelHotJavaLangObjectNull = (modelHot) != (null);
                    if (modelHotJavaLangObjectNull) {




                        // Source id 6 passes index 5, the last slot; any entries past the sixth
                        // are never shown or clicked here.
                        model.hotClick(getFromList(modelHot, 5));
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static SearchHotBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag names this layout, so a mismatched view
        // never reaches the casts in the constructor.
        if (!"layout/layout_search_hot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHotBinding(bindingComponent, view);
    }
}
