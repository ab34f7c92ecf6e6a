/*
 * Binds a LongFields object to a card with a cover image, a title and a container whose tag comes
 * from LongFields. It observes two ObservableField strings, cover and title, as local fields 0 and
 * 1 with dirty bits 0x1 and 0x2. Setting the object sets bit 0x4, and invalidateAll sets bit 0x8.
 * executeBindings tests each view group against its own mask, so a cover change reloads only the
 * image, a title change updates only the title and the visibility, and the tag is recomputed only
 * when the object is set or everything is invalidated.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.model.item.LongFields;
import com.quanora.user.widget.EmojiTextView;

public class ItemLongBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIds = null;
  // views
  @NonNull
  public final ImageView coverImage;
  /**
   * Holds binding index 0, the root view, so hiding it hides the whole card.
   */
  @NonNull
  private final LinearLayout infoLayout;
  @NonNull
  private final EmojiTextView titleText;
  @NonNull
  public final RelativeLayout rootContainer;
  // variables
  @Nullable
  private LongFields longFields;
  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemLongBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes 2 to the base class as the count of watched observables: the cover field and the
    // title field.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    this.coverImage = (ImageView) bindings[2];
    this.coverImage.setTag(null);
    this.infoLayout = (LinearLayout) bindings[0];
    this.infoLayout.setTag(null);
    this.titleText = (EmojiTextView) bindings[3];
    this.titleText.setTag(null);
    this.rootContainer = (RelativeLayout) bindings[1];
    this.rootContainer.setTag(null);
    // Stores this binding on the root so that it can be found from the view later.
    setRootTag(root);
    // The first bind, with no LongFields, passes a null cover address, sets an empty title, hides
    // infoLayout because a null title is empty, and sets a null tag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 alone sets every mask used in executeBindings (0xd, 0xe and 0xc), so all three
        // groups rebind.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 19 is applied, with its value cast to LongFields. Other ids return false.
    boolean variableSet = true;
      // 19 is the binding id of longFields
      if (19 == variableId) {
            setLongFields((LongFields) variable);
      } else {
        variableSet = false;
    }
    return variableSet;
  }

    /**
     * Bit 0x4 is in all three masks, so a new object causes both fields to be re-read and
     * re-registered and setCoverScale to run again.
     */
    public void setLongFields(@Nullable LongFields LongFields) {
        this.longFields = LongFields;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Local field 0 is the cover field and local field 1 is the title field, matching the
     * updateRegistration calls in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCoverChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onCoverChanged(ObservableField<String> LongFieldsCover, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> LongFieldsTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a change during this pass triggers another
    // pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        LongFields longFields = this.longFields;
        ObservableField<String> longFieldsTitle = null;
        boolean androidTextTextUtilsIsEmptyLongFieldsTitle = false;
        String longFieldsTitleGet = null;
        int infoLayoutVisibility = 0;
        String longFieldsCoverGet = null;
        String rootContainerTagGet = null;
        ObservableField<String> longFieldsCover = null;
    // Example: a title change alone gives flags 0x2. 0x2 & 0xd is 0, so the cover is skipped; 0x2
    // & 0xe is not 0, so the title group runs; 0x2 & 0xc is 0, so the tag is skipped.
    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {
            if (longFields != null) {
                // read longFields.coverLong
                longFieldsCover = longFields.getCoverLong();
            }
            // Moves the cover observer to the current field, or drops it when there is none. Later
            // cover changes then set bit 0x1.
            updateRegistration(0, longFieldsCover);


            if (longFieldsCover != null) {
                // read longFields.coverLong.get()
                longFieldsCoverGet = longFieldsCover.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (longFields != null) {
                // read longFields.titleLong
                longFieldsTitle = longFields.getTitleLong();
            }
            updateRegistration(1, longFieldsTitle);


            if (longFieldsTitle != null) {
                // read longFields.titleLong.get()
                longFieldsTitleGet = longFieldsTitle.get();
            }


            // read TextUtils.isEmpty(longFields.titleLong.get())
            androidTextTextUtilsIsEmptyLongFieldsTitle = TextUtils.isEmpty(longFieldsTitleGet);
        if((dirtyFlags & 0xeL) != 0) {
            if(androidTextTextUtilsIsEmptyLongFieldsTitle) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }


        // read TextUtils.isEmpty(longFields.titleLong.get()) ? View.GONE : View.VISIBLE
        infoLayoutVisibility = ((androidTextTextUtilsIsEmptyLongFieldsTitle) ? (View.GONE) : (View.VISIBLE));
    }
        // Bits 0x1 and 0x2 are not in this mask, so cover and title changes never call
        // setCoverScale again.
        if ((dirtyFlags & 0xcL) != 0) {
            if (longFields != null) {
                // read longFields.setCoverScale(rootContainer)
                rootContainerTagGet = longFields.setCoverScale(rootContainer);
            }
        }
    }
        if ((dirtyFlags & 0xdL) != 0) {

                ViewBindingAdapters.loadImageWithBorder(this.coverImage, longFieldsCoverGet, null, null, null, false, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                this.infoLayout.setVisibility(infoLayoutVisibility);
                TextViewBindingAdapter.setText(this.titleText, longFieldsTitleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // The String returned by setCoverScale becomes rootContainer's tag. It is null
                // when no LongFields is set.
                this.rootContainer.setTag(rootContainerTagGet);
        }
  }
  @NonNull
  public static ItemLongBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/layout_home_item_long_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemLongBinding(bindingComponent, view);
  }
}
