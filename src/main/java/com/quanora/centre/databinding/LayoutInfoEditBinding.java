/*
 * Binds an edit row to a SettingEditModel in both directions: an EditText shows the model's
 * context text and hint, and writes edits back, while an action button takes its text, colour,
 * background, visibility and clickability from the model's identity state, name and send time. The
 * model's ObservableFields are registered in local slots 0 to 4. Their changes arrive through
 * onFieldChange, which sets one dirty bit per field and requests a rebind. executeBindings then
 * recomputes only the views whose bit masks meet the snapshot. Typing flows back through
 * inverseContextListener, and button clicks go to model.onClick.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.SettingEditModel;

public class LayoutInfoEditBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * On every text change, this copies the EditText's text into the model's context field. It
     * does nothing when the model or that field is null. It is installed once, during the
     * full-refresh pass.
     */
    private InverseBindingListener inverseContextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String contextValue = TextViewBindingAdapter.getTextString(LayoutInfoEditBinding.this.editText);
            SettingEditModel model = LayoutInfoEditBinding.this.model;
            if (model != null) {
                ObservableField<String> context = model.getContext();
                if (context != null) {
                    context.set(contextValue);
                }
            }
        }
    };
    /**
     * The bits are 0x1 context, 0x2 send time, 0x4 identity state, 0x8 name, 0x10 hint text (these
     * match local slots 0 to 4), 0x20 model replaced, and 0x40 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText editText;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView actionButton;
    @Nullable
    private SettingEditModel model;
    /**
     * This wrapper calls _internalCallbackOnClick with source id 1. It is built once in the
     * constructor and reused on every pass.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    public LayoutInfoEditBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 5 reserves the observable slots that updateRegistration uses with ids 0 to 4.
        super(bindingComponent, root, 5);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        (this.editText = (EditText) bindings[1]).setTag(null);
        (this.containerLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.actionButton = (TextView) bindings[2]).setTag(null);
        this.setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is inside every mask that executeBindings checks, so a full refresh rewrites
            // all views; it is also the only bit that installs the text watcher.
            this.mDirtyFlags = 64L;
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
        // Only id 15 is accepted; other ids return false.
        if (15 == variableId) {
            this.setModel((SettingEditModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable final SettingEditModel model) {
        this.model = model;
        synchronized (this) {
            // 0x20 falls within every view mask, so a new model causes all of its fields to be
            // re-registered and all views to be rewritten.
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean rebind = false;
        // localFieldId is the slot number given to updateRegistration in executeBindings; any
        // unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                rebind = this.onContextChanged((ObservableField<String>) object, fieldId);
                break;
            case 1:
                rebind = this.onSendtimeChanged((ObservableField<String>) object, fieldId);
                break;
            case 2:
                rebind = this.onIdentiStateChanged((ObservableField<Boolean>) object, fieldId);
                break;
            case 3:
                rebind = this.onNameChanged((ObservableField<String>) object, fieldId);
                break;
            case 4:
                rebind = this.onHitTextChanged((ObservableField<String>) object, fieldId);
                break;
        }
        return rebind;
    }

    private boolean onContextChanged(final ObservableField<String> Context, final int fieldId) {
        boolean rebind = false;
        // An ObservableField's set notifies with field id 0, the whole-value change; any other id
        // is ignored here and in the four handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                rebind = true;
            }
        }
        return rebind;
    }

    private boolean onSendtimeChanged(final ObservableField<String> Sendtime, final int fieldId) {
        boolean rebind = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                rebind = true;
            }
        }
        return rebind;
    }

    private boolean onIdentiStateChanged(final ObservableField<Boolean> IdentiState, final int fieldId) {
        boolean rebind = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                rebind = true;
            }
        }
        return rebind;
    }

    private boolean onNameChanged(final ObservableField<String> Name, final int fieldId) {
        boolean rebind = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                rebind = true;
            }
        }
        return rebind;
    }

    private boolean onHitTextChanged(final ObservableField<String> HitText, final int fieldId) {
        boolean rebind = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                rebind = true;
            }
        }
        return rebind;
    }

    @Override
    protected void executeBindings() {
        String context = null;
        String hintText = null;
        ObservableField<String> field = null;
        String sendtime = null;
        String name = null;
        int nNameVisible = 0;
        boolean bIdentity = false;
        String actionText = null;
        Drawable actionBgDrawable = null;
        int actionColor = 0;
        boolean actionEnable = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingEditModel model = this.model;
        String contextText = null;
        // 0x7F covers all seven bits that can be pending, so the model's fields are read only when
        // something relevant changed.
        if ((0x7FL & dirtyFlags) != 0L) {
            // 0x61 is context, model or refresh. Example: a context edit sets only 0x1, so this
            // block runs and the identity, name and hint blocks are skipped.
            if ((0x61L & dirtyFlags) != 0L) {
                ObservableField<String> contextField = (model != null ? model.getContext() : null);
                // updateRegistration moves slot 0's listener to this field, or drops it when the
                // field is null, so a replaced model's old field stops causing rebinds.
                this.updateRegistration(0, contextField);
                context = (contextField != null ? contextField.get() : null);
                contextText = context;
            }
            // 0x6E is send time, identity, name, model or refresh, because the button text depends
            // on all of them.
            if ((0x6EL & dirtyFlags) != 0L) {
                ObservableField<Boolean> identiState = (model != null ? model.getIdentiState() : null);
                this.updateRegistration(2, identiState);
                // safeUnbox turns a null Boolean into false, so a missing state counts as not
                // identified.
                bIdentity = DynamicUtil.safeUnbox((identiState != null ? identiState.get() : null));
                if ((0x64L & dirtyFlags) != 0L) {
                    if (bIdentity) {
                        // These branch bits live only in the local copy. Below, only 0x10000
                        // (identified) and 0x8000 (not identified) are read, to choose whether the
                        // send time or the name is fetched.
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((0x6EL & dirtyFlags) != 0L) {
                    if (bIdentity) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // When identified, the button is made unclickable, with gray_login_c3c5cb text and
                // no background. Otherwise it is clickable, with blue_login_027aff text and the
                // oval_gray_hollow background.
                if ((0x64L & dirtyFlags) != 0L) {
                    actionEnable = !bIdentity;
                    actionColor = (bIdentity ? this.getColorFromResource(this.actionButton, R.color.gray_login_c3c5cb) : this.getColorFromResource(this.actionButton, R.color.blue_login_027aff));
                    actionBgDrawable = (bIdentity ? null : this.getDrawableFromResource(this.actionButton, R.drawable.oval_gray_hollow));
                }
            }
            if ((0x68L & dirtyFlags) != 0L) {
                field = (model != null ? model.getName() : null);
                this.updateRegistration(3, field);
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank name makes the
                // action button GONE (8); otherwise it is VISIBLE (0).
                boolean nameNotEmpty = !TextUtils.isEmpty((field != null ? field.get() : null));
                if ((0x68L & dirtyFlags) != 0L) {
                    if (nameNotEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                nNameVisible = (nameNotEmpty ? 0 : 8);
            }
            if ((0x70L & dirtyFlags) != 0L) {
                ObservableField<String> HitText = (model != null ? model.getHitText() : null);
                this.updateRegistration(4, HitText);
                hintText = (HitText != null ? HitText.get() : null);
            }
        }
        // The send time is registered in slot 1 and read only when identified; on a not-identified
        // pass, slot 1 is left as it was.
        if ((0x10000L & dirtyFlags) != 0L) {
            field = (model != null ? model.getSendtime() : null);
            this.updateRegistration(1, field);
            sendtime = (field != null ? field.get() : null);
        }
        // The name is re-read for the button text only when not identified, and it goes into slot
        // 3, the same slot as the visibility read above.
        if ((0x8000L & dirtyFlags) != 0L) {
            field = (model != null ? model.getName() : null);
            this.updateRegistration(3, field);
            name = (field != null ? field.get() : null);
        }
        if ((0x6EL & dirtyFlags) != 0L) {
            // Example: with identity true the button shows the send time; with false it shows the
            // name. The visibility rule above still hides the button whenever the name is empty.
            actionText = (bIdentity ? sendtime : name);
        }
        if ((0x70L & dirtyFlags) != 0L) {
            this.editText.setHint(hintText);
        }
        if ((0x61L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.editText, contextText);
        }
        if ((0x40L & dirtyFlags) != 0L) {
            // Reinstalled only on a full refresh. A model swap doesn't need it, because the
            // listener reads this.model each time it fires.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.inverseContextListener);
        }
        if ((0x64L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.actionButton, actionBgDrawable);
            this.actionButton.setTextColor(actionColor);
            // actionEnable is passed as the clickable flag, so the same pass that greys the button
            // also turns off its clicks.
            ViewBindingAdapter.setOnClick(this.actionButton, this.clickListener, actionEnable);
        }
        if ((0x68L & dirtyFlags) != 0L) {
            this.actionButton.setVisibility(nNameVisible);
        }
        if ((0x6EL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // sourceId is not checked, since 1 is the only id ever given. A click with no model set is
        // dropped.
        SettingEditModel model = this.model;
        if (model != null) {
            model.onClick(callbackArg_0);
        }
    }

    @NonNull
    public static LayoutInfoEditBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws before any slot cast if the root view doesn't carry this layout's tag.
        if (!"layout/layout_info_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutInfoEditBinding(bindingComponent, view);
    }
}
