/*
 * Binds one fans-list row from a UserWatchStatusResp. The setter or invalidateAll records dirty
 * bits and asks for a rebind. executeBindings later takes and clears those bits under the object
 * lock, reads the nickname, avatar, user group type and watch status, and writes all six bound
 * views at once. The watch status picks one of three text, icon and colour combinations for the
 * attention button, while the group type only toggles the small avatar badge. A null variable
 * still binds, leaving empty text and the default avatar.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihayou.wanbei.R;
import com.quanora.centre.entity.UserWatchStatusResp;
import com.quanora.common.adapter.ViewBindingAdapters;

/**
 * Binding for one fans-list item, driven by a single UserWatchStatusResp. Bit 0x1 means the
 * variable was set and bit 0x2 means invalidateAll was called; any pass with either bit rewrites
 * every bound view. Higher bits exist only inside executeBindings to pick branches.
 */
public class ItemCentreFansBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only attention_fans is looked up by id, in slot 6. The other views are found by their
        // binding tags in slots 0 to 5, so the array passed to mapBindings needs 7 entries.
        sViewsWithIds.put(R.id.attention_fans, 6);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, so a
     * binding is always pending right after construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final ImageView avatarIcon;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final ImageView attentionIcon;
    @NonNull
    private final TextView attentionText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout attentionFans;
    @Nullable
    private UserWatchStatusResp userWatchStatus;

    public ItemCentreFansBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 5 are filled from binding tags and slot 6 from the id table, all in one walk
        // of the view tree into the 7-entry array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // attentionFans was found by id rather than by tag, so its tag is left alone, unlike the
        // views below whose tags are cleared.
        this.attentionFans = (LinearLayout) bindings[6];
        (this.containerLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.avatarIcon = (ImageView) bindings[2]).setTag(null);
        (this.nicknameText = (TextView) bindings[3]).setTag(null);
        (this.attentionIcon = (ImageView) bindings[4]).setTag(null);
        (this.attentionText = (TextView) bindings[5]).setTag(null);
        (this.avatarImage = (ImageView) bindings[1]).setTag(null);
        // The root is tagged before invalidateAll so the binding can be found from the view before
        // the first rebind runs.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 18 is this variable's binding id. Any other id returns false so the caller knows nothing
        // was bound.
        if (18 == variableId) {
            this.setUserWatchStatus((UserWatchStatusResp) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written outside the lock; the views change only on the next executeBindings
     * pass, which the dirty bit and requestRebind schedule.
     */
    public void setUserWatchStatus(@Nullable final UserWatchStatusResp userWatchStatus) {
        this.userWatchStatus = userWatchStatus;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * The super constructor is given 0 observable fields, so no field change can arrive here and
     * nothing is ever rebound from this path.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a setUserWatchStatus that
            // arrives during this pass marks a fresh rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int userGroupType2 = 0;
        boolean isWatch = false;
        String avartorUrl = null;
        String nickName = null;
        int nVIPVisibility = 0;
        Drawable NAttentionIconDrawable = null;
        Drawable attentionIconDrawable = null;
        boolean userGroupTypeNormal = false;
        int watchStatus = 0;
        String strAttention = null;
        int colorText = 0;
        if ((0x3L & dirtyFlags) != 0L) {
            // With a null variable every value keeps its default 0 or null, which falls into the
            // non-VIP and non-watch branches below.
            if (this.userWatchStatus != null) {
                nickName = this.userWatchStatus.getNickname();
                userGroupType2 = this.userWatchStatus.getUserGroupType();
                avartorUrl = this.userWatchStatus.getAvatar();
                watchStatus = this.userWatchStatus.getWatchStatus();
            }
            // Example: userGroupType 3 gives nVIPVisibility 0 (VISIBLE) for avatarIcon; any other
            // value, including the null-variable case, gives 8 (GONE).
            boolean bVIP = userGroupType2 == 3;
            isWatch = watchStatus == 1;
            if ((0x3L & dirtyFlags) != 0L) {
                if (bVIP) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((0x3L & dirtyFlags) != 0L) {
                if (isWatch) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            nVIPVisibility = (bVIP ? 0 : 8);
            // Only watchStatus 1 gets the black text colour; every other status, including 2, gets
            // the grey one.
            colorText = (isWatch ? this.getColorFromResource(this.attentionText, com.quanora.centre.R.color.black_centre_2b2b2b) : this.getColorFromResource(this.attentionText, com.quanora.centre.R.color.gray_centre_9c9c9c));
        }
        // Bits 0x4 and 0x10 are set only when isWatch is false, so this block runs just for that
        // case and fills the fallback text and icon.
        if ((0x14L & dirtyFlags) != 0L) {
            userGroupTypeNormal = watchStatus == 2;
            if ((0x10L & dirtyFlags) != 0L) {
                if (userGroupTypeNormal) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((0x4L & dirtyFlags) != 0L) {
                if (userGroupTypeNormal) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((0x10L & dirtyFlags) != 0L) {
                // Example: watchStatus 2 yields icon_watched with the string_attention_click text,
                // while watchStatus 0 yields icon_watch_each with string_attention_each.
                attentionIconDrawable = ((userGroupTypeNormal ? this.getDrawableFromResource(this.attentionIcon, com.quanora.centre.R.drawable.icon_watched) : this.getDrawableFromResource(this.attentionIcon, com.quanora.centre.R.drawable.icon_watch_each)));
            }
            if ((0x4L & dirtyFlags) != 0L) {
                strAttention = ((userGroupTypeNormal ? this.attentionText.getResources().getString(com.quanora.centre.R.string.string_attention_click) : this.attentionText.getResources().getString(com.quanora.centre.R.string.string_attention_each)));
            }
        }
        String atteText = null;
        if ((dirtyFlags & 0x3L) != 0L) {
            // When watched, string_attention and icon_centre_attention are used; the fallback
            // values stay null in that case and are never read.
            atteText = (isWatch ? this.attentionText.getResources().getString(com.quanora.centre.R.string.string_attention) : strAttention);
            NAttentionIconDrawable = ((isWatch ? this.getDrawableFromResource(this.attentionIcon, com.quanora.centre.R.drawable.icon_centre_attention) : attentionIconDrawable));
        }
        if ((0x3L & dirtyFlags) != 0L) {
            this.avatarIcon.setVisibility(nVIPVisibility);
            TextViewBindingAdapter.setText(this.nicknameText, nickName);
            // The drawable is passed with a null url, so only the local attention icon chosen
            // above is shown.
            ViewBindingAdapters.loadImage(this.attentionIcon, null, NAttentionIconDrawable, null, null, false);
            TextViewBindingAdapter.setText(this.attentionText, atteText);
            this.attentionText.setTextColor(colorText);
            // icon_default_image is passed along with the avatar url, which is null whenever no
            // variable has been set.
            ViewBindingAdapters.loadImageWithBorder(this.avatarImage, avartorUrl, null, null, this.getDrawableFromResource(this.avatarImage, R.drawable.icon_default_image), true, null, null);
        }
    }

    @NonNull
    public static ItemCentreFansBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws rather than being bound as
        // the wrong layout.
        if (!"layout/item_centre_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCentreFansBinding(bindingComponent, view);
    }
}
