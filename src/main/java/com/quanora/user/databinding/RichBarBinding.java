/*
 * Drives a rich-text toolbar from a RichBarModel. Each of the model's eleven ObservableBoolean
 * flags decides whether a bar, button or group is shown, one flag also holds the bold box's
 * checked state, and eight image or text buttons forward taps to the model's onClick. The bit set
 * mDirtyFlags ties the parts together: change callbacks and setRichBarModel OR in bits,
 * requestRebind schedules executeBindings, and that pass snapshots and clears the bits and updates
 * only the views whose masks they hit. Ticking the bold box runs checkedListener, which writes the
 * new state back into the model's font flag.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.user.richtext.model.include.RichBarModel;

/**
 * Implementing the callback OnClickListener.Listener interface lets every click listener built in
 * the constructor call back into _internalCallbackOnClick with its own source id.
 */
public class RichBarBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // quote_iv, at slot 20, is the only view located by its id; the other slots are found
        // through the binding tags mapBindings reads, which is why quoteIv alone skips
        // setTag(null) in the constructor.
        sViewsWithIds.put(R.id.quote_iv, 20);
    }
    // views
    @NonNull
    public final android.widget.CheckBox fontCheckBox;
    @NonNull
    public final android.widget.ImageView shareIv;
    @NonNull
    public final android.widget.ImageView emojiIv;
    @NonNull
    public final android.widget.CheckBox boldCheckBox;
    @NonNull
    public final android.widget.CheckBox italicCheckBox;
    @NonNull
    public final android.widget.CheckBox underlineCheckBox;
    @NonNull
    public final android.widget.CheckBox strikeCheckBox;
    @NonNull
    public final android.widget.CheckBox highlightCheckBox;
    @NonNull
    public final android.widget.ImageView imageIv;
    @NonNull
    public final android.widget.CheckBox colorCheckBox;
    @NonNull
    public final android.widget.ImageView linkIv;
    @NonNull
    private final android.widget.LinearLayout barLayout;
    @NonNull
    private final android.widget.LinearLayout computerBarLayout;
    @NonNull
    private final android.widget.LinearLayout fontLayout;
    @NonNull
    private final android.widget.Space seniorSpace;
    @NonNull
    private final android.widget.LinearLayout styleLayout;
    /**
     * Held for callers only; executeBindings neither sets its visibility nor gives it a listener.
     */
    @NonNull
    public final android.widget.ImageView quoteIv;
    @NonNull
    public final android.widget.ImageView remindIv;
    @NonNull
    public final android.widget.TextView seniorTv;
    @NonNull
    public final android.widget.ImageView topicIv;
    @NonNull
    public final android.widget.ImageView videoIv;
    // variables
    @Nullable
    private RichBarModel richBarModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener remindClickListener;
    @Nullable
    private final android.view.View.OnClickListener shareClickListener;
    @Nullable
    private final android.view.View.OnClickListener topicClickListener;
    @Nullable
    private final android.view.View.OnClickListener linkClickListener;
    @Nullable
    private final android.view.View.OnClickListener seniorClickListener;
    @Nullable
    private final android.view.View.OnClickListener imageClickListener;
    @Nullable
    private final android.view.View.OnClickListener videoClickListener;
    @Nullable
    private final android.view.View.OnClickListener emojiClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkedListener = new android.databinding.InverseBindingListener() {
        // Runs when the bold box's checked state changes, through the wrapper that
        // CompoundButtonBindingAdapter.setListeners installs in executeBindings, and pushes that
        // state into the model's font flag.
        @Override
        public void onChange() {
            // Inverse of richBarModel.font
            boolean checkedBoolean = boldCheckBox.isChecked();
            // richBarModel
            RichBarModel richBarModel = RichBarBinding.this.richBarModel;
            // richBarModel.font != null
            boolean richBarModelFontJavaLangObjectNull = false;
            // richBarModel.font
            android.databinding.ObservableBoolean richBarModelFont = null;

            // With no model bound the new checked state is dropped.
            richBarModelFontJavaLangObjectNull = (richBarModel) != (null);
            if (richBarModelFontJavaLangObjectNull) {


                richBarModelFont = richBarModel.isFont();
                // A model whose isFont() returns null likewise drops the change.
                richBarModelFontJavaLangObjectNull = (richBarModelFont) != (null);
                if (richBarModelFontJavaLangObjectNull) {



                    // ObservableBoolean.set notifies only when the value differs, so this write
                    // marks bit 0x40 through onFontChange if slot 6 is registered. The following
                    // rebind then calls setChecked with the value the box already has, which the
                    // adapter skips, so the write does not bounce back.
                    richBarModelFont.set((checkedBoolean));
                }
            }
        }
    };
    // pending rebind flags
    private long mDirtyFlags = -1L;

    /**
     * Passes 11 as the number of observable slots, one for each ObservableBoolean handed to
     * updateRegistration with ids 0 to 10.
     */
    public RichBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 11);
        // Twenty-one slots: the root LinearLayout at 0, tagged views at 1 to 19 and quote_iv at
        // 20; each cast below depends on those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.fontCheckBox = (android.widget.CheckBox) bindings[4];
        // Views matched through a binding tag get that tag cleared once they are assigned to their
        // field.
        this.fontCheckBox.setTag(null);
        this.shareIv = (android.widget.ImageView) bindings[2];
        this.shareIv.setTag(null);
        this.emojiIv = (android.widget.ImageView) bindings[16];
        this.emojiIv.setTag(null);
        this.boldCheckBox = (android.widget.CheckBox) bindings[12];
        this.boldCheckBox.setTag(null);
        this.italicCheckBox = (android.widget.CheckBox) bindings[6];
        this.italicCheckBox.setTag(null);
        this.underlineCheckBox = (android.widget.CheckBox) bindings[7];
        this.underlineCheckBox.setTag(null);
        this.strikeCheckBox = (android.widget.CheckBox) bindings[8];
        this.strikeCheckBox.setTag(null);
        this.highlightCheckBox = (android.widget.CheckBox) bindings[9];
        this.highlightCheckBox.setTag(null);
        this.imageIv = (android.widget.ImageView) bindings[11];
        this.imageIv.setTag(null);
        this.colorCheckBox = (android.widget.CheckBox) bindings[5];
        this.colorCheckBox.setTag(null);
        this.linkIv = (android.widget.ImageView) bindings[17];
        this.linkIv.setTag(null);
        this.barLayout = (android.widget.LinearLayout) bindings[0];
        this.barLayout.setTag(null);
        this.computerBarLayout = (android.widget.LinearLayout) bindings[1];
        this.computerBarLayout.setTag(null);
        this.fontLayout = (android.widget.LinearLayout) bindings[10];
        this.fontLayout.setTag(null);
        this.seniorSpace = (android.widget.Space) bindings[18];
        this.seniorSpace.setTag(null);
        this.styleLayout = (android.widget.LinearLayout) bindings[3];
        this.styleLayout.setTag(null);
        // No setTag(null) here: this view was matched through sViewsWithIds, not a binding tag.
        this.quoteIv = (android.widget.ImageView) bindings[20];
        this.remindIv = (android.widget.ImageView) bindings[13];
        this.remindIv.setTag(null);
        this.seniorTv = (android.widget.TextView) bindings[19];
        this.seniorTv.setTag(null);
        this.topicIv = (android.widget.ImageView) bindings[14];
        this.topicIv.setTag(null);
        this.videoIv = (android.widget.ImageView) bindings[15];
        this.videoIv.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later; the
        // listeners below are built next and must exist before invalidateAll, whose first pass
        // attaches them.
        setRootTag(root);
        // listeners
        remindClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        // The integer is the source id _internalCallbackOnClick switches on: share 1, image 2,
        // remind 3, topic 4, video 5, emoji 6, link 7, senior 8.
        shareClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        topicClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        linkClickListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        seniorClickListener = new android.databinding.generated.callback.OnClickListener(this, 8);
        imageClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        videoClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        emojiClickListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Sets bit 0x1000 and asks for a rebind, so the first pass applies every visibility and
        // attaches the listeners even before a model is set; with a null model each flag reads as
        // false, every toggled view goes GONE and the bold box is unchecked.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 to 0x400 are observable slots 0 to 10 (slot n is 1 << n),
     * 0x800 is the richBarModel variable and 0x1000 is a full invalidation. Every per-flag mask in
     * executeBindings includes 0x1800, so this one bit redraws everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending slot bits, which 0x1000 already covers since every
                // mask contains it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True from construction, since the field starts at -1L, until an executeBindings pass has
     * cleared every bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 35 is the variable id setRichBarModel announces; any other id returns false so the caller
     * can tell it was not applied, while a value under 35 that is not a RichBarModel fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setRichBarModel((RichBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model with no equality check, so setting the same model again still forces a full
     * reread of its flags.
     */
    public void setRichBarModel(@Nullable RichBarModel richBarModel) {
        this.richBarModel = richBarModel;
        synchronized(this) {
            // Bit 0x800 reruns every model-derived block in executeBindings but not the 0x1000
            // block, so listeners and drawable sizes are not reapplied.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that variable 35 changed; requestRebind then schedules
        // the pass rather than running it at once.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Dispatches on the slot number given to updateRegistration; a true result tells the base
     * class to request a rebind for the bit just set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowBarChange((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onShowComputerBarChange((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onHasSeniorChange((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onHasLinkChange((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onHasVideoChange((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onHasImageChange((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onFontChange((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onHasTopicChange((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onHasRemindChange((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onHasEmojiChange((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onHasFontChange((android.databinding.ObservableBoolean) object, fieldId);
        }
        // Slots beyond 10 are never registered, so they report no change.
        return false;
    }
    /**
     * An ObservableBoolean reports its change with field id 0; that case sets this slot's bit,
     * 0x1, and any other id is ignored with false.
     */
    private boolean onShowBarChange(android.databinding.ObservableBoolean ShowBar, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }
    /**
     * Same pattern as onShowBarChange for slot 1, bit 0x2; each handler below moves one bit
     * further left.
     */
    private boolean onShowComputerBarChange(android.databinding.ObservableBoolean ShowComputerBar, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasSeniorChange(android.databinding.ObservableBoolean HasSenior, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasLinkChange(android.databinding.ObservableBoolean HasLink, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasVideoChange(android.databinding.ObservableBoolean HasVideo, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasImageChange(android.databinding.ObservableBoolean HasImage, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        return false;
    }
    /**
     * Slot 6, bit 0x40, is also hit by checkedListener's writes and feeds both the bold box's
     * checked state and styleLayout's visibility.
     */
    private boolean onFontChange(android.databinding.ObservableBoolean Font, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasTopicChange(android.databinding.ObservableBoolean HasTopic, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasRemindChange(android.databinding.ObservableBoolean HasRemind, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        return false;
    }
    private boolean onHasEmojiChange(android.databinding.ObservableBoolean HasEmoji, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        return false;
    }
    /**
     * Slot 10, bit 0x400, the highest observable bit; only boldCheckBox's visibility depends on
     * it.
     */
    private boolean onHasFontChange(android.databinding.ObservableBoolean HasFont, int fieldId) {
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        return false;
    }

    /**
     * Recomputes only what the dirty bits require. For each flag the mask is its own bit plus
     * 0x1800, so a new model or a full invalidation rereads all flags while a single observable
     * change rereads one: hasLink changing gives 0x8, which matches only mask 0x1808 and touches
     * linkIv alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int emojiIvVFViewVISIBLEViewGONE = 0;
        int fontLayoutVFViewVISIBLEViewGONE = 0;
        boolean fontIsIsFont = false;
        int linkIvVFViewVISIBLEViewGONE = 0;
        int seniorSpaceVFViewVISIBLEViewGONE = 0;
        int remindIvVFViewVISIBLEViewGONE = 0;
        com.quanora.user.richtext.model.include.RichBarModel richBarModel = this.richBarModel;
        android.databinding.ObservableBoolean showBar = null;
        android.databinding.ObservableBoolean hasSenior = null;
        android.databinding.ObservableBoolean hasLink = null;
        android.databinding.ObservableBoolean hasVideo = null;
        int videoIvVFViewVISIBLEViewGONE = 0;
        int topicIvVFViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean hasImage = null;
        int imageIvVFViewVISIBLEViewGONE = 0;
        int barLayoutVFViewVISIBLEViewGONE = 0;
        int computerBarLayoutVFViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean hasTopic = null;
        android.databinding.ObservableBoolean hasRemind = null;
        android.databinding.ObservableBoolean hasEmoji = null;
        android.databinding.ObservableBoolean showComputerBar = null;
        android.databinding.ObservableBoolean font = null;
        android.databinding.ObservableBoolean hasFont = null;
        int boldCheckBoxVFViewVISIBLEViewGONE = 0;

        // Taking and zeroing the bits under the lock means a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // 0x1fff is the union of all thirteen bits, so the reads are skipped only when the pass
        // was requested with no bits set.
        if ((dirtyFlags & 0x1fffL) != 0) {

                if (((dirtyFlags & 0x1801L) != 0)) {
                        // A null model leaves showBar null, which the next line registers as an
                        // empty slot.
                        if (richBarModel != null) {
                            // read richBarModel.showBar
                            showBar = richBarModel.getShowBar();
                        }
                    // Re-points slot 0 at the current observable and drops any earlier one, so
                    // changes in this object reach onShowBarChange while a replaced model's flag
                    // stops marking this binding.
                    updateRegistration(0, showBar);

                    // A missing observable counts as false, hiding the view with View.GONE rather
                    // than View.INVISIBLE, so it takes no space.
                    boolean showBarValue = false;
                    if (showBar != null) {
                        // read richBarModel.showBar.get()
                        showBarValue = showBar.get();
                    }
                    if((dirtyFlags & 0x1801L) != 0) {
                        if(showBarValue) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }

                    // read richBarModel.showBar.get() ? View.VISIBLE : View.GONE
                    barLayoutVFViewVISIBLEViewGONE = showBarValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 1, mask 0x1802: showComputerBar decides computerBarLayout's visibility.
                if (((dirtyFlags & 0x1802L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.showComputerBar
                            showComputerBar = richBarModel.getShowComputerBar();
                        }
                    updateRegistration(1, showComputerBar);

                    boolean showComputerBarValue = false;
                    if (showComputerBar != null) {
                        // read richBarModel.showComputerBar.get()
                        showComputerBarValue = showComputerBar.get();
                    }
                    if((dirtyFlags & 0x1802L) != 0) {
                        if(showComputerBarValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read richBarModel.showComputerBar.get() ? View.VISIBLE : View.GONE
                    computerBarLayoutVFViewVISIBLEViewGONE = showComputerBarValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 2, mask 0x1804: one value controls both seniorSpace and seniorTv.
                if (((dirtyFlags & 0x1804L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasSenior
                            hasSenior = richBarModel.getHasSenior();
                        }
                    updateRegistration(2, hasSenior);

                    boolean hasSeniorValue = false;
                    if (hasSenior != null) {
                        // read richBarModel.hasSenior.get()
                        hasSeniorValue = hasSenior.get();
                    }
                    if((dirtyFlags & 0x1804L) != 0) {
                        if(hasSeniorValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                    // read richBarModel.hasSenior.get() ? View.VISIBLE : View.GONE
                    seniorSpaceVFViewVISIBLEViewGONE = hasSeniorValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 3, mask 0x1808: hasLink decides linkIv's visibility.
                if (((dirtyFlags & 0x1808L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasLink
                            hasLink = richBarModel.getHasLink();
                        }
                    updateRegistration(3, hasLink);

                    boolean hasLinkValue = false;
                    if (hasLink != null) {
                        // read richBarModel.hasLink.get()
                        hasLinkValue = hasLink.get();
                    }
                    if((dirtyFlags & 0x1808L) != 0) {
                        if(hasLinkValue) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }

                    // read richBarModel.hasLink.get() ? View.VISIBLE : View.GONE
                    linkIvVFViewVISIBLEViewGONE = hasLinkValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 4, mask 0x1810: hasVideo decides videoIv's visibility.
                if (((dirtyFlags & 0x1810L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasVideo
                            hasVideo = richBarModel.getHasVideo();
                        }
                    updateRegistration(4, hasVideo);

                    boolean hasVideoValue = false;
                    if (hasVideo != null) {
                        // read richBarModel.hasVideo.get()
                        hasVideoValue = hasVideo.get();
                    }
                    if((dirtyFlags & 0x1810L) != 0) {
                        if(hasVideoValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read richBarModel.hasVideo.get() ? View.VISIBLE : View.GONE
                    videoIvVFViewVISIBLEViewGONE = hasVideoValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 5, mask 0x1820: hasImage decides imageIv's visibility.
                if (((dirtyFlags & 0x1820L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasImage
                            hasImage = richBarModel.getHasImage();
                        }
                    updateRegistration(5, hasImage);

                    boolean hasImageValue = false;
                    if (hasImage != null) {
                        // read richBarModel.hasImage.get()
                        hasImageValue = hasImage.get();
                    }
                    if((dirtyFlags & 0x1820L) != 0) {
                        if(hasImageValue) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                    // read richBarModel.hasImage.get() ? View.VISIBLE : View.GONE
                    imageIvVFViewVISIBLEViewGONE = hasImageValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 6, mask 0x1840: the font value is kept in fontIsIsFont, declared at method
                // scope, because it also feeds the bold box's checked state below besides
                // styleLayout's visibility.
                if (((dirtyFlags & 0x1840L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.font
                            font = richBarModel.isFont();
                        }
                    updateRegistration(6, font);


                    // fontIsIsFont starts false at method entry and stays false when the
                    // observable is null, so the box is then unchecked.
                    if (font != null) {
                        // read richBarModel.font.get()
                        fontIsIsFont = font.get();
                    }
                    if((dirtyFlags & 0x1840L) != 0) {
                        if(fontIsIsFont) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // read richBarModel.font.get() ? View.VISIBLE : View.GONE
                    fontLayoutVFViewVISIBLEViewGONE = fontIsIsFont ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 7, mask 0x1880: hasTopic decides topicIv's visibility.
                if (((dirtyFlags & 0x1880L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasTopic
                            hasTopic = richBarModel.getHasTopic();
                        }
                    updateRegistration(7, hasTopic);

                    boolean hasTopicValue = false;
                    if (hasTopic != null) {
                        // read richBarModel.hasTopic.get()
                        hasTopicValue = hasTopic.get();
                    }
                    if((dirtyFlags & 0x1880L) != 0) {
                        if(hasTopicValue) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                    // read richBarModel.hasTopic.get() ? View.VISIBLE : View.GONE
                    topicIvVFViewVISIBLEViewGONE = hasTopicValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 8, mask 0x1900: hasRemind decides remindIv's visibility.
                if (((dirtyFlags & 0x1900L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasRemind
                            hasRemind = richBarModel.getHasRemind();
                        }
                    updateRegistration(8, hasRemind);

                    boolean hasRemindValue = false;
                    if (hasRemind != null) {
                        // read richBarModel.hasRemind.get()
                        hasRemindValue = hasRemind.get();
                    }
                    if((dirtyFlags & 0x1900L) != 0) {
                        if(hasRemindValue) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // read richBarModel.hasRemind.get() ? View.VISIBLE : View.GONE
                    remindIvVFViewVISIBLEViewGONE = hasRemindValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 9, mask 0x1a00, which is 0x1000 | 0x800 | 0x200; hasEmoji decides emojiIv's
                // visibility.
                if (((dirtyFlags & 0x1a00L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasEmoji
                            hasEmoji = richBarModel.getHasEmoji();
                        }
                    updateRegistration(9, hasEmoji);

                    boolean hasEmojiValue = false;
                    if (hasEmoji != null) {
                        // read richBarModel.hasEmoji.get()
                        hasEmojiValue = hasEmoji.get();
                    }
                    if((dirtyFlags & 0x1a00L) != 0) {
                        if(hasEmojiValue) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }

                    // read richBarModel.hasEmoji.get() ? View.VISIBLE : View.GONE
                    emojiIvVFViewVISIBLEViewGONE = hasEmojiValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Slot 10, mask 0x1c00 (0x1000 | 0x800 | 0x400): hasFont governs boldCheckBox's
                // visibility, not fontCheckBox's.
                if (((dirtyFlags & 0x1c00L) != 0)) {
                        if (richBarModel != null) {
                            // read richBarModel.hasFont
                            hasFont = richBarModel.getHasFont();
                        }
                    updateRegistration(10, hasFont);

                    boolean hasFontValue = false;
                    if (hasFont != null) {
                        // read richBarModel.hasFont.get()
                        hasFontValue = hasFont.get();
                    }
                    if((dirtyFlags & 0x1c00L) != 0) {
                        if(hasFontValue) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                    // read richBarModel.hasFont.get() ? View.VISIBLE : View.GONE
                    boldCheckBoxVFViewVISIBLEViewGONE = hasFontValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        // Bit 0x1000 is set only by invalidateAll, so click listeners, the bold box's inverse
        // listener and the drawable sizes are applied on the first pass and on later full
        // invalidations, not on a model change by itself.
        if ((dirtyFlags & 0x1000L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.fontCheckBox, 42.0F, false);
            // The listeners are fixed objects from the constructor, so attaching them once is
            // enough; the model is looked up only when a tap arrives.
            this.shareIv.setOnClickListener(shareClickListener);
            this.emojiIv.setOnClickListener(emojiClickListener);
            this.imageIv.setOnClickListener(imageClickListener);
            this.linkIv.setOnClickListener(linkClickListener);
            this.remindIv.setOnClickListener(remindClickListener);
            this.seniorTv.setOnClickListener(seniorClickListener);
            this.topicIv.setOnClickListener(topicClickListener);
            this.videoIv.setOnClickListener(videoClickListener);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.boldCheckBox, 42.0F, false);
            // With a null OnCheckedChangeListener and a non-null InverseBindingListener the
            // adapter installs a wrapper that calls checkedListener.onChange on each check change
            // of the bold box.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.boldCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.colorCheckBox, 42.0F, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.highlightCheckBox, 42.0F, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.italicCheckBox, 42.0F, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.strikeCheckBox, 42.0F, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.underlineCheckBox, 42.0F, false);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.emojiIv.setVisibility(emojiIvVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // The adapter calls setChecked only when the box's state differs, which keeps
            // checkedListener's own write from coming back as a second change.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.boldCheckBox, fontIsIsFont);
            // styleLayout's visibility follows the same font value as the checked state above.
            this.styleLayout.setVisibility(fontLayoutVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.boldCheckBox.setVisibility(boldCheckBoxVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.imageIv.setVisibility(imageIvVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.linkIv.setVisibility(linkIvVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.computerBarLayout.setVisibility(computerBarLayoutVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.fontLayout.setVisibility(barLayoutVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // seniorSpace and seniorTv take the same value, so they appear and disappear together.
            this.seniorSpace.setVisibility(seniorSpaceVFViewVISIBLEViewGONE);
            this.seniorTv.setVisibility(seniorSpaceVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.remindIv.setVisibility(remindIvVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.topicIv.setVisibility(topicIvVFViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // Each visibility block uses one precomputed value and touches its own views, so their
            // order carries no dependency.
            this.videoIv.setVisibility(videoIvVFViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // richBarModel
        RichBarModel richBarModel = this.richBarModel;
        // richBarModel != null
        boolean richBarModelJavaLangObjectNull = false;



        // Every source id from 1 to 8 calls the same richBarModel.onClick with the tapped view, so
        // the model tells the buttons apart by the view; the model is read at tap time, a tap with
        // none set is ignored, and an id outside 1 to 8 does nothing.
        switch(sourceId) {
            // Source id 1 comes from shareClickListener.
            case 1: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 8 comes from seniorClickListener, the one listener attached to a TextView.
            case 8: {
                // richBarModel != null
                richBarModelJavaLangObjectNull = (richBarModel) != (null);
                if (richBarModelJavaLangObjectNull) {


                    richBarModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Accepts the view only when its tag is the layout marker below; anything else, including no
     * tag, throws RuntimeException with the tag in the message.
     */
    @NonNull
    public static RichBarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_user_rich_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RichBarBinding(bindingComponent, view);
    }
}
