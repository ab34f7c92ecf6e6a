/*
 * Binds one message-detail row to a MessageItemDetailModel. It copies seven observable model
 * values into header text, an avatar image and several visibility settings, and hands the same
 * model to two embedded card bindings. Model setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views whose bits are set. The constructor calls invalidateAll
 * so the first pass rebuilds every view, and each pass ends by flushing both card bindings.
 */
package com.quanora.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.message.R;
import com.quanora.message.model.MessageItemDetailModel;

public class MessageDetailItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final MessageCardBinding leftCardBinding;
    @Nullable
    private MessageItemDetailModel model;
    @NonNull
    public final ImageView reportView;
    @NonNull
    private final CardView mainCard;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final CardView cardContainer;
    @Nullable
    private final MessageCardBinding rightCardBinding;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final ImageView vipIcon;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView summaryText;
    @NonNull
    private final LinearLayout praiseLayout;
    @NonNull
    private final CardView detailCard;
    @NonNull
    private final TextView detailText;
    /**
     * Bit set of pending work: bits 0x1 through 0x40 mark the seven observables (local ids 0 to
     * 6), 0x80 a new model and 0x100 a full rebind. It starts as all ones, and the constructor's
     * invalidateAll replaces that with 0x100.
     */
    private long mDirtyFlags = -1L;

    public MessageDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable slots, matching local ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7);
        // Finds 14 views under root using the tag, include and id tables; the array indices below
        // must stay in step with those tables.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mainCard = ((CardView) bindings[0]);
        // Clears the tag each view carried for lookup.
        this.mainCard.setTag(null);
        this.headerLayout = ((LinearLayout) bindings[1]);
        this.headerLayout.setTag(null);
        this.cardContainer = ((CardView) bindings[10]);
        this.cardContainer.setTag(null);
        this.leftCardBinding = ((MessageCardBinding) bindings[12]);
        // Registers the child card binding with this binding.
        this.setContainedBinding(this.leftCardBinding);
        this.rightCardBinding = ((MessageCardBinding) bindings[11]);
        this.setContainedBinding(this.rightCardBinding);
        this.avatarImage = ((ImageView) bindings[2]);
        this.avatarImage.setTag(null);
        this.vipIcon = ((ImageView) bindings[3]);
        this.vipIcon.setTag(null);
        this.nickText = ((TextView) bindings[4]);
        this.nickText.setTag(null);
        this.timeText = ((TextView) bindings[5]);
        this.timeText.setTag(null);
        this.summaryText = ((TextView) bindings[6]);
        this.summaryText.setTag(null);
        this.praiseLayout = ((LinearLayout) bindings[7]);
        this.praiseLayout.setTag(null);
        this.detailCard = ((CardView) bindings[8]);
        this.detailCard.setTag(null);
        this.detailText = ((TextView) bindings[9]);
        this.detailText.setTag(null);
        this.reportView = ((ImageView) bindings[13]);
        this.setRootTag(root);
        // Forces a first complete bind of every view and both cards.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask tested in executeBindings, so the next pass recomputes
            // every value.
            this.mDirtyFlags = 256;
        }
        // Both child cards are invalidated too, so their own next pass also redraws everything.
        this.rightCardBinding.invalidateAll();
        this.leftCardBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including a full rebind not yet processed, counts as pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either embedded card also marks this row as pending.
        if (this.rightCardBinding.hasPendingBindings()) {
            return true;
        }
        if (this.leftCardBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 35:
                this.setModel((MessageItemDetailModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable MessageItemDetailModel model) {
        this.model = model;
        synchronized (this) {
            // 0x80 is part of every field mask, so a new model makes the next pass re-read all
            // seven observables and move their listeners to the new model's fields.
            this.mDirtyFlags |= 0x80;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration: 0 praise, 1 vip, 2 time, 3
        // card detail, 4 face, 5 summary, 6 nick. Any other slot returns false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0:
                return this.onPraiseChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return this.onVipChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return this.onTimeChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return this.onCardDetailChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return this.onFaceChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return this.onSummaryChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return this.onNickChanged((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onPraiseChanged(android.databinding.ObservableBoolean model, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableBoolean or ObservableField sends on
        // set, marks the slot dirty; returning true lets the base class schedule a rebind. The
        // other six handlers follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onVipChanged(android.databinding.ObservableBoolean model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onCardDetailChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onFaceChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onSummaryChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onNickChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int modelVipGetValueInt0 = 0;
        java.lang.String modelTimeGet = null;
        MessageItemDetailModel model = this.model;
        java.lang.String modelNickGet = null;
        java.lang.String modelSummaryGet = null;
        java.lang.String modelFaceGet = null;
        boolean modelCardDetailGetIsEmpty = false;
        boolean modelPraiseGet = false;
        int modelCardDetailGetIsEmptyInt0Int8 = 0;
        boolean modelVipGet = false;
        int modelPraiseGetValueInt0 = 0;
        int modelPraiseGetValueInt8 = 0;
        boolean modelPraiseGetValueInt0Boolean1 = false;
        java.lang.String modelCardDetailGet = null;
        boolean modelCardDetailGetIsEmptyBoolean1Boolean0 = false;
        int modelCardDetailGetIsEmptyInt0 = 0;
        android.databinding.ObservableBoolean modelVip = null;
        android.databinding.ObservableField<String> modelTime = null;
        android.databinding.ObservableField<String> modelCardDetail = null;

        android.databinding.ObservableBoolean modelPraise = null;
        android.databinding.ObservableField<String> modelFace = null;
        android.databinding.ObservableField<String> modelSummary = null;
        android.databinding.ObservableField<String> modelNick = null;

        synchronized (this) {
            // Taking and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits and cause another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x1ff covers all nine dirty bits; when none is set, no model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                modelPraise =
                        ((model != null) ? model.getPraise() : null);
                // Points slot 0's listener at the current praise observable, so later sets on it
                // come back through onPraiseChanged; with a null model the slot holds null.
                this.updateRegistration(0, modelPraise);
                modelPraiseGet = ((modelPraise != null) ? modelPraise.get() : false);
                if ((dirtyFlags & 0x181L) != 0) {
                    dirtyFlags |= (modelPraiseGet ? 0x1000L : 0x800L);
                }
                modelPraiseGetValueInt0Boolean1 = !modelPraiseGet;
                // Praise and summary are shown as opposites: praise true gives praiseLayout
                // VISIBLE and summaryText GONE, while false or a missing value gives the reverse.
                modelPraiseGetValueInt0 = (modelPraiseGet) ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x181L) != 0) {
                    dirtyFlags |= (modelPraiseGetValueInt0Boolean1 ? 0x4000L : 0x2000L);
                }
                modelPraiseGetValueInt8 = (modelPraiseGetValueInt0Boolean1) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                modelVip =
                        ((model != null) ? model.getVip() : null);
                this.updateRegistration(1, modelVip);
                modelVipGet = ((modelVip != null) ? modelVip.get() : false);
                if ((dirtyFlags & 0x182L) != 0) {
                    dirtyFlags |= (modelVipGet ? 0x400L : 0x200L);
                }
                // A missing model or vip observable reads as false, which leaves vipIcon GONE.
                modelVipGetValueInt0 = (ViewDataBinding.safeUnbox(modelVipGet)) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                modelTime =
                        ((model != null) ? model.getTime() : null);
                this.updateRegistration(2, modelTime);
                modelTimeGet = ((modelTime != null) ? modelTime.get() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                modelCardDetail =
                        ((model != null) ? model.getCardDetail() : null);
                this.updateRegistration(3, modelCardDetail);
                modelCardDetailGet = ((modelCardDetail != null) ? (java.lang.String) modelCardDetail.get() : null);
                // TextUtils.isEmpty treats null and "" alike, so a missing detail counts as empty.
                modelCardDetailGetIsEmpty = android.text.TextUtils.isEmpty(modelCardDetailGet);
                if ((dirtyFlags & 0x188L) != 0) {
                    dirtyFlags |= (modelCardDetailGetIsEmpty ? 0x10000L : 0x8000L);
                }
                modelCardDetailGetIsEmptyBoolean1Boolean0 = !modelCardDetailGetIsEmpty;
                // Example: detail "" gives the right card's root VISIBLE and detailCard GONE,
                // while detail "hello" gives the right card GONE and detailCard VISIBLE showing
                // "hello". Exactly one of the two is visible.
                modelCardDetailGetIsEmptyInt0 = (modelCardDetailGetIsEmpty) ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x188L) != 0) {
                    dirtyFlags |= (modelCardDetailGetIsEmptyBoolean1Boolean0 ? 0x40000L : 0x20000L);
                }
                modelCardDetailGetIsEmptyInt0Int8 = (modelCardDetailGetIsEmptyBoolean1Boolean0) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x190L) != 0) {

                modelFace =
                        ((model != null) ? model.getFace() : null);
                this.updateRegistration(4, modelFace);
                modelFaceGet = ((modelFace != null) ? modelFace.get() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                modelSummary =
                        ((model != null) ? model.getSummary() : null);
                this.updateRegistration(5, modelSummary);
                modelSummaryGet = ((modelSummary != null) ? modelSummary.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                modelNick =
                        ((model != null) ? model.getNick() : null);
                this.updateRegistration(6, modelNick);
                modelNickGet = ((modelNick != null) ? modelNick.get() : null);
            }
        }
        // Both cards are handed the model only when it was replaced or everything was invalidated.
        if ((dirtyFlags & 0x180L) != 0) {
            this.leftCardBinding.setModel(model);
            this.rightCardBinding.setModel(model);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.rightCardBinding.getRoot().setVisibility(modelCardDetailGetIsEmptyInt0);
            this.detailCard.setVisibility(modelCardDetailGetIsEmptyInt0Int8);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, modelCardDetailGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Loads the face URL into avatarImage with the sixth argument true and every other
            // option null.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.avatarImage, modelFaceGet, null, null, null, true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.vipIcon.setVisibility(modelVipGetValueInt0);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, modelNickGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, modelTimeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, modelSummaryGet);
        }
        // Visibility of summaryText and praiseLayout depends only on praise, so a change to the
        // summary text alone leaves it untouched.
        if ((dirtyFlags & 0x181L) != 0) {
            this.summaryText.setVisibility(modelPraiseGetValueInt8);
            this.praiseLayout.setVisibility(modelPraiseGetValueInt0);
        }
        // Runs any pending bindings of both cards at once, within this pass.
        ViewDataBinding.executeBindingsOn(this.rightCardBinding);
        ViewDataBinding.executeBindingsOn(this.leftCardBinding);
    }

    @NonNull
    public static MessageDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageDetailItemBinding(bindingComponent, view);
    }

    static {
        // 14 is the total number of views handed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(10, new String[]{"layout_message_card"}, new int[]{12}, new int[]{R.layout.layout_message_card});
        sIncludes.setIncludes(1, new String[]{"layout_message_card"}, new int[]{11}, new int[]{R.layout.layout_message_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.report, 13);
    }
}
