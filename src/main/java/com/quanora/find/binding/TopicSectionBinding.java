/*
 * Binds one TopicItemModel to a section layout: an icon, a title, read and talk titles, an
 * attention text whose text and color come from the model, and an attention icon shown only while
 * the model's attention flag is true. Each of seven observable fields has its own listener slot
 * and dirty bit, with one more bit for a replaced item and one for a full rebind, so
 * executeBindings reads and rewrites only the views whose inputs changed. Clicks on the attention
 * text and the attention icon are routed through _internalCallbackOnClick to the current item. The
 * constructor ends with invalidateAll, so the first pass fills every view and attaches the click
 * listeners.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.find.BR;
import com.quanora.find.R;
import com.quanora.find.topic.model.item.TopicItemModel;

public class TopicSectionBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The inner linear layout is found by resource id at index 7 and keeps its tag, since no
        // binding tag is set on it.
        viewsWithIds.put(R.id.linearLayout, 7);
    }

    @NonNull
    public final TextView attentionTextView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView readTitleView;
    @NonNull
    private final TextView talkTitleView;
    @NonNull
    private final ImageView attentionIconView;
    @NonNull
    public final TextView titleView;
    /**
     * Reports source id 1 to _internalCallbackOnClick; executeBindings attaches it to
     * attentionTextView, not to titleView.
     */
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;
    /**
     * Reports source id 2 and is attached to attentionIconView.
     */
    @Nullable
    private final android.view.View.OnClickListener attentionClickListener;
    /**
     * Bits: 0x1 color, 0x2 talk title, 0x4 title, 0x8 attention flag, 0x10 attention title, 0x20
     * icon, 0x40 read title, 0x80 item replaced, 0x100 full rebind. Starting at -1 marks
     * everything dirty until invalidateAll narrows it to 0x100.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private TopicItemModel item;

    public TopicSectionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 7 observable slots, numbered 0 to 6 in the same order as the field bits, one for each
        // field read from the model.
        super(bindingComponent, root, 7);
        // Collects 8 views: 0 root, 1 icon, 2 title, 3 read title, 4 talk title, 5 attention text,
        // 6 attention icon, 7 the container found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.attentionTextView = (TextView) bindings[5];
        this.attentionTextView.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.container = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.readTitleView = (TextView) bindings[3];
        this.readTitleView.setTag(null);
        this.talkTitleView = (TextView) bindings[4];
        this.talkTitleView.setTag(null);
        this.attentionIconView = (ImageView) bindings[6];
        this.attentionIconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // The listeners are created in the constructor because they are final, and they carry the
        // ids 1 and 2 that _internalCallbackOnClick switches on.
        this.titleClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.attentionClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every field mask and is the only bit that attaches the click listeners,
            // so listeners are attached again only after a full invalidation.
            dirtyFlags = 0x100L;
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
        // 50 is the id this binding uses for its item variable; any other id returns false and
        // changes nothing.
        if (50 == variableId) {
            setItem((TopicItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable TopicItemModel Item) {
        this.item = Item;
        synchronized (this) {
            // 0x80 is in every field mask, so a new item makes all seven fields be read again and
            // re-registered, but it does not attach the listeners again.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks which field changed; slot 3 is an ObservableBoolean and the others
        // are ObservableFields. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeColor((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeTalkTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeAttention((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeAttentionTitle((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIcon((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeReadTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeColor(ObservableField<Integer> Color, int fieldId) {
        // As in each handler below, only a BR._all notification sets the field's bit and requests
        // a rebind; other ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTalkTitle(ObservableField<String> TalkTitle, int fieldId) {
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

    private boolean onChangeAttention(ObservableBoolean Attention, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttentionTitle(ObservableField<String> AttentionTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(ObservableField<String> Icon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReadTitle(ObservableField<String> ReadTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int androidxDatabindingExpressionsDynamicUtilSafeUnboxColor = 0;
        ObservableField<Integer> color = null;
        String talkTitleGet = null;
        ObservableField<String> title = null;
        String titleGet = null;
        String attentionIsAttentionGetAttentionTitleGet = null;
        ObservableBoolean attention = null;
        boolean attentionIsAttentionGet = false;
        ObservableField<String> attentionTitle = null;
        String iconGet = null;
        ObservableField<String> icon = null;
        String readTitleGet = null;
        ObservableField<String> talkTitle = null;
        ObservableField<String> readTitle = null;
        int attentionIsAttentionViewVISIBLEViewGONE = 0;
        // Copy and clear under the lock so that a change that arrives while views are being
        // written lands in the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicItemModel item = this.item;


        // 0x1ff is the union of all nine bits; with none set, no field is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the color bit plus the item and full-rebind bits. safeUnbox turns a missing
            // color, or a null value, into 0, so the attention text then gets color 0, which is
            // fully transparent.
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (item != null) {
                        // read item.color
                        color = item.getColor();
                    }
                // Moves slot 0 to the current color field, or to null, so a replaced item's color
                // changes stop reaching this binding.
                updateRegistration(0, color);


                // read item.color.get(), unboxed to 0 when missing
                androidxDatabindingExpressionsDynamicUtilSafeUnboxColor = DynamicUtil.safeUnbox(color != null ? color.get() : null);
            }
            if (((dirtyFlags & 0x182L) != 0)) {

                    if (item != null) {
                        // read item.talkTitle
                        talkTitle = item.getTalkTitle();
                    }
                updateRegistration(1, talkTitle);


                if (talkTitle != null) {
                    // read item.talkTitle.get()
                    talkTitleGet = talkTitle.get();
                }
            }
            if (((dirtyFlags & 0x184L) != 0)) {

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
            // With a null item or a null attention field, attentionIsAttentionGet stays false and
            // the attention icon is hidden with GONE rather than INVISIBLE.
            if (((dirtyFlags & 0x188L) != 0)) {

                    if (item != null) {
                        // read item.attention
                        attention = item.isAttention();
                    }
                updateRegistration(3, attention);


                // The boolean is read before visibility is chosen; for example, get() returning
                // true yields View.VISIBLE.
                if (attention != null) {
                    // read item.attention.get()
                    attentionIsAttentionGet = attention.get();
                }
                if((dirtyFlags & 0x188L) != 0) {
                    if(attentionIsAttentionGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read item.attention.get() ? View.VISIBLE : View.GONE
                    attentionIsAttentionViewVISIBLEViewGONE = (attentionIsAttentionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if (((dirtyFlags & 0x190L) != 0)) {

                    if (item != null) {
                        // read item.attentionTitle
                        attentionTitle = item.getAttentionTitle();
                    }
                updateRegistration(4, attentionTitle);


                if (attentionTitle != null) {
                    // read item.attentionTitle.get()
                    attentionIsAttentionGetAttentionTitleGet = attentionTitle.get();
                }
            }
            if (((dirtyFlags & 0x1a0L) != 0)) {

                    if (item != null) {
                        // read item.icon
                        icon = item.getIcon();
                    }
                updateRegistration(5, icon);


                if (icon != null) {
                    // read item.icon.get()
                    iconGet = icon.get();
                }
            }
            if (((dirtyFlags & 0x1c0L) != 0)) {

                    if (item != null) {
                        // read item.readTitle
                        readTitle = item.getReadTitle();
                    }
                updateRegistration(6, readTitle);


                if (readTitle != null) {
                    // read item.readTitle.get()
                    readTitleGet = readTitle.get();
                }
            }
        }
        // Only a full rebind attaches the listeners; a change to the item alone (0x80) leaves the
        // attached listeners in place, and they read this.item at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.attentionTextView.setOnClickListener(this.titleClickListener);
            this.attentionIconView.setOnClickListener(this.attentionClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // 0x190 covers the attention title bit; the text and the color of this view are set on
            // separate bits, so one can change without the other.
            TextViewBindingAdapter.setText(this.attentionTextView, attentionIsAttentionGetAttentionTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Runs on 0x181, so a color change leaves the attention text's content untouched.
            this.attentionTextView.setTextColor(androidxDatabindingExpressionsDynamicUtilSafeUnboxColor);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Passes the icon string together with the icon_default_face drawable read from
            // resources; every other object argument is null and the flag is false.
            ViewBindingAdapters.loadImageWithBorder(this.iconView, iconGet, null, null, getDrawableFromResource(this.iconView, R.drawable.icon_default_face), false, null, null);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.readTitleView, readTitleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.talkTitleView, talkTitleGet);
        }
        // 0x188 covers the attention bit; for example, attention.set(false) sets 0x8, and this
        // pass hides the icon while leaving every other view alone.
        if ((dirtyFlags & 0x188L) != 0) {

            this.attentionIconView.setVisibility(attentionIsAttentionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from the listener on the attention text and id 2 from the one on the
        // attention icon; both call the same item method with the clicked view.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                TopicItemModel item = this.item;



                // The item is read once into a local so the null check and the call use the same
                // reference; with no item the click is ignored.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.onRightclick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                TopicItemModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // Same guard as case 1: a null item drops the click.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.onRightclick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static TopicSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is accepted; any other tag, including
        // null, throws before construction.
        if (!"layout/include_topic_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicSectionBinding(bindingComponent, view);
    }
}
