/*
 * Binds a user profile header layout to a UserModel. Each piece of the model is an observable
 * field, and a change to one sets a bit in a dirty mask. A later executeBindings pass reads only
 * the dirty parts and pushes text, images, visibility, colors and backgrounds into the views.
 * setUser and invalidateAll set broad bits that force every field to be re-read. The attention
 * value (1, 2 or anything else) picks the watch button's background, icon, text and text color.
 * Seven click listeners share one callback method, which looks up the current user at click time
 * and forwards the click to one of its handlers.
 */
package com.quanora.centre.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quanora.centre.R;
import com.quanora.centre.model.UserModel;
import com.quanora.common.adapter.ViewBindingAdapters;

/**
 * Implements the callback listener interface so that each OnClickListener built in the constructor
 * reports back to _internalCallbackOnClick with its own source id.
 */
public class LayoutUserBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {


    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding-array indices 16 and 17, for views that have an id but no bound
     * expression; the constructor reads those two slots without clearing any tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_app, 16);
        sViewsWithIds.put(R.id.user_content, 17);
    }

    
    /**
     * The bound model; it may be null, and every read of it in executeBindings and in the click
     * callback checks for that.
     */
    private com.quanora.centre.model.UserModel user;
    /**
     * Bits 0x1 through 0x800 stand for observable slots 0 through 11 (bit = 1 << slot), 0x1000 is
     * set by setUser and 0x2000 by invalidateAll. The starting value -1 is replaced by 0x2000 when
     * the constructor calls invalidateAll, before any bind runs.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout layoutApp;
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.TextView contentText;
    private final android.widget.ImageView vipIcon;
    private final android.widget.LinearLayout watchButton;
    private final android.widget.ImageView watchIcon;
    private final android.widget.TextView watchText;
    public final android.widget.TextView userContent;
    public final android.widget.TextView fanLabel;
    public final android.widget.TextView fanCountText;
    public final android.widget.ImageView faceImage;
    public final android.widget.TextView jobText;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView sexIcon;
    public final android.widget.TextView topicLabel;
    public final android.widget.TextView topicCountText;
    public final android.widget.TextView watchLabel;
    public final android.widget.TextView watchCountText;
    private final android.view.View.OnClickListener fanLabelClickListener;
    private final android.view.View.OnClickListener fanCountClickListener;
    private final android.view.View.OnClickListener watchLabelClickListener;
    private final android.view.View.OnClickListener topicLabelClickListener;
    private final android.view.View.OnClickListener watchCountClickListener;
    private final android.view.View.OnClickListener watchButtonClickListener;
    private final android.view.View.OnClickListener topicCountClickListener;

    public LayoutUserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 passed here is the number of observable slots used with updateRegistration, 0
        // through 11, matching the cases in onFieldChange.
        super(bindingComponent, root, 12);
        // 18 binding slots: indices 0 through 15 are the tagged views below, and 16 and 17 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.layoutApp = (android.widget.RelativeLayout) bindings[16];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // Each bound view's lookup tag is cleared once the view is captured; layoutApp and
        // userContent are found by id instead and keep theirs.
        this.layoutRoot.setTag(null);
        this.contentText = (android.widget.TextView) bindings[15];
        this.contentText.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[2];
        this.vipIcon.setTag(null);
        this.watchButton = (android.widget.LinearLayout) bindings[3];
        this.watchButton.setTag(null);
        this.watchIcon = (android.widget.ImageView) bindings[4];
        this.watchIcon.setTag(null);
        this.watchText = (android.widget.TextView) bindings[5];
        this.watchText.setTag(null);
        this.userContent = (android.widget.TextView) bindings[17];
        this.fanLabel = (android.widget.TextView) bindings[12];
        this.fanLabel.setTag(null);
        this.fanCountText = (android.widget.TextView) bindings[11];
        this.fanCountText.setTag(null);
        this.faceImage = (android.widget.ImageView) bindings[1];
        this.faceImage.setTag(null);
        this.jobText = (android.widget.TextView) bindings[8];
        this.jobText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[6];
        this.nameText.setTag(null);
        this.sexIcon = (android.widget.ImageView) bindings[7];
        this.sexIcon.setTag(null);
        this.topicLabel = (android.widget.TextView) bindings[14];
        this.topicLabel.setTag(null);
        this.topicCountText = (android.widget.TextView) bindings[13];
        this.topicCountText.setTag(null);
        this.watchLabel = (android.widget.TextView) bindings[10];
        this.watchLabel.setTag(null);
        this.watchCountText = (android.widget.TextView) bindings[9];
        this.watchCountText.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        fanLabelClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        fanCountClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        watchLabelClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        topicLabelClickListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        watchCountClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        watchButtonClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        topicCountClickListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Schedules the first executeBindings after every final field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, so pending field bits are dropped. That loses
                // nothing, because 0x2000 is part of every 0x3xxx mask in executeBindings and so
                // every field is re-read anyway.
                mDirtyFlags = 8192;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2000 on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 is the same id setUser passes to notifyPropertyChanged. Any other id returns false so
        // the caller knows this binding has no such variable; an object that is not a UserModel
        // under id 35 fails the cast with ClassCastException.
        if (35 == variableId) {
            setUser((com.quanora.centre.model.UserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.quanora.centre.model.UserModel user) {
        // The field is written before the flag is set, so the next executeBindings, which reads
        // this.user after taking the flags, sees the new model. Bit 0x1000 lies in every per-field
        // mask, so all twelve observables are re-read and re-registered against the new model; a
        // null user leaves every value null, false or 0.
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells listeners of this binding object that the user variable changed.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; an
        // unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onContentChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onJobChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onVipChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onSexChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onWatchCountChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onFaceChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onAttentionChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onFanCountChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onBriefChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onTopicCountChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onNameChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onAuthorChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onContentChanged(android.databinding.ObservableField<String> Content, int fieldId) {
        // Slot 0 sets bit 0x1. Returning true tells the caller a rebind is needed; any nonzero
        // fieldId is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onContentChanged for slot 1 and bit 0x2; each handler below uses the next
     * slot and doubles the bit, ending with slot 11 and 0x800.
     */
    private boolean onJobChanged(android.databinding.ObservableField<String> Job, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipChanged(android.databinding.ObservableBoolean Vip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSexChanged(android.databinding.ObservableBoolean Sex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onWatchCountChanged(android.databinding.ObservableField<String> WatchCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFaceChanged(android.databinding.ObservableField<String> Face, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onAttentionChanged(android.databinding.ObservableField<java.lang.Integer> Attention, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFanCountChanged(android.databinding.ObservableField<String> FanCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onBriefChanged(android.databinding.ObservableField<String> Brief, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopicCountChanged(android.databinding.ObservableField<String> TopicCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(android.databinding.ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onAuthorChanged(android.databinding.ObservableField<Boolean> isAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock together. A change that arrives
            // while this pass runs sets bits in mDirtyFlags again and leads to another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> userContentField = null;
        Drawable sexIconDrawable = null;
        int vipIconVisibility = 0;
        UserModel user = this.user;
        int jobTextVisibility = 0;
        String topicCountValue;
        String contentValue;
        String nameValue;
        int watchTextColor;
        int watchButtonVisibility;
        Drawable watchButtonBackground;
        String fanCountValue;
        String faceValue;
        String briefValue;
        int attentionValue;
        boolean attentionIsWatch;
        String jobValue;
        String watchCountValue;

        // 0x3fff covers bits 0 through 13: any field slot, setUser or invalidateAll.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Each section runs when its own slot bit, 0x1000 or 0x2000 is set. For example, a job
            // change sets only 0x2, so only the 0x3002 section re-reads, and only jobText is
            // updated below.
            if ((dirtyFlags & 0x3001L) != 0) {
                if (user != null) {
                    // read user.content
                    userContentField = user.getContent();
                }
                // Ties slot 0 to whatever content field the current user holds, or to null if
                // there is no user, so later changes to that field come back through onFieldChange
                // as localFieldId 0.
                updateRegistration(0, userContentField);
                if (userContentField != null) {
                    // read user.content.get()
                    contentValue = userContentField.get();
                } else {
                    contentValue = null;
                }
            } else {
                contentValue = null;
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField<String> userJob = null;
                if (user != null) {
                    // read user.job
                    userJob = user.getJob();
                }
                updateRegistration(1, userJob);
                if (userJob != null) {
                    // read user.job.get()
                    jobValue = userJob.get();
                } else {
                    jobValue = null;
                }
                // read !TextUtils.isEmpty(user.job.get())
                boolean jobNotEmpty = !TextUtils.isEmpty(jobValue);
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (jobNotEmpty) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                jobTextVisibility = jobNotEmpty ? View.VISIBLE : View.GONE;
            } else {
                jobValue = null;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableBoolean userVip = null;
                if (user != null) {
                    // read user.vip
                    userVip = user.getVip();
                }
                updateRegistration(2, userVip);
                boolean vip = false;
                if (userVip != null) {
                    // read user.vip.get()
                    vip = userVip.get();
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (vip) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // read user.vip.get() ? View.VISIBLE : View.GONE
                vipIconVisibility = vip ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableBoolean userSex = null;
                if (user != null) {
                    // read user.sex
                    userSex = user.getSex();
                }
                updateRegistration(3, userSex);
                boolean male = false;
                if (userSex != null) {
                    // read user.sex.get()
                    male = userSex.get();
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                    if (male) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // read user.sex.get() ? @drawable/icon_man : @drawable/icon_woman
                sexIconDrawable = male ? getDrawableFromResource(this.sexIcon, R.drawable.icon_man)
                        : getDrawableFromResource(this.sexIcon, R.drawable.icon_woman);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableField<String> userWatchCount = null;
                if (user != null) {
                    // read user.watchCount
                    userWatchCount = user.getWatchCount();
                }
                updateRegistration(4, userWatchCount);
                if (userWatchCount != null) {
                    // read user.watchCount.get()
                    watchCountValue = userWatchCount.get();
                } else {
                    watchCountValue = null;
                }
            } else {
                watchCountValue = null;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField<String> userFace = null;
                if (user != null) {
                    // read user.face
                    userFace = user.getFace();
                }
                updateRegistration(5, userFace);
                if (userFace != null) {
                    // read user.face.get()
                    faceValue = userFace.get();
                } else {
                    faceValue = null;
                }
            } else {
                faceValue = null;
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableField<Integer> userAttention = null;
                if (user != null) {
                    // read user.attention
                    userAttention = user.getAttention();
                }
                updateRegistration(6, userAttention);
                // read safeUnbox(user.attention.get())
                attentionValue = DynamicUtil.safeUnbox(userAttention != null ? userAttention.get() : null);
                // read safeUnbox(user.attention.get()) == 1
                attentionIsWatch = attentionValue == 1;
                if ((dirtyFlags & 0x3040L) != 0) {
                    // When attention is not 1, bits 0x4000 and 0x10000 are added to the local
                    // copy; they make the 0x14000 block below choose the icon and the text.
                    if (attentionIsWatch) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // read user.attention.get() == 1 ? @drawable/oval_user_watch : @drawable/oval_user_watched
                watchButtonBackground = attentionIsWatch ? getDrawableFromResource(this.watchButton, R.drawable.oval_user_watch)
                        : getDrawableFromResource(this.watchButton, R.drawable.oval_user_watched);
                // read user.attention.get() == 1 ? @color/white_centre_ffffff : @color/gray_centre_9c9c9c
                watchTextColor = attentionIsWatch ? getColorFromResource(this.watchText, R.color.white_centre_ffffff)
                        : getColorFromResource(this.watchText, R.color.gray_centre_9c9c9c);
            } else {
                // These defaults are never applied, because every setter that uses them is gated
                // on 0x3040, which is clear on this path.
                attentionIsWatch = false;
                attentionValue = 0;
                watchTextColor = 0;
                watchButtonBackground = null;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableField<String> userFanCount = null;
                if (user != null) {
                    // read user.fanCount
                    userFanCount = user.getFanCount();
                }
                updateRegistration(7, userFanCount);
                if (userFanCount != null) {
                    // read user.fanCount.get()
                    fanCountValue = userFanCount.get();
                } else {
                    fanCountValue = null;
                }
            } else {
                fanCountValue = null;
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableField<String> userBrief = null;
                if (user != null) {
                    // read user.brief
                    userBrief = user.getBrief();
                }
                updateRegistration(8, userBrief);
                if (userBrief != null) {
                    // read user.brief.get()
                    briefValue = userBrief.get();
                } else {
                    briefValue = null;
                }
            } else {
                briefValue = null;
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<String> userTopicCount = null;
                if (user != null) {
                    // read user.topicCount
                    userTopicCount = user.getTopicCount();
                }
                updateRegistration(9, userTopicCount);
                if (userTopicCount != null) {
                    // read user.topicCount.get()
                    topicCountValue = userTopicCount.get();
                } else {
                    topicCountValue = null;
                }
            } else {
                topicCountValue = null;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField<String> userName = null;
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                }
                updateRegistration(10, userName);
                if (userName != null) {
                    // read user.name.get()
                    nameValue = userName.get();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableField<Boolean> userIsAuthor = null;
                if (user != null) {
                    // read user.isAuthor
                    userIsAuthor = user.isAuthor();
                }
                updateRegistration(11, userIsAuthor);
                // read safeUnbox(user.isAuthor.get())
                boolean author = DynamicUtil.safeUnbox(userIsAuthor != null ? userIsAuthor.get() : null);
                if ((dirtyFlags & 0x3800L) != 0) {
                    if (author) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // read safeUnbox(user.isAuthor.get()) ? View.GONE : View.VISIBLE
                watchButtonVisibility = author ? View.GONE : View.VISIBLE;
            } else {
                // 0 equals View.VISIBLE, but the value is applied only under 0x3800, which is
                // clear here.
                watchButtonVisibility = 0;
            }
        } else {
            // No relevant bit is set, and every view update below is gated on a mask inside
            // 0x3fff, so none of these defaults reach a view.
            watchCountValue = null;
            attentionIsWatch = false;
            fanCountValue = null;
            jobValue = null;
            topicCountValue = null;
            contentValue = null;
            nameValue = null;
            watchButtonBackground = null;
            watchTextColor = 0;
            vipIconVisibility = 0;
            faceValue = null;
            sexIconDrawable = null;
            jobTextVisibility = 0;
            watchButtonVisibility = 0;
            attentionValue = 0;
            briefValue = null;
        }
        Drawable watchIconDrawable;
        String attentionEachText;
        // Runs only if attention was re-read in this pass and was not 1. Example: attention 2
        // gives icon_watched and string_attention_click; attention 0 or null gives icon_watch_each
        // and string_attention_each.
        if ((dirtyFlags & 0x14000L) != 0) {
            // read user.attention.get() == 2
            boolean attentionIsWatched = attentionValue == 2;
            if ((dirtyFlags & 0x4000L) != 0) {
                if (attentionIsWatched) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (attentionIsWatched) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // read user.attention.get() == 2 ? @drawable/icon_watched : @drawable/icon_watch_each
            if ((dirtyFlags & 0x4000L) != 0) {
                watchIconDrawable = attentionIsWatched ? getDrawableFromResource(this.watchIcon, R.drawable.icon_watched)
                        : getDrawableFromResource(this.watchIcon, R.drawable.icon_watch_each);
            } else {
                watchIconDrawable = null;
            }
            // read user.attention.get() == 2 ? @string/string_attention_click : @string/string_attention_each
            if ((dirtyFlags & 0x10000L) != 0) {
                attentionEachText = attentionIsWatched ? this.watchText.getResources().getString(R.string.string_attention_click)
                        : this.watchText.getResources().getString(R.string.string_attention_each);
            } else {
                attentionEachText = null;
            }
        } else {
            watchIconDrawable = null;
            attentionEachText = null;
        }
        String watchTextValue;
        // For attention 1 this replaces the icon with icon_watch and the text with
        // string_attention; for any other value the choice made just above is used.
        if ((dirtyFlags & 0x3040L) != 0) {
            if (attentionIsWatch) {
                watchIconDrawable = getDrawableFromResource(this.watchIcon, R.drawable.icon_watch);
            }
            // read user.attention.get() == 1 ? @string/string_attention : the text above
            watchTextValue = attentionIsWatch ? this.watchText.getResources().getString(R.string.string_attention) : attentionEachText;
        } else {
            watchTextValue = null;
            watchIconDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x3100L) != 0) {
                // The brief is set as the hint, so it shows only while contentText has no text.
                this.contentText.setHint(briefValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
                TextViewBindingAdapter.setText(this.contentText, contentValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
                this.vipIcon.setVisibility(vipIconVisibility);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
                ViewBindingAdapter.setBackground(this.watchButton, watchButtonBackground);
                // The watch icon is passed as a drawable with no URL string.
                ViewBindingAdapters.loadImage(this.watchIcon, (String) null, watchIconDrawable, null, null, false);
                TextViewBindingAdapter.setText(this.watchText, watchTextValue);
                this.watchText.setTextColor(watchTextColor);
        }
        // 0x2000 comes only from invalidateAll, so listeners are attached on the first bind and on
        // full invalidations, not on setUser.
        if ((dirtyFlags & 0x2000L) != 0) {
                this.watchButton.setOnClickListener(watchButtonClickListener);
                this.fanLabel.setOnClickListener(fanLabelClickListener);
                this.fanCountText.setOnClickListener(fanCountClickListener);
                this.topicLabel.setOnClickListener(topicLabelClickListener);
                this.topicCountText.setOnClickListener(topicCountClickListener);
                this.watchLabel.setOnClickListener(watchLabelClickListener);
                this.watchCountText.setOnClickListener(watchCountClickListener);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            this.watchButton.setVisibility(watchButtonVisibility);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
                TextViewBindingAdapter.setText(this.fanCountText, fanCountValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
                // Passes the face string together with the icon_default_face drawable, with the
                // border flag set to true.
                ViewBindingAdapters.loadImageWithBorder(this.faceImage, faceValue, null, null,
                        getDrawableFromResource(this.faceImage, R.drawable.icon_default_face), true, (Integer) null, (Integer) null);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
                TextViewBindingAdapter.setText(this.jobText, jobValue);
            // Visibility is updated together with the text, so an empty job hides the view in the
            // same pass that clears it.
            this.jobText.setVisibility(jobTextVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The sex icon is passed as a drawable with no URL string and the border flag false.
            ViewBindingAdapters.loadImageWithBorder(this.sexIcon, (String) null, sexIconDrawable, null, null, false, (Integer) null, (Integer) null);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
                TextViewBindingAdapter.setText(this.topicCountText, topicCountValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
                TextViewBindingAdapter.setText(this.watchCountText, watchCountValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 is the watch button; 2
        // and 3 are the watch count and label, both calling onWatchCountClick; 4 and 5 are the fan
        // count and label; 6 and 7 are the topic count and label.
        switch(sourceId) {
            case 1: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                // With no user bound, the click is dropped.
                if (userJavaLangObjectNull2) {
                    user.onWatchClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onWatchCountClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onWatchCountClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onFansCountClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onFansCountClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onTopicCountClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // user null check
                com.quanora.centre.model.UserModel user = this.user;
                boolean userJavaLangObjectNull2 = false;

                userJavaLangObjectNull2 = (user) != (null);
                if (userJavaLangObjectNull2) {
                    user.onTopicCountClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static LayoutUserBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag. A null tag makes equals return false, and the
        // exception message then ends in "null".
        if (!"layout/layout_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The component may be null here even though the constructor's parameter is marked
        // NonNull.
        return new LayoutUserBinding(component, view);
    }


}
