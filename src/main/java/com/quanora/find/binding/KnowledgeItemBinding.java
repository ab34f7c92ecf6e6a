/*
 * Binds one KnowledgeItemModel to a card holding an image, a title and a subtitle, with a further
 * "more" view exposed but given no data. Each of the model's three observable fields has its own
 * listener slot and dirty bit, and two more bits stand for a replaced item and a full rebind.
 * executeBindings reads only the fields whose masks match, moves listeners to the current fields
 * and writes just the views that are affected. Field changes and setItem only set bits and request
 * a rebind; all view writes happen in executeBindings.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.find.BR;
import com.quanora.find.R;
import com.quanora.find.knowledge.model.KnowledgeItemModel;

public class KnowledgeItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // Views listed here are found by resource id rather than by a binding tag; the "more" view
        // is stored at index 4.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.more, 4);
    }

    @NonNull
    private final CardView cardView;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView subTitleView;
    @NonNull
    public final TextView moreView;
    @NonNull
    public final TextView titleView;
    /**
     * Bits: 0x1 image, 0x2 subtitle, 0x4 title, 0x8 item replaced, 0x10 full rebind. It starts at
     * -1 so every bit reads dirty until invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private KnowledgeItemModel item;

    public KnowledgeItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 observable slots: 0 image, 1 subtitle, 2 title, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects 5 views by index: 0 card, 1 image, 2 title, 3 subtitle and 4 the "more" view
        // found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.subTitleView = (TextView) bindings[3];
        this.subTitleView.setTag(null);
        // The "more" view is found by id and carries no binding tag, so its tag is not cleared
        // like the others.
        this.moreView = (TextView) bindings[4];
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in each of the three masks (0x19, 0x1a, 0x1c), so a full rebind refreshes
            // all three views.
            dirtyFlags = 0x10L;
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
        // 35 is the id this binding uses for its item variable; any other id returns false and
        // changes nothing.
        if (35 == variableId) {
            setItem((KnowledgeItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable KnowledgeItemModel Item) {
        this.item = Item;
        synchronized (this) {
            // 0x8 is also in every mask, so a new item makes all three fields be read again and
            // re-registered.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the field that changed; each handler sets that field's bit. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeImage((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImage(ObservableField<String> Image, int fieldId) {
        // Only a BR._all notification sets the image bit; other ids return false without
        // requesting a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubTitle(ObservableField<String> SubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String itemImageGet = null;
        ObservableField<String> subTitle = null;
        String subTitleGet = null;
        ObservableField<String> title = null;
        String titleGet = null;
        ObservableField<String> image = null;
        // Copy and clear under the lock, so a change that arrives during this pass sets fresh bits
        // and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        KnowledgeItemModel item = this.item;


        // 0x1f is the union of all five bits; with none set, no field is read and no view is
        // written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the image bit plus item and full-rebind bits. For example, dirtyFlags 0x1
            // after the image field changes passes here but fails 0x1a and 0x1c, so only the image
            // is reloaded.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (item != null) {
                        // read item.image
                        image = item.getImage();
                    }
                // Re-pointing slot 0 at the current image field, or at null, stops a replaced
                // item's field from marking this binding.
                updateRegistration(0, image);


                if (image != null) {
                    // read item.image.get()
                    itemImageGet = image.get();
                }
            }
            // 0x1a covers the subtitle bit with item and full-rebind; a null item or null field
            // leaves subTitleGet null.
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (item != null) {
                        // read item.subTitle
                        subTitle = item.getSubTitle();
                    }
                updateRegistration(1, subTitle);


                if (subTitle != null) {
                    // read item.subTitle.get()
                    subTitleGet = subTitle.get();
                }
            }
            // 0x1c covers the title bit with item and full-rebind; for example, 0x4 alone reaches
            // only this branch.
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (item != null) {
                        // read item.title
                        title = item.getTitle();
                    }
                updateRegistration(2, title);


                if (title != null) {
                    // read item.title.get()
                    titleGet = title.get();
                }
            }
        }
        // The view-writing tests repeat the read masks, so each view is written only when its
        // value was read in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes the image string with null for every remaining object argument and false for
            // the flag, so no placeholder is given here.
            ViewBindingAdapters.loadImageWithBorder(this.imageView, itemImageGet, null, null, null, false, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.subTitleView, subTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
    }

    @NonNull
    public static KnowledgeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including a null tag, before
        // building the binding.
        if (!"layout/item_find_knowledge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KnowledgeItemBinding(bindingComponent, view);
    }
}
