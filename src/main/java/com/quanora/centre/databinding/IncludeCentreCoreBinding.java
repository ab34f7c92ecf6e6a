/*
 * Mirrors one CentreModel onto the profile header's texts and new-fans badge, and exposes the
 * clickable parts as public fields. setCentreModel stores the model and sets bit 0x2. A change in
 * any of the model's six observed fields comes back through onFieldChange and sets bit 0x1. Either
 * bit, or invalidateAll's 0x4, makes executeBindings re-read every field, re-register listeners on
 * the current observables and rewrite all six texts and the badge visibility together.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.CentreModel;

/**
 * Binds include_centre_core to a CentreModel: nickname, signature, the following, fans and topic
 * counts and the new-fans badge. The badge shows only above 0, and as "999+" above maxVermicelli.
 * Bit 0x1 means an observed field changed, 0x2 the model was replaced, 0x4 invalidateAll.
 */
public class IncludeCentreCoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes. The five clickable views are located by id into slots 7 to 11, after the
        // six bound texts and the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait, 7);
        sViewsWithIds.put(R.id.homepage, 8);
        sViewsWithIds.put(R.id.follow_click, 9);
        sViewsWithIds.put(R.id.fans_click, 10);
        sViewsWithIds.put(R.id.topic_click, 11);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView autographText;
    @NonNull
    private final TextView followText;
    @NonNull
    private final TextView fansText;
    @NonNull
    private final TextView topicText;
    @NonNull
    private final TextView newFansText;
    @NonNull
    public final ImageView portrait;
    @NonNull
    public final RelativeLayout homepage;
    @NonNull
    public final LinearLayout followClick;
    @NonNull
    public final RelativeLayout fansClick;
    @NonNull
    public final LinearLayout topicClick;
    @Nullable
    private CentreModel centreModel;

    public IncludeCentreCoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observed fields: nickname, autograph, follownum, fansnum, topicnum, newVermicelli.
        super(bindingComponent, root, 6);
        // Twelve slots: 0 root, 1 to 6 the bound texts, 7 to 11 the views from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (TextView) bindings[1];
        // The bound texts had their tags cleared once captured. The id-mapped views below keep
        // theirs.
        this.nicknameText.setTag(null);
        this.autographText = (TextView) bindings[2];
        this.autographText.setTag(null);
        this.followText = (TextView) bindings[3];
        this.followText.setTag(null);
        this.fansText = (TextView) bindings[4];
        this.fansText.setTag(null);
        this.topicText = (TextView) bindings[5];
        this.topicText.setTag(null);
        this.newFansText = (TextView) bindings[6];
        this.newFansText.setTag(null);
        this.portrait = (ImageView) bindings[7];
        this.homepage = (RelativeLayout) bindings[8];
        this.followClick = (LinearLayout) bindings[9];
        this.fansClick = (RelativeLayout) bindings[10];
        this.topicClick = (LinearLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no includes, only this binding's own flags decide whether work is pending.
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
        // Id 23 is the one setCentreModel notifies. A value that is not a CentreModel fails at the
        // cast.
        if (23 == variableId) {
            setCentreModel((CentreModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCentreModel(@Nullable CentreModel centreModel) {
        this.centreModel = centreModel;
        synchronized (this) {
            // Only marks the model as replaced. The observables of the new model are read and
            // listened to in the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the observable's value as a whole changed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed. Other field ids return false
            // and change nothing.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock, so a change that arrives during the pass
            // sets a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CentreModel centreModel = this.centreModel;
        ObservableField<String> nickname = null;
        ObservableField<String> autograph = null;
        ObservableField<String> follownum = null;
        ObservableField<String> fansnum = null;
        ObservableField<String> topicnum = null;
        ObservableInt newVermicelli = null;
        int maxVermicelli = 0;
        // 0x7 is any of the three bits, so this block runs on every pass that has work.
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null model, every observable stays null and maxVermicelli stays 0. The texts
            // are then set to null, and the badge reads "0" and is hidden.
            if (centreModel != null) {
                nickname = centreModel.getNickname();
                autograph = centreModel.getAutograph();
                follownum = centreModel.getFollownum();
                fansnum = centreModel.getFansnum();
                topicnum = centreModel.getTopicnum();
                newVermicelli = centreModel.getNewVermicelli();
                maxVermicelli = centreModel.getMaxVermicelli();
            }
            // The slot numbers 0 to 5 are the local field ids that onFieldChange receives, so a
            // later change in, say, fansnum comes back under id 3.
            updateRegistration(0, nickname);
            updateRegistration(1, autograph);
            updateRegistration(2, follownum);
            updateRegistration(3, fansnum);
            updateRegistration(4, topicnum);
            updateRegistration(5, newVermicelli);
            // A missing counter is treated as zero new fans.
            int newFans = newVermicelli != null ? newVermicelli.get() : 0;
            TextViewBindingAdapter.setText(this.nicknameText, nickname != null ? nickname.get() : null);
            TextViewBindingAdapter.setText(this.autographText, autograph != null ? autograph.get() : null);
            TextViewBindingAdapter.setText(this.followText, follownum != null ? follownum.get() : null);
            TextViewBindingAdapter.setText(this.fansText, fansnum != null ? fansnum.get() : null);
            TextViewBindingAdapter.setText(this.topicText, topicnum != null ? topicnum.get() : null);
            // For example, with maxVermicelli 99, 120 new fans give "99+" and 42 give "42". Zero
            // gives "0", and the next line then hides it.
            TextViewBindingAdapter.setText(this.newFansText, newFans > maxVermicelli ? maxVermicelli + "+" : "" + newFans);
            // Visibility depends only on the count being above zero, so a negative count also
            // hides the badge.
            this.newFansText.setVisibility(newFans > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static IncludeCentreCoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from include_centre_core passes, and any other tag is reported in
        // the exception.
        if (!"layout/include_centre_core_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCentreCoreBinding(bindingComponent, view);
    }
}
