/*
 * Binds the author header of a detail item to a DetailHeadModel: avatar, VIP badge, nickname,
 * publish text, and a follow button with an icon and a label. Each of the six observable fields
 * read from the model has its own local slot and dirty bit (0x1 through 0x20). A new model sets
 * bit 0x40 and a full invalidation sets bit 0x80. executeBindings checks each field's bit together
 * with 0x40 and 0x80, re-registers and reads only the fields that changed, and then writes only
 * the views those fields drive. Clicks on the avatar, nickname and follow area go through one
 * callback keyed by source id to the model's handlers.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.R;
import com.quanora.home.model.item.DetailHeadModel;

public class DetailHeadBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // The time view has an id but no bound expression; its slot 8 is read back as timeImage, and
    // unlike the other views its tag is not cleared.
    viewsWithIds.put(R.id.time, 8);
  }
  // views
  @NonNull
  public final LinearLayout followLayout;
  @NonNull
  public final ImageView avatarView;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final ImageView vipIcon;
  @NonNull
  private final TextView nickText;
  @NonNull
  private final TextView pubText;
  @NonNull
  private final ImageView attentionIcon;
  @NonNull
  private final TextView attentionText;
  @NonNull
  public final ImageView timeImage;
  // variables
  @Nullable
  private DetailHeadModel model;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener nickClickListener;
  @Nullable
  private final android.view.View.OnClickListener followClickListener;
  @Nullable
  private final android.view.View.OnClickListener avatarClickListener;

  // dirty flag
  private long dirtyFlags = -1;
  public DetailHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the number of observable slots, one for each of attention, face, vip, nick,
    // attentionOpen and pub; these match the cases in onFieldChange.
    super(bindingComponent, root, 6);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
    this.followLayout = (LinearLayout) bindings[5];
    this.followLayout.setTag(null);
    this.avatarView = (ImageView) bindings[1];
    this.avatarView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.vipIcon = (ImageView) bindings[2];
    this.vipIcon.setTag(null);
    this.nickText = (TextView) bindings[3];
    this.nickText.setTag(null);
    this.pubText = (TextView) bindings[4];
    this.pubText.setTag(null);
    this.attentionIcon = (ImageView) bindings[6];
    this.attentionIcon.setTag(null);
    this.attentionText = (TextView) bindings[7];
    this.attentionText.setTag(null);
    this.timeImage = (ImageView) bindings[8];
    setRootTag(root);
    // listeners
    nickClickListener = new OnClickListener(this, 2);
    followClickListener = new OnClickListener(this, 3);
    avatarClickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x80 is included in every field mask below (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so
        // a full rebind refreshes every view and attaches the listeners.
        dirtyFlags = 0x80L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This binding includes no other layouts, so only its own bits decide whether work is
      // pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 52 is accepted; any other id returns false.
      if (52 == variableId) {
          setModel((DetailHeadModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setModel(@Nullable DetailHeadModel model) {
    this.model = model;
    synchronized(this) {
        // Bit 0x40 is included in every field mask, so a new model re-reads all six fields, but
        // the listeners are not reattached.
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local slot maps to one observable and one dirty bit: 0 attention is 0x1, 1 face is 0x2,
    // 2 vip is 0x4, 3 nick is 0x8, 4 attentionOpen is 0x10, and 5 pub is 0x20.
    switch (localFieldId) {
      case 0 :
        return onAttentionChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onFaceChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onVipChanged((ObservableBoolean) object, fieldId);
      case 3 :
        return onNickChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onAttentionOpenChanged((ObservableBoolean) object, fieldId);
      case 5 :
        return onPubChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  // in the handlers below, field id 0 means the whole observable changed
  private boolean onAttentionChanged(ObservableBoolean attention, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onFaceChanged(ObservableField<String> face, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onVipChanged(ObservableBoolean vip, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onNickChanged(ObservableField<String> nick, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onAttentionOpenChanged(ObservableBoolean AttentionOpen, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onPubChanged(ObservableField<String> Pub, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copy and clear under the lock so that a change during this pass queues another pass
      // instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int attentionIconVisibility = 0;
    int vipVisibility = 0;
    ObservableBoolean modelAttention = null;
    String attentionString = null;
    String modelNickGet = null;
    DetailHeadModel model = this.model;
    String modelFaceGet = null;
    String modelPubGet;
    int followLayoutVisibility;

    // 0xff covers all eight state bits; if none is set, no field is read and no view is written.
    if ((dirtyFlags & 0xffL) != 0) {

        // 0xc1 is attention, model or full rebind. A null model or a null field counts as not
        // followed.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (model != null) {
                // read model.attention
                modelAttention = model.getAttention();
            }
            // Re-registering moves the listener to the current model's field; passing null drops
            // the old one.
            updateRegistration(0, modelAttention);
            boolean modelFollow;
            if (modelAttention != null) {
                modelFollow = modelAttention.get();
            }
            else {
                modelFollow = false;
            }
            if((dirtyFlags & 0xc1L) != 0) {
                if(modelFollow) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // read model.attention.get() ? View.GONE : View.VISIBLE
            attentionIconVisibility = modelFollow ? View.GONE : View.VISIBLE;
            // read model.attention.get() ? string_attention_click : string_attention
            attentionString = modelFollow
                    ? attentionText.getResources().getString(com.aihayou.wanbei.R.string.string_attention_click)
                    : attentionText.getResources().getString(com.aihayou.wanbei.R.string.string_attention);
        }

        // 0xc2 is face, model or full rebind; a null face string is still passed to the image
        // loader, which gets a default-face drawable.
        if ((dirtyFlags & 0xc2L) != 0) {
            ObservableField<String> modelFace;
            if (model != null) {
                // read model.face
                modelFace = model.getFace();
            }
            else {
                modelFace = null;
            }
            updateRegistration(1, modelFace);
            if (modelFace != null) {
                modelFaceGet = modelFace.get();
            }
        }

        // 0xc4 is vip, model or full rebind; the badge shows only when vip is true, and a missing
        // field hides it.
        if ((dirtyFlags & 0xc4L) != 0) {
            ObservableBoolean modelVipField;
            if (model != null) {
                // read model.vip
                modelVipField = model.getVip();
            }
            else {
                modelVipField = null;
            }
            updateRegistration(2, modelVipField);
            boolean modelVip;
            if (modelVipField != null) {
                modelVip = modelVipField.get();
            }
            else {
                modelVip = false;
            }
            if((dirtyFlags & 0xc4L) != 0) {
                if(modelVip) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // read model.vip.get() ? View.VISIBLE : View.GONE
            vipVisibility = modelVip ? View.VISIBLE : View.GONE;
        }

        // 0xc8 is nick, model or full rebind; a null nickname is passed on as null text.
        if ((dirtyFlags & 0xc8L) != 0) {
            ObservableField<String> modelNick;
            if (model != null) {
                // read model.nick
                modelNick = model.getNick();
            }
            else {
                modelNick = null;
            }
            updateRegistration(3, modelNick);
            if (modelNick != null) {
                modelNickGet = modelNick.get();
            }
            else {
                modelNickGet = null;
            }
        }
        else {
            modelNickGet = null;
        }

        // 0xd0 is attentionOpen, model or full rebind.
        if ((dirtyFlags & 0xd0L) != 0) {
            ObservableBoolean modelAttentionOpen;
            if (model != null) {
                // read model.attentionOpen
                modelAttentionOpen = model.getAttentionOpen();
            }
            else {
                modelAttentionOpen = null;
            }
            updateRegistration(4, modelAttentionOpen);
            // read !model.attentionOpen.get()
            boolean attentionClosed = modelAttentionOpen == null || !modelAttentionOpen.get();
            if((dirtyFlags & 0xd0L) != 0) {
                if(attentionClosed) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // read !model.attentionOpen.get() ? View.VISIBLE : View.GONE
            followLayoutVisibility = attentionClosed ? View.VISIBLE : View.GONE;
        }
        else {
            // This default is never applied, because the visibility write below is guarded by the
            // same 0xd0 mask.
            followLayoutVisibility = View.VISIBLE;
        }

        // 0xe0 is pub, model or full rebind; a null value is passed on as null text.
        if ((dirtyFlags & 0xe0L) != 0) {
            ObservableField<String> modelPub;
            if (model != null) {
                // read model.pub
                modelPub = model.getPub();
            }
            else {
                modelPub = null;
            }
            updateRegistration(5, modelPub);
            if (modelPub != null) {
                modelPubGet = modelPub.get();
            }
            else {
                modelPubGet = null;
            }
        }
        else {
            modelPubGet = null;
        }
    }
    else {
        followLayoutVisibility = View.VISIBLE;
        modelFaceGet = null;
        modelPubGet = null;
    }
    // Listeners are attached only on a full rebind; each click reads the current model, so a later
    // setModel keeps them valid.
    if ((dirtyFlags & 0x80L) != 0) {
        this.followLayout.setOnClickListener(followClickListener);
        this.avatarView.setOnClickListener(avatarClickListener);
        this.nickText.setOnClickListener(nickClickListener);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        this.followLayout.setVisibility(followLayoutVisibility);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        // The avatar is loaded with the default-face drawable as its fallback, so a null or empty
        // face string still shows an image.
        ViewBindingAdapters.loadImageWithBorder(this.avatarView, modelFaceGet, null, null,
            getDrawableFromResource(avatarView, com.aihayou.wanbei.R.drawable.icon_default_face), true,
            (Integer) null, (Integer) null);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        this.vipIcon.setVisibility(vipVisibility);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        TextViewBindingAdapter.setText(this.nickText, modelNickGet);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        TextViewBindingAdapter.setText(this.pubText, modelPubGet);
    }
    // The icon and the label both come from attention, so they always change together under the
    // same mask.
    if ((dirtyFlags & 0xc1L) != 0) {
        this.attentionIcon.setVisibility(attentionIconVisibility);
        TextViewBindingAdapter.setText(this.attentionText, attentionString);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        DetailHeadModel model = this.model;
        // A click with no model set is ignored.
        if (model != null) {
            model.onClickInfo(view);
        }
        break;
      }
      // The nickname click calls the same handler as the avatar click, so both views lead to one
      // action on the model.
      case 2: {
        // localize variables for thread safety
        DetailHeadModel model = this.model;
        if (model != null) {
            model.onClickInfo(view);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        DetailHeadModel model = this.model;
        if (model != null) {
            model.onClickFollow(view);
        }
        break;
      }
    }
  }
  @NonNull
  public static DetailHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this exact layout tag, or a RuntimeException is thrown.
    if (!"layout/item_home_detail_head_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DetailHeadBinding(bindingComponent, view);
  }
}
