/*
 * Binds a settings row layout to a SettingModel, showing its name and title in two text views and
 * forwarding row clicks to the model. A bit mask of dirty flags records what changed: setModel,
 * invalidateAll and the observable-field callbacks set bits, requestRebind schedules work, and
 * executeBindings clears the mask and refreshes only the views whose bits are set. The two
 * ObservableField values are re-registered on every relevant pass, so replacing the model moves
 * change tracking to the new fields.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.SettingModel;

public class SettingItemBinding extends ViewDataBinding implements OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is looked up by id, at index 3 of the four mapped views; indices 0 to 2
        // hold the root layout and the two text views.
        sViewsWithIds.put(R.id.image, 3);
    }
    
    @NonNull
    public final ImageView image;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView nameView;

    @Nullable
    private SettingModel model;
    @Nullable
    private final View.OnClickListener mCallback0;
    /**
     * Bits: 0x1 name field changed, 0x2 title field changed, 0x4 model replaced, 0x8 full refresh
     * including the click listener.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {

        synchronized(this) {
                // 0x8 alone is enough for a full refresh, because the name mask 0xd and the title
                // mask 0xe both include it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public SettingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots: slot 0 for the name field and slot 1 for the title
        // field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[3];
        itemLayout = (RelativeLayout) bindings[0];
        itemLayout.setTag(null);
        titleView = (TextView) bindings[1];
        titleView.setTag(null);
        nameView = (TextView) bindings[2];
        nameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new OnClickListener(this, 1);
        // Sets every bit path so the first pass attaches the click listener and fills both texts.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 43 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (43 == variableId) {
            setModel((SettingModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable SettingModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId matches the slot passed to updateRegistration in executeBindings.
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<String> ModelName, int fieldId) {
        // fieldId 0 is the whole-value change that an ObservableField reports when it is set;
        // other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so changes made during this pass set
            // fresh bits and cause another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> modelTitle = null;
        ObservableField<String> modelName = null;
        SettingModel model = this.model;
        java.lang.String modelTitleGet = null;
        java.lang.String modelNameGet = null;

        // Example: after setModel only, the mask is 0x4; 0x4&0xd and 0x4&0xe are nonzero, so both
        // texts refresh, but 0x4&0x8 is 0, so the listener is not set again.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read Model.name
                        modelName = model.getName();
                    }
                    // Registering with null when the model is null drops tracking of the previous
                    // model's field.
                    updateRegistration(0, modelName);

                if (modelName != null) {
                    // read Model.name.get()
                    modelNameGet = modelName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read Model.title
                        modelTitle = model.getTitle();
                    }
                    updateRegistration(1, modelTitle);

                if (modelTitle != null) {
                    // read Model.title.get()
                    modelTitleGet = modelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener instance never changes, so it is attached only on a full refresh.
            this.itemLayout.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, modelTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.nameView, modelNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // model
        SettingModel model = this.model;
        // model != null
        boolean modelNotNull = false;



        // The model is read at click time, so clicks follow the current model; with no model a
        // click does nothing, and sourceId is not used.
        modelNotNull = (model) != (null);
        if (modelNotNull) {


            model.onClickListen(view);
        }
    }
    @NonNull
    public static SettingItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's tag is rejected before any views are mapped.
        if (!"layout/layout_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingItemBinding(bindingComponent, view);
    }
}
