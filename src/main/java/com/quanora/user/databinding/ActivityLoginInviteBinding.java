/*
 * Binds an invite-code screen: a root layout with an included toolbar, a row holding a clear icon,
 * a code text view, a confirm text and a skip text, plus an included invite-edit layout. Two
 * variables come in through setInviteCodeModel and setInviteHandler. Each setter sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings later reads and clears those bits to
 * choose which views to refresh. The handler's inviteCode observable is kept in step with the text
 * view both ways: executeBindings writes it into the view and textChangeListener writes typed text
 * back. All three clickable views go through _internalCallbackOnClick to the handler's onClick.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;

public class ActivityLoginInviteBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Records which included layouts sit under which parent view and at which slots of the mapped
     * bindings array; filled once in the static block below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the count mapBindings collects: six tagged views at slots 0 to 5 and
        // two included bindings at slots 6 and 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // The toolbar include hangs under view slot 0 (the root layout) and its binding lands in
        // slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {6},
            new int[] {R.layout.layout_toolbar});
        // The invite-edit include hangs under view slot 1 (inviteLayout) and its binding lands in
        // slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"layout_login_edit_invite"},
            new int[] {7},
            new int[] {com.quanora.user.R.layout.layout_login_edit_invite});
        // No views are looked up by id here; every kept view is found through its binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.TextView confirmText;
    @NonNull
    public final android.widget.ImageView clearIcon;
    @Nullable
    public final com.quanora.common.databinding.LayoutToolbarBinding toolbar;
    @NonNull
    public final android.widget.TextView skipText;
    /**
     * Only forwarded to the included invite-edit binding; this class never reads its contents.
     */
    @Nullable
    private com.quanora.user.login.commond.model.InviteCodeModel inviteCodeModel;
    /**
     * Supplies the inviteCode observable and receives every click; while it is null, clicks are
     * ignored and typed text is not stored.
     */
    @Nullable
    private com.quanora.user.login.invite.InviteCodeViewModel inviteHandler;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout inviteLayout;
    @Nullable
    private final com.quanora.user.databinding.LoginEditInviteBinding editInviteBinding;
    @NonNull
    private final android.widget.TextView inviteCodeInput;
    @Nullable
    private final android.view.View.OnClickListener skipClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    /**
     * Installed on inviteCodeInput during the first full bind; it reads the view's current text
     * and sets it into inviteHandler.inviteCode, and drops the text when the handler or its
     * inviteCode field is null. For example, typing "AB12" calls inviteCode.set("AB12"), which
     * marks flag 0x1 through onFieldChange and schedules a pass that passes "AB12" back to the
     * same view.
     */
    private android.databinding.InverseBindingListener textChangeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inviteHandler.inviteCode: writes the typed text back into the field
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityLoginInviteBinding.this.inviteCodeInput);
            // localize variables for thread safety
            // inviteHandler
            com.quanora.user.login.invite.InviteCodeViewModel inviteHandler = ActivityLoginInviteBinding.this.inviteHandler;
            // inviteHandler.inviteCode != null
            boolean inviteHandlerInviteCodeJavaLangObjectNull = false;
            // inviteHandler.inviteCode
            android.databinding.ObservableField<java.lang.String> inviteHandlerInviteCode = null;
            // inviteHandler != null
            boolean inviteHandlerJavaLangObjectNull = false;

            inviteHandlerJavaLangObjectNull = (inviteHandler) != (null);
            if (inviteHandlerJavaLangObjectNull) {

                inviteHandlerInviteCode = inviteHandler.getInviteCode();

                inviteHandlerInviteCodeJavaLangObjectNull = (inviteHandlerInviteCode) != (null);
                if (inviteHandlerInviteCodeJavaLangObjectNull) {

                    inviteHandlerInviteCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Maps the inflated views into an array, keeps the needed ones and clears their tags, attaches
     * the included bindings, then creates the click callbacks and forces a full first bind. The 2
     * given to super is the number of observed slots, matching the two cases in onFieldChange.
     */
    public ActivityLoginInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[6];
        // Attaching the toolbar binding lets its changes reach onFieldChange and ties its passes
        // to this binding.
        setContainedBinding(this.toolbar);
        this.confirmText = (TextView) bindings[4];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.confirmText.setTag(null);
        this.clearIcon = (ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.inviteLayout = (LinearLayout) bindings[1];
        this.inviteLayout.setTag(null);
        this.editInviteBinding = (LoginEditInviteBinding) bindings[7];
        setContainedBinding(this.editInviteBinding);
        this.inviteCodeInput = (TextView) bindings[3];
        this.inviteCodeInput.setTag(null);
        this.skipText = (TextView) bindings[5];
        this.skipText.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // The ids given here (3 skip, 1 clear, 2 confirm) are the sourceId values
        // _internalCallbackOnClick switches on.
        skipClickListener = new OnClickListener(this, 3);
        clearClickListener = new OnClickListener(this, 1);
        confirmClickListener = new OnClickListener(this, 2);
        // Sets the full-invalidate bit and invalidates both included bindings, so the first pass
        // installs listeners, shows the text and forwards the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because every mask tested in executeBindings
                // (0x19, 0x10, 0x14) contains 0x10.
                mDirtyFlags = 0x10L;
        }
        // Included bindings keep their own dirty flags, so each must be invalidated separately.
        toolbar.invalidateAll();
        editInviteBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or either included binding still has dirty
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (editInviteBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the two matched returns false, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (27 == variableId) {
            setInviteCodeModel((com.quanora.user.login.commond.model.InviteCodeModel) variable);
        }
        else if (28 == variableId) {
            setInviteHandler((com.quanora.user.login.invite.InviteCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInviteCodeModel(@Nullable com.quanora.user.login.commond.model.InviteCodeModel inviteCodeModel) {
        this.inviteCodeModel = inviteCodeModel;
        synchronized(this) {
            // Flag 0x4 only triggers forwarding to editInviteBinding on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Property listeners get the same id that setVariable matched.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setInviteHandler(@Nullable com.quanora.user.login.invite.InviteCodeViewModel inviteHandler) {
        this.inviteHandler = inviteHandler;
        synchronized(this) {
            // Flag 0x8 falls in mask 0x19, so a new handler makes its inviteCode be re-read,
            // re-registered and shown.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered in; slot 0 holds the handler's
        // inviteCode, registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeInviteHandlerInviteCode((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInviteHandlerInviteCode(ObservableField<String> InviteHandlerInviteCode, int fieldId) {
        // Only a fieldId of 0 marks the text dirty; any other id returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 0x2, which no mask in executeBindings tests, so the pass it schedules only runs
     * the included bindings.
     */
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means bits set by a setter during the pass wait
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inviteHandlerInviteCodeGet = null;
        // localize variables for thread safety
        // inviteHandler.inviteCode
        android.databinding.ObservableField<java.lang.String> inviteHandlerInviteCode = null;
        // inviteCodeModel
        com.quanora.user.login.commond.model.InviteCodeModel inviteCodeModel = this.inviteCodeModel;
        // inviteHandler
        com.quanora.user.login.invite.InviteCodeViewModel inviteHandler = this.inviteHandler;
        // inviteHandler.inviteCode != null
        boolean inviteHandlerInviteCodeJavaLangObjectNull = false;
        // inviteHandler != null
        boolean inviteHandlerJavaLangObjectNull = false;

        // Mask 0x19 covers an inviteCode change (0x1), a new handler (0x8) or a full invalidate
        // (0x10).
        if ((dirtyFlags & 0x19L) != 0) {

                // read inviteHandler != null
                inviteHandlerJavaLangObjectNull = (inviteHandler) != (null);
                if (inviteHandlerJavaLangObjectNull) {
                    // read inviteHandler.inviteCode
                    inviteHandlerInviteCode = inviteHandler.getInviteCode();
                }
                // Moves the slot-0 listener to the current inviteCode observable; with a null
                // handler the slot gets null and watches nothing.
                updateRegistration(0, inviteHandlerInviteCode);

                inviteHandlerInviteCodeJavaLangObjectNull = (inviteHandlerInviteCode) != (null);
                if (inviteHandlerInviteCodeJavaLangObjectNull) {

                    // A null handler or null inviteCode leaves the value null.
                    inviteHandlerInviteCodeGet = inviteHandlerInviteCode.get();
                }
        }
        // The click listeners and the text watcher are installed only on a full invalidate, not on
        // model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.confirmText.setOnClickListener(confirmClickListener);
            this.clearIcon.setOnClickListener(clearClickListener);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.clearIcon, (java.lang.String) null, null, null, null, true, (java.lang.Integer)null, (java.lang.Integer)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inviteCodeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
            this.skipText.setOnClickListener(skipClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs under the same mask as the read above, so the value is current; with a null
            // handler it passes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteCodeInput, inviteHandlerInviteCodeGet);
        }
        // Mask 0x14 covers a new inviteCodeModel (0x4) or a full invalidate (0x10).
        if ((dirtyFlags & 0x14L) != 0) {

            this.editInviteBinding.setInviteCodeModel(inviteCodeModel);
        }
        // The included bindings run their own pending passes after this one, so they see the model
        // forwarded above.
        executeBindingsOn(toolbar);
        executeBindingsOn(editInviteBinding);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // inviteHandler != null
                boolean inviteHandlerJavaLangObjectNull = false;
                // inviteHandler
                com.quanora.user.login.invite.InviteCodeViewModel inviteHandler = this.inviteHandler;

                inviteHandlerJavaLangObjectNull = (inviteHandler) != (null);
                if (inviteHandlerJavaLangObjectNull) {

                    inviteHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // inviteHandler != null
                boolean inviteHandlerJavaLangObjectNull = false;
                // inviteHandler
                com.quanora.user.login.invite.InviteCodeViewModel inviteHandler = this.inviteHandler;

                inviteHandlerJavaLangObjectNull = (inviteHandler) != (null);
                if (inviteHandlerJavaLangObjectNull) {

                    inviteHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // inviteHandler != null
                boolean inviteHandlerJavaLangObjectNull = false;
                // inviteHandler
                com.quanora.user.login.invite.InviteCodeViewModel inviteHandler = this.inviteHandler;

                inviteHandlerJavaLangObjectNull = (inviteHandler) != (null);
                if (inviteHandlerJavaLangObjectNull) {

                    inviteHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityLoginInviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing a RuntimeException
        // before any field is set.
        if (!"layout/activity_login_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginInviteBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inviteHandler.inviteCode
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): inviteCodeModel
        flag 3 (0x8L): inviteHandler
        flag 4 (0x10L): null
      flag mapping end*/
}
