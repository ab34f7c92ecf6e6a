package com.quanora.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quanora.message.MessageVariableIds;

public class FragmentMessageBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2,
            new String[] {"include_message_horizontal_scroll_view", "include_message_horizontal_scroll_view"},
            new int[] {7, 8},
            new int[] {com.quanora.message.R.layout.include_message_horizontal_scroll_view,
                com.quanora.message.R.layout.include_message_horizontal_scroll_view});
        sIncludes.setIncludes(1,
            new String[] {"include_message_horizontal_scroll_view", "include_message_horizontal_scroll_view",
                "include_message_horizontal_scroll_view", "include_message_horizontal_scroll_view"},
            new int[] {3, 4, 5, 6},
            new int[] {com.quanora.message.R.layout.include_message_horizontal_scroll_view,
                com.quanora.message.R.layout.include_message_horizontal_scroll_view, com.quanora.message.R.layout.include_message_horizontal_scroll_view,
                com.quanora.message.R.layout.include_message_horizontal_scroll_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.relative, 9);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.title_tv, 10);
    }
    // views
    @NonNull
    private final com.quanora.message.widget.MessageHeaderLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout bodyLayout;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding remindBinding;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding commentBinding;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding forwardBinding;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding praiseBinding;
    @NonNull
    private final android.widget.LinearLayout footerLayout;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding notifyBinding;
    @Nullable
    private final com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding letterBinding;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    private com.quanora.message.model.MessageModel messageModel;

    public FragmentMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.headerLayout = (com.quanora.message.widget.MessageHeaderLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.remindBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[3];
        setContainedBinding(this.remindBinding);
        this.commentBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[4];
        setContainedBinding(this.commentBinding);
        this.forwardBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[5];
        setContainedBinding(this.forwardBinding);
        this.praiseBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[6];
        setContainedBinding(this.praiseBinding);
        this.footerLayout = (android.widget.LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.notifyBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[7];
        setContainedBinding(this.notifyBinding);
        this.letterBinding = (com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding) bindings[8];
        setContainedBinding(this.letterBinding);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[9];
        this.titleText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        remindBinding.invalidateAll();
        commentBinding.invalidateAll();
        forwardBinding.invalidateAll();
        praiseBinding.invalidateAll();
        notifyBinding.invalidateAll();
        letterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (remindBinding.hasPendingBindings()) {
            return true;
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (forwardBinding.hasPendingBindings()) {
            return true;
        }
        if (praiseBinding.hasPendingBindings()) {
            return true;
        }
        if (notifyBinding.hasPendingBindings()) {
            return true;
        }
        if (letterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (MessageVariableIds.modelId == variableId) {
            setMessageModel((com.quanora.message.model.MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageModel(@Nullable com.quanora.message.model.MessageModel messageModel) {
        this.messageModel = messageModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MessageVariableIds.modelId);
        super.requestRebind();
    }

    @Nullable
    public com.quanora.message.model.MessageModel getMessageModel() {
        return messageModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.message.model.MessageModel messageModel = this.messageModel;
        com.quanora.message.model.include.HorizontalScrollViewModel praise = null;
        com.quanora.message.model.include.HorizontalScrollViewModel remind = null;
        com.quanora.message.model.include.HorizontalScrollViewModel forward = null;
        com.quanora.message.model.include.HorizontalScrollViewModel comment = null;
        com.quanora.message.model.include.HorizontalScrollViewModel notify = null;
        com.quanora.message.model.include.HorizontalScrollViewModel letter = null;
        if ((dirtyFlags & 0x3L) != 0) {

                if (messageModel != null) {
                    // read messageModel.praise
                    praise = messageModel.getPraise();
                    // read messageModel.remind
                    remind = messageModel.getRemind();
                    // read messageModel.forward
                    forward = messageModel.getForward();
                    // read messageModel.comment
                    comment = messageModel.getComment();
                    // read messageModel.notify
                    notify = messageModel.getNotify();
                    // read messageModel.letter
                    letter = messageModel.getLetter();
                }


                this.remindBinding.setModel(remind);
                this.commentBinding.setModel(comment);

                this.forwardBinding.setModel(forward);
                this.praiseBinding.setModel(praise);
                this.notifyBinding.setModel(notify);
                this.letterBinding.setModel(letter);

        }
        executeBindingsOn(remindBinding);
        executeBindingsOn(commentBinding);
        executeBindingsOn(forwardBinding);
        executeBindingsOn(praiseBinding);
        executeBindingsOn(notifyBinding);
        executeBindingsOn(letterBinding);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageModel
        flag 1 (0x2L): null
    flag mapping end*/
}
