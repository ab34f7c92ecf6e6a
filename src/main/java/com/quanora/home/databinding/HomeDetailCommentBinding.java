/*
 * Binds a comment-item layout to a DetailCommentModel: its observable fields fill the avatar,
 * nickname, floor, publish text, title, like count, VIP badge and up to three thumbnail images.
 * Setting the model, or any of its observables changing, sets bits in a shared dirty mask and asks
 * for a rebind. executeBindings then takes a snapshot of the mask, clears it, and touches only the
 * views whose bits are set. Clicks on the info area and thumbnails go through small source-id
 * listeners into _internalCallbackOnClick. Clicks on the avatar, name, action and like views go
 * through the reusable CommentClickHandler.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

/**
 * Acts as the binding and as the listener target for the four source-id click callbacks built in
 * the constructor, so each click arrives in _internalCallbackOnClick carrying its id.
 */
public class HomeDetailCommentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings gets null for this.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by their resource id rather than by a binding tag, each mapped to its slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the time view in slot 18, the last of the 19 slots that mapBindings fills, so the
        // constructor can read it from bindings[18].
        sViewsWithIds.put(R.id.time, 18);
    }

    /**
     * Public views are the ones callers may reach directly; the private ones are only touched by
     * executeBindings.
     */
    @NonNull
    public final android.widget.ImageView avatarView;
    @NonNull
    public final android.widget.TextView commentNameView;
    @NonNull
    public final android.widget.ImageView faceView;
    @NonNull
    public final android.widget.ImageView actionView;
    @NonNull
    public final android.widget.TextView likeCountView;
    @NonNull
    public final com.quanora.user.widget.EmojiTextView titleView;
    /**
     * Found through sViewsWithIds rather than a tag, and no binding expression writes to it.
     */
    @NonNull
    public final android.widget.ImageView timeView;
    /**
     * Bits 0–9 mark one model observable each (slots 0–9), bit 10 marks a new model, and bit 11
     * forces a full rebind; the layout is written out at the end of the class. Reads and writes
     * happen under synchronized(this) because observables and setModel may fire on other threads.
     * The initial -1 has all bits set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout infoLayout;
    @NonNull
    private final android.widget.ImageView firstImageView;
    @NonNull
    private final android.widget.RelativeLayout countContainer;
    @NonNull
    private final android.widget.ImageView secondImageView;
    @NonNull
    private final android.widget.TextView moreCountView;
    @NonNull
    private final android.widget.ImageView vipView;
    @NonNull
    private final android.widget.TextView nickView;
    @NonNull
    private final android.widget.TextView pubView;
    @NonNull
    private final android.widget.TextView floorView;
    @NonNull
    private final android.widget.LinearLayout imageRow;
    @NonNull
    private final android.widget.ImageView thirdImageView;
    /**
     * These four callback listeners are built once, carry source ids 1–4 and are attached only on
     * a full rebind. They work for any model because they read this.model at click time.
     */
    @Nullable
    private final android.view.View.OnClickListener imageClickListener2;
    @Nullable
    private final android.view.View.OnClickListener imageClickListener0;
    @Nullable
    private final android.view.View.OnClickListener imageClickListener1;
    @Nullable
    private final android.view.View.OnClickListener infoClickListener;
    /**
     * Created lazily and kept across rebinds, so changing the model only swaps the value it
     * forwards to instead of allocating a new listener.
     */
    private CommentClickHandler modelOnClickHandler;
    @Nullable
    private com.quanora.home.model.item.DetailCommentModel model;

    /**
     * Must be given the inflated root of the item_home_detail_comment layout; bind checks the
     * root's tag before calling this.
     */
    public HomeDetailCommentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of observable registration slots, matching ids 0–9 used with
        // updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 10);
        // Collects the layout's 19 bound views into one array, indexed by the slot numbers read
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.avatarView = (android.widget.ImageView) bindings[16];
        // Each view that was looked up by tag has the tag cleared once it is stored in its field.
        this.avatarView.setTag(null);
        this.commentNameView = (android.widget.TextView) bindings[17];
        this.commentNameView.setTag(null);
        this.faceView = (android.widget.ImageView) bindings[2];
        this.faceView.setTag(null);
        this.actionView = (android.widget.ImageView) bindings[14];
        this.actionView.setTag(null);
        this.likeCountView = (android.widget.TextView) bindings[15];
        this.likeCountView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (android.widget.RelativeLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.firstImageView = (android.widget.ImageView) bindings[10];
        this.firstImageView.setTag(null);
        this.countContainer = (android.widget.RelativeLayout) bindings[11];
        this.countContainer.setTag(null);
        this.secondImageView = (android.widget.ImageView) bindings[12];
        this.secondImageView.setTag(null);
        this.moreCountView = (android.widget.TextView) bindings[13];
        this.moreCountView.setTag(null);
        this.vipView = (android.widget.ImageView) bindings[3];
        this.vipView.setTag(null);
        this.nickView = (android.widget.TextView) bindings[4];
        this.nickView.setTag(null);
        this.pubView = (android.widget.TextView) bindings[5];
        this.pubView.setTag(null);
        this.floorView = (android.widget.TextView) bindings[6];
        this.floorView.setTag(null);
        this.imageRow = (android.widget.LinearLayout) bindings[8];
        this.imageRow.setTag(null);
        this.thirdImageView = (android.widget.ImageView) bindings[9];
        this.thirdImageView.setTag(null);
        this.titleView = (com.quanora.user.widget.EmojiTextView) bindings[7];
        this.titleView.setTag(null);
        this.timeView = (android.widget.ImageView) bindings[18];
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        imageClickListener2 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Source ids tie each listener to a case in _internalCallbackOnClick: 1 is the info area,
        // and 2, 3 and 4 call onImageClick with indices 0, 1 and 2.
        imageClickListener0 = new android.databinding.generated.callback.OnClickListener(this, 2);
        imageClickListener1 = new android.databinding.generated.callback.OnClickListener(this, 3);
        infoClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only the full-rebind bit and schedules the first executeBindings, which also
        // attaches the four static listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because bit 11 already matches every mask tested in
                // executeBindings, so other pending bits add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a single observable change, means the views are
            // behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10, the same id passed to notifyPropertyChanged in setModel, is
        // accepted. For any other id this returns false so the caller can try elsewhere, and the
        // model is left untouched.
        if (10 == variableId) {
            setModel((com.quanora.home.model.item.DetailCommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed: the next executeBindings then clears every bound text, image and
     * click handler and hides the optional views.
     */
    public void setModel(@Nullable com.quanora.home.model.item.DetailCommentModel model) {
        // The field is written before the flag is set, so the rebind that follows sees the new
        // model.
        this.model = model;
        synchronized(this) {
            // Bit 10 matches every mask in executeBindings, so a new model refreshes all its views
            // and moves every observable registration to the new model's fields.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so the case
        // numbers must stay in step with those calls and with the casts used here.
        switch (localFieldId) {
            case 0 :
                return onImagesChanged((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 1 :
                return onTitleTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCommentNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onFaceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onPubChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onNickChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onFloorChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onVipChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onLikeNumChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onTotalImageChanged((android.databinding.ObservableInt) object, fieldId);
        }
        // An id with no registered slot reports no change and triggers no rebind.
        return false;
    }
    private boolean onImagesChanged(android.databinding.ObservableArrayList<java.lang.String> Images, int fieldId) {
        // Only a change reported as BR._all sets the bit and returns true so a rebind is
        // requested; any other property id is ignored.
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleTextChanged(android.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCommentNameChanged(android.databinding.ObservableField<java.lang.String> CommentName, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFaceChanged(android.databinding.ObservableField<java.lang.String> Face, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPubChanged(android.databinding.ObservableField<java.lang.String> Pub, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onNickChanged(android.databinding.ObservableField<java.lang.String> Nick, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFloorChanged(android.databinding.ObservableField<java.lang.String> Floor, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipChanged(android.databinding.ObservableBoolean Vip, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onLikeNumChanged(android.databinding.ObservableField<java.lang.String> LikeNum, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalImageChanged(android.databinding.ObservableInt TotalImage, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing the mask under the lock means a change that arrives during
        // this pass sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<java.lang.String> images = null;
        int imageRowVisibility = 0;
        java.lang.String firstImage = null;
        int firstImageVisibility = 0;
        android.databinding.ObservableField<java.lang.String> titleText = null;
        java.lang.String secondImageUrl = null;
        int titleVisibility = 0;
        java.lang.String moreCountStr = null;
        android.databinding.ObservableField<java.lang.String> commentName = null;
        java.lang.String commentNameGet = null;
        java.lang.String floorGet = null;
        CommentClickHandler modelOnClick = null;
        android.databinding.ObservableInt totalImage = null;
        int totalImageGet = 0;
        boolean vipGet = false;
        int vipVisibility = 0;
        java.lang.String faceUrl = null;
        com.quanora.home.model.item.DetailCommentModel model = this.model;
        android.databinding.ObservableBoolean vip = null;
        java.lang.String pubGet = null;
        int countContainerVisibility = 0;
        int moreCountVisibility = 0;
        int thirdImageVisibility = 0;
        java.lang.String thirdImage = null;
        java.lang.String nickGet = null;
        java.lang.String likeNumGet = null;
        android.databinding.ObservableField<java.lang.String> floor = null;
        java.lang.String titleTextGet = null;
        boolean titleTextNotEmpty = false;
        android.databinding.ObservableField<java.lang.String> pub = null;
        android.databinding.ObservableField<java.lang.String> face = null;
        android.databinding.ObservableField<java.lang.String> nick = null;
        android.databinding.ObservableField<java.lang.String> likeNum = null;
        boolean totalImageAtLeastThree = false;
        boolean totalImageAtLeastTwo = false;
        boolean totalImageMoreThanThree = false;
        boolean totalImageMoreThanZero = false;
        boolean totalImageAtLeastOne = false;

        // 0xfff covers bits 0–11; when none is set, no model value is read and every view block
        // below is skipped too.
        if ((dirtyFlags & 0xfffL) != 0) {

            // Each mask is the field's own bit plus bits 10 and 11; for example 0xc01 is images,
            // new model or full rebind.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read model.images
                images = model != null ? model.getImages() : null;
                // Moves slot 0's listener to the current list, or drops it when the list is null,
                // so edits to the list come back through onImagesChanged.
                updateRegistration(0, images);

                // getFromList returns null for an index past the list's end, so a list of one URL
                // gives null for indices 1 and 2. Index 0 feeds thirdImageView, index 1
                // firstImageView and index 2 secondImageView, matching the onImageClick indices
                // their listeners pass.
                if (images != null) {
                    // read model.images.get(1)
                    firstImage = getFromList(images, 1);
                    // read model.images.get(2)
                    secondImageUrl = getFromList(images, 2);
                    // read model.images.get(0)
                    thirdImage = getFromList(images, 0);
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                // read model.titleText
                titleText = model != null ? model.getTitleText() : null;
                updateRegistration(1, titleText);

                // read model.titleText.get()
                titleTextGet = titleText != null ? titleText.get() : null;

                // read !android.text.TextUtils.isEmpty(model.titleText.get())
                titleTextNotEmpty = !android.text.TextUtils.isEmpty(titleTextGet);
                // These two bits are set only on the local copy of the mask and are not read after
                // this point.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(titleTextNotEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                // read !android.text.TextUtils.isEmpty(model.titleText.get()) ? View.VISIBLE : View.GONE
                titleVisibility = (titleTextNotEmpty) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                // read model.commentNnm
                commentName = model != null ? model.getCommentNnm() : null;
                updateRegistration(2, commentName);

                // read model.commentNnm.get()
                commentNameGet = commentName != null ? commentName.get() : null;
            }
            // The click handler depends only on the model object, so it is rebuilt only for a new
            // model or a full rebind.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (model != null) {
                    // read model::onClick, reusing one handler instance
                    if (modelOnClickHandler == null) {
                        modelOnClickHandler = new CommentClickHandler();
                    }
                    // setValue returns the handler itself for a non-null model. With no model,
                    // modelOnClick stays null and the four views lose their click listener.
                    modelOnClick = modelOnClickHandler.setValue(model);
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                // read model.face
                face = model != null ? model.getFace() : null;
                updateRegistration(3, face);

                // read model.face.get()
                faceUrl = face != null ? face.get() : null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                // read model.pub
                pub = model != null ? model.getPub() : null;
                updateRegistration(4, pub);

                // read model.pub.get()
                pubGet = pub != null ? pub.get() : null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                // read model.nick
                nick = model != null ? model.getNick() : null;
                updateRegistration(5, nick);

                // read model.nick.get()
                nickGet = nick != null ? nick.get() : null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // read model.floor
                floor = model != null ? model.getFloor() : null;
                updateRegistration(6, floor);

                // read model.floor.get()
                floorGet = floor != null ? floor.get() : null;
            }
            // With no model or no vip observable, vipGet is false and the badge is GONE.
            if ((dirtyFlags & 0xc80L) != 0) {
                // read model.vip
                vip = model != null ? model.getVip() : null;
                updateRegistration(7, vip);

                // read model.vip.get()
                vipGet = vip != null ? vip.get() : false;
                if((dirtyFlags & 0xc80L) != 0) {
                    if(vipGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read model.vip.get() ? View.VISIBLE : View.GONE
                vipVisibility = (vipGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xd00 is the likeNum bit (0x100) plus bits 10 and 11.
            if ((dirtyFlags & 0xd00L) != 0) {
                // read model.likeNum
                likeNum = model != null ? model.getLikeNum() : null;
                updateRegistration(8, likeNum);

                // read model.likeNum.get()
                likeNumGet = likeNum != null ? likeNum.get() : null;
            }
            // 0xe00 is the totalImage bit (0x200) plus bits 10 and 11; a missing model or
            // observable counts as 0 images.
            if ((dirtyFlags & 0xe00L) != 0) {
                // read model.totalImage
                totalImage = model != null ? model.getTotalImage() : null;
                updateRegistration(9, totalImage);

                // read model.totalImage.get()
                totalImageGet = totalImage != null ? totalImage.get() : 0;

                // read model.totalImage.get() >= 3
                totalImageAtLeastThree = totalImageGet >= 3;
                // read model.totalImage.get() + "+"
                moreCountStr = totalImageGet + "+";
                // read model.totalImage.get() >= 2
                totalImageAtLeastTwo = totalImageGet >= 2;
                // read model.totalImage.get() > 3
                totalImageMoreThanThree = totalImageGet > 3;
                // read model.totalImage.get() > 0
                totalImageMoreThanZero = totalImageGet > 0;
                // read model.totalImage.get() >= 1
                totalImageAtLeastOne = totalImageGet >= 1;
                if((dirtyFlags & 0xe00L) != 0) {
                    if(totalImageAtLeastThree) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(totalImageAtLeastTwo) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(totalImageMoreThanThree) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(totalImageMoreThanZero) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(totalImageAtLeastOne) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read model.totalImage.get() >= 2 ? View.VISIBLE : View.GONE
                firstImageVisibility = (totalImageAtLeastTwo) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read model.totalImage.get() > 0 ? View.VISIBLE : View.GONE
                imageRowVisibility = (totalImageMoreThanZero) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read model.totalImage.get() >= 1 ? View.VISIBLE : View.GONE
                thirdImageVisibility = (totalImageAtLeastOne) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read model.totalImage.get() >= 3 ? View.VISIBLE : View.GONE
                countContainerVisibility = (totalImageAtLeastThree) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read model.totalImage.get() > 3 ? View.VISIBLE : View.GONE
                moreCountVisibility = (totalImageMoreThanThree) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The same listener value goes to all four views; none of them is given a click listener
        // anywhere else in this binding.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.avatarView.setOnClickListener(modelOnClick);
            this.commentNameView.setOnClickListener(modelOnClick);
            this.actionView.setOnClickListener(modelOnClick);
            this.likeCountView.setOnClickListener(modelOnClick);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentNameView, commentNameGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Only the avatar passes the icon_default_face drawable and true to the image loader;
            // the thumbnails below pass null and false in those places.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.faceView, faceUrl, null, null, getDrawableFromResource(this.faceView, com.aihayou.wanbei.R.drawable.icon_default_face), true, null, null);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, likeNumGet);
        }
        // Runs only on a full rebind, which the constructor requests. The listeners read
        // this.model when clicked, so a model change does not need them attached again.
        if ((dirtyFlags & 0x800L) != 0) {

            this.infoLayout.setOnClickListener(infoClickListener);
            this.firstImageView.setOnClickListener(imageClickListener1);
            this.secondImageView.setOnClickListener(imageClickListener2);
            this.thirdImageView.setOnClickListener(imageClickListener0);
        }
        // All image-count visibilities are set together because they come from one totalImage
        // read; secondImageView has no visibility of its own here.
        if ((dirtyFlags & 0xe00L) != 0) {

            this.firstImageView.setVisibility(firstImageVisibility);
            this.countContainer.setVisibility(countContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreCountView, moreCountStr);
            this.moreCountView.setVisibility(moreCountVisibility);
            this.imageRow.setVisibility(imageRowVisibility);
            this.thirdImageView.setVisibility(thirdImageVisibility);
        }
        // Image URLs are refreshed only when the list or the model changes; a totalImage change
        // alone does not reload them.
        if ((dirtyFlags & 0xc01L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.firstImageView, firstImage, null, null, null, false, null, null);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.secondImageView, secondImageUrl, null, null, null, false, null, null);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.thirdImageView, thirdImage, null, null, null, false, null, null);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.vipView.setVisibility(vipVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickView, nickGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pubView, pubGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.floorView, floorGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // Text and visibility are set in the same pass, so a cleared title is hidden and never
            // left showing old text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleTextGet);
            this.titleView.setVisibility(titleVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId values 1–4 come from the listeners made in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.quanora.home.model.item.DetailCommentModel model = this.model;
                boolean modelNotNull = false;
                modelNotNull  = model != null;
                if (modelNotNull) {

                    // Only the info area passes on the clicked view; the thumbnail cases pass a
                    // fixed index instead.
                    model.onClickInfo(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.quanora.home.model.item.DetailCommentModel model = this.model;
                boolean modelNotNull = false;
                modelNotNull  = model != null;
                if (modelNotNull) {

                    // Index 0 comes from thirdImageView, which shows images.get(0).
                    model.onImageClick(0);
                }
                break;
            }
            case 3: {
                com.quanora.home.model.item.DetailCommentModel model = this.model;
                boolean modelNotNull = false;
                modelNotNull  = model != null;
                if (modelNotNull) {

                    // Index 1 comes from firstImageView, which shows images.get(1).
                    model.onImageClick(1);
                }
                break;
            }
            case 4: {
                com.quanora.home.model.item.DetailCommentModel model = this.model;
                boolean modelNotNull = false;
                modelNotNull  = model != null;
                if (modelNotNull) {

                    // Index 2 comes from secondImageView, which shows images.get(2).
                    model.onImageClick(2);
                }
                break;
            }
        }
    }
    @NonNull
    public static HomeDetailCommentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag string; any other view, or one with no tag, throws
        // instead of binding to the wrong views.
        if (!"layout/item_home_detail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeDetailCommentBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to whichever model was last set. Because one instance is reused, the views
     * keep the same listener object while its target changes.
     */
    public static class CommentClickHandler implements android.view.View.OnClickListener {
        private com.quanora.home.model.item.DetailCommentModel value;
        public CommentClickHandler setValue(com.quanora.home.model.item.DetailCommentModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through, so the model can tell which of the four views
            // sharing this handler was tapped.
            this.value.onClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): images
        flag 1 (0x2L): titleText
        flag 2 (0x4L): commentNnm
        flag 3 (0x8L): face
        flag 4 (0x10L): pub
        flag 5 (0x20L): nick
        flag 6 (0x40L): floor
        flag 7 (0x80L): vip
        flag 8 (0x100L): likeNum
        flag 9 (0x200L): totalImage
        flag 10 (0x400L): model
        flag 11 (0x800L): invalidate all
        flag 12 (0x1000L): model.totalImage.get() >= 2 ? true : false
        flag 13 (0x2000L): model.totalImage.get() >= 2 ? true : false
        flag 14 (0x4000L): model.totalImage.get() >= 1 ? true : false
        flag 15 (0x8000L): model.totalImage.get() >= 1 ? true : false
        flag 16 (0x10000L): model.vip.get() ? true : false
        flag 17 (0x20000L): model.vip.get() ? true : false
        flag 18 (0x40000L): model.totalImage.get() > 0 ? true : false
        flag 19 (0x80000L): model.totalImage.get() > 0 ? true : false
        flag 20 (0x100000L): model.totalImage.get() >= 3 ? true : false
        flag 21 (0x200000L): model.totalImage.get() >= 3 ? true : false
        flag 22 (0x400000L): !android.text.TextUtils.isEmpty(model.titleText.get()) ? true : false
        flag 23 (0x800000L): !android.text.TextUtils.isEmpty(model.titleText.get()) ? true : false
        flag 24 (0x1000000L): model.totalImage.get() > 3 ? true : false
        flag 25 (0x2000000L): model.totalImage.get() > 3 ? true : false
    flag mapping end*/
}
