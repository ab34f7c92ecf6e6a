/*
 * Binds one EssenceItemModel to a layout of a FrameLayout root and one TextView, and keeps the
 * text in step with the model's observable content string. Setting the item, or a change reported
 * by the content field, sets bits in dirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, re-registers a listener on the current content field and
 * writes its value into the text view. The constructor ends with invalidateAll, so the first
 * binding pass fills the view.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanora.find.BR;
import com.quanora.find.topic.model.item.EssenceItemModel;

public class EssenceItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView contentView;
    /**
     * Bits: 0x1 means the content field changed, 0x2 means the item was replaced and 0x4 forces a
     * full rebind. Starting at -1 makes every bit read dirty until invalidateAll in the
     * constructor narrows it to 0x4.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private EssenceItemModel item;

    public EssenceItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observable slots this binding can register; only slot 0, for the
        // content field, is used.
        super(bindingComponent, root, 1);
        // Collects 2 views: index 0 is the root and index 1 is the text view. Both lookup tables
        // are null, so no view is found by id and no layout is included.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone passes both 0x7 tests in executeBindings, so
            // every step runs on the next pass.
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
        // 16 is the id this binding uses for its item variable; any other id leaves the binding
        // untouched and returns false.
        if (16 == variableId) {
            setItem((EssenceItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable EssenceItemModel Item) {
        this.item = Item;
        synchronized (this) {
            // 0x2 makes executeBindings read content again from the new item, or from nothing when
            // the item is null.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 only ever holds the content field registered in executeBindings, which is
                // why the cast to ObservableField<String> holds.
                return onChangeContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContent(ObservableField<String> Content, int fieldId) {
        // Only a change reported for the whole object (BR._all) marks the binding dirty; any other
        // property id returns false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String contentGet = null;
        ObservableField<String> content = null;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EssenceItemModel item = this.item;


        // 0x7 covers all three bits; for example, dirtyFlags 0x2 after setItem passes and the text
        // is loaded again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.content
                    content = item.getContent();
                }
            // Moves the slot 0 listener to the current content field, or drops it when content is
            // null, so set calls on a replaced item's field stop marking this binding.
            updateRegistration(0, content);


            if (content != null) {
                // read item.content.get()
                contentGet = content.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null item or null content, contentGet stays null and null is passed as the
            // text.
            TextViewBindingAdapter.setText(this.contentView, contentGet);
        }
    }

    @NonNull
    public static EssenceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted; any other tag,
        // including null, throws before any binding is built.
        if (!"layout/item_essence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EssenceItemBinding(bindingComponent, view);
    }
}
