/*
 * Binds a clickable sort bar: the root RelativeLayout forwards taps to HeaderSortModel.onClick,
 * and the text view shows the current value of the model's showOfficial ObservableField. Dirty
 * bits are 0x1 for a change inside that field, 0x2 for a new model and 0x4 for a full rebind.
 * executeBindings re-reads model.getShowOfficial() on any of them and moves its listener
 * registration to the field it finds. Later set calls on that field then reach onFieldChange, set
 * 0x1 and trigger another pass.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class HeaderSortBarBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Index 2 is the image, found by id; the root (0) and the text (1) come from layout tags.
        VIEW_IDS.put(R.id.iv, 2);
    }

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    private final android.widget.TextView text;
    // variables
    @Nullable
    private com.quanora.home.model.function.HeaderSortModel model;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    // General Variables
    private long dirtyFlags = -1;

    public HeaderSortBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field 0, which holds showOfficial.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS);
        this.icon = (android.widget.ImageView) bindings[2];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.text = (android.widget.TextView) bindings[1];
        this.text.setTag(null);

        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 35 routes to setModel; a value of another type throws ClassCastException, and other
        // ids return false.
        if (35 == variableId) {
            setModel((com.quanora.home.model.function.HeaderSortModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.quanora.home.model.function.HeaderSortModel Model) {
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Called by the library when a registered observable changes; returning true makes
                // the binding schedule a rebind.
                return onChangeModelShowOfficial((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelShowOfficial(android.databinding.ObservableField<java.lang.String> ModelShowOfficial, int fieldId) {
        // property id 0 signals a change of the whole field
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets only 0x1, so the next pass re-reads the field value but leaves the
                    // click listener alone.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelShowOfficialGet = null;
        com.quanora.home.model.function.HeaderSortModel model = this.model;
        android.databinding.ObservableField<java.lang.String> modelShowOfficial = null;

        // Any of the three bits leads here, because a new model, a new field value or a full
        // rebind can each change the shown text.
        if ((dirtyFlags & 0x7L) != 0) {


            if (model != null) {
                // read model.showOfficial
                modelShowOfficial = model.getShowOfficial();
            }
            // Called even when modelShowOfficial is null, which drops the listener on the previous
            // field so that field no longer dirties this binding.
            updateRegistration(0, modelShowOfficial);


            // For example, if the field holds "A" the text shows "A"; a later set("B") on it
            // passes through onChangeModelShowOfficial with 0x1, and the next pass shows "B". A
            // null model or null field leaves the text null.
            if (modelShowOfficial != null) {
                // read model.showOfficial.get()
                modelShowOfficialGet = modelShowOfficial.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind; it stays valid when the model is replaced because
            // the handler reads this.model at tap time.
            this.root.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelShowOfficialGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        com.quanora.home.model.function.HeaderSortModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        // A null model makes the tap do nothing; otherwise the tapped view is passed on to the
        // model.
        if (modelJavaLangObjectNull) {



            model.onClick(view);
        }
    }

    @NonNull
    public static HeaderSortBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/header_sort_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderSortBarBinding(bindingComponent, view);
    }

}
