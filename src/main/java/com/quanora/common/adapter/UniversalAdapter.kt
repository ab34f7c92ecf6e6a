/*
 * Serves as a data-binding RecyclerView adapter that wraps each data object in a MultiItemModel
 * holding its layout, binding variable id and payload. Data may only be set after the adapter is
 * attached, because attaching records the RecyclerView, installs a LinearLayoutManager if none is
 * set, adds the touch dispatcher and starts a scroll listener. Each model's hashCode is its view
 * type, so onCreateViewHolder finds the model again from that type, inflates or reuses its
 * binding, and onBindViewHolder sets the payload on the binding. Payloads that implement
 * ItemCallback receive hooks on insertion, holder creation, bind, attach and detach. Taps and long
 * presses go through a GestureDetector to callbacks, together with the touch point wrapped in an
 * ItemClickModel.
 */
package com.quanora.common.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * 通用的Adapter
 */
open class UniversalAdapter(@LayoutRes private val layoutRes: Int = -1, private val variableId: Int = -1)
    : RecyclerView.Adapter<UniversalAdapter.ViewHolder>() {

    /**
     * Backing list; its index is the adapter position, and every insert and remove below must be
     * followed by the matching notify call, or the RecyclerView's counts will not match it.
     */
    private val mItemModelList: MutableList<MultiItemModel<*>> by lazy { mutableListOf<MultiItemModel<*>>() }

    /**
     * Set in onAttachedToRecyclerView; setData and setDataFrom throw while it is null, and other
     * methods unwrap it with !!.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created lazily, either on attach when a callback already exists, or by setItemClickCallback
     * once the adapter is attached.
     */
    private var touchListener: ItemClickDispatcher? = null
    private var itemClickCallback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)? = null
    private var itemLongClickCallback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)? = null
    /**
     * Last scroll delta and state, replayed to ItemCallback payloads when their view attaches, so
     * a newly shown item learns the current scroll.
     */
    private var scrollDx: Int = 0
    private var scrollDy: Int = 0
    private var scrollState: Int = 0

    /**
     * 设置点击事件
     */
    fun setItemClickCallback(callback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)?) {
        // Before attach, only the field is stored and onAttachedToRecyclerView passes it to the
        // new dispatcher; after attach, the dispatcher is created if missing and then updated
        // directly.
        this.itemClickCallback = callback
        this.recyclerView?.let {
            this.touchListener.let {
                if (it == null) {
                    this.touchListener = ItemClickDispatcher(this.recyclerView!!)
                }
            }
            this.touchListener!!.setClickCallback(callback)
        }
    }

    /**
     * 增量添加数据，自动刷新
     */
    fun setData(data: List<Any>, isAdd: Boolean = false, isRefresh: Boolean = true) {
        // Required because ItemCallback.onBindModelContext receives the RecyclerView.
        if (recyclerView == null) {
            throw Exception("设置数据需要在绑定Adapter之后!!!")
        }

        // An empty list is a no-op: with isAdd false the old items are not cleared either.
        if (data.isNotEmpty()) {
            if (!isAdd) {
                mItemModelList.clear()
            }
            // Items that are already MultiItemModel keep their own layout and variable; other
            // values are wrapped with the adapter's defaults.
            data.mapTo(mutableListOf<MultiItemModel<*>>()) {
                (it as? MultiItemModel<*>) ?: MultiItemModel<Any>(layoutRes, variableId, it)
            }.forEach {
                (it.data as? ItemCallback)?.onBindModelContext(recyclerView!!, this, it)
                mItemModelList.add(it)
            }

            if (isRefresh) {
                if (isAdd) {
                    // Example: 3 items plus 2 appended gives itemCount 5, so the insert range is
                    // (3, 2).
                    notifyItemRangeInserted(itemCount - data.size, data.size)
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 整体性刷新部分item 例如刷新变化的item
     * @param updateDataList 实际发生变化的数据
     */

    fun setDataFrom(startPosition: Int, updateDataList: List<Any>) {
        if (recyclerView == null) {
            throw Exception("设置数据需要在绑定Adapter之后!!!")
        }
        val oldListCount = mItemModelList.size
        mItemModelList.let {
            val cacheRemoveItemList = arrayListOf<MultiItemModel<*>>()
            // Keeps items 0 until startPosition; startPosition must lie in 0..size or subList
            // throws.
            cacheRemoveItemList.addAll(mItemModelList.subList(0, startPosition))
            mItemModelList.clear()
            mItemModelList.addAll(cacheRemoveItemList)
        }
        // With an empty updateDataList the list is still cut to startPosition.
        if (updateDataList.isNotEmpty()) {
            (startPosition until updateDataList.size).mapTo(mutableListOf<MultiItemModel<*>>()) {
                // Indices run from startPosition up to updateDataList.size, so updateDataList is
                // read by adapter position, and an entry at index i lands at position i.
                val item = updateDataList[it]
                (item as? MultiItemModel<*>) ?: MultiItemModel<Any>(layoutRes, variableId, item)
            }.forEach {
                (it.data as? ItemCallback)?.onBindModelContext(recyclerView!!, this, it)
                mItemModelList.add(it)
            }
        }
        // Removed or inserted tail items are reported, and kept positions from startPosition on
        // are reported changed.
        val newListCount = mItemModelList.size
        // Example: old 5 items, startPosition 2, updateDataList of 4 gives indices 2 and 3, new
        // size 4; one item is reported removed at 4, and positions 2..3 are reported changed
        // below.
        if (oldListCount > newListCount) {
            notifyItemRangeRemoved(newListCount, oldListCount - newListCount)
        } else if (newListCount > oldListCount) {
            notifyItemRangeInserted(oldListCount, newListCount - oldListCount)
        }
        // Only the overlap of old and new sizes past startPosition counts as changed; tail growth
        // or shrink was reported above.
        if (minOf(oldListCount, newListCount) > startPosition) {
            notifyItemRangeChanged(startPosition, minOf(oldListCount, newListCount) - startPosition)
        }
    }

    /**
     * 清空数据，自动刷新
     */
    fun clearData(isRefresh: Boolean = true) {
        mItemModelList.clear()
        if (isRefresh) {
            notifyDataSetChanged()
        }
    }

    /**
     * 添加一条item，自动刷新
     */
    fun addItemData(position: Int = -1, @LayoutRes layoutRes: Int = -1, variableId: Int = -1, data: Any? = null, isRefresh: Boolean = true) {
        // -1 for layoutRes or variableId means use the adapter's defaults; recyclerView is
        // unwrapped with !!, so this needs an attached adapter.
        val itemModel = MultiItemModel<Any>(if (layoutRes == -1) this.layoutRes else layoutRes, if (variableId == -1) this.variableId else variableId, data)
        (itemModel.data as? ItemCallback)?.onBindModelContext(recyclerView!!, this, itemModel)
        // Position -1 appends, and the notified index is the new last one; any other value inserts
        // there and shifts later items.
        if (position == -1) {
            mItemModelList.add(itemModel)
            if (isRefresh) {
                notifyItemInserted(itemCount - 1)
            }
        } else {
            mItemModelList.add(position, itemModel)
            if (isRefresh) {
                notifyItemInserted(position)
            }
        }
    }

    /**
     * 移除数据
     */
    fun <B> removeIndex(position: Int, isRefresh: Boolean = true): MultiItemModel<B> {
        // Unchecked cast: B is not verified at runtime, so a wrong type only fails where the data
        // is used.
        val itemModel = mItemModelList.removeAt(position) as MultiItemModel<B>
        if (isRefresh) {
            notifyItemRemoved(position)
        }
        return itemModel
    }

    /**
     * 获取item
     */
    fun <B> getItemModel(position: Int): MultiItemModel<B> = mItemModelList[position] as MultiItemModel<B>

    /**
     * 获取item对应的数据
     */
    fun <B> getItemData(position: Int): B? = getItemModel<B>(position).data

    /**
     * 获取所有数据
     */
    val itemModels: List<MultiItemModel<*>>
        get() = mItemModelList


    /**
     * 创建Holder
     */
    final override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        // The view type is the model's hashCode, so the first model with that hash is taken; equal
        // data-class models share a type and resolve to the earliest one.
        val model: MultiItemModel<*> = mItemModelList.firstOrNull { it.hashCode() == viewType }!!
        val position: Int = mItemModelList.indexOf(model)

        // A model needs either a layout to inflate or a prebuilt binding.
        if (model.layoutRes == -1 && model.binding == null) {
            throw Exception("第<position: $position>条数据未传入布局资源ID!!!")
        }

        // A preset binding is reused as-is instead of inflating a new view.
        val binding = if (model.binding == null) {
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(group.context), model.layoutRes, group, false)
        } else {
            model.binding!!
        }
        // The newest holder is stored on the model, so for shared view types it points to the last
        // holder created.
        val holder = ViewHolder(binding, recyclerView!!)
        model.holder = holder
        onItemCreated(position, binding, model)
        (model.data as? ItemCallback)?.onCreateViewHolder(position, binding, recyclerView!!, model)
        return holder
    }

    /**
     * 绑定数据
     */
    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemModel: MultiItemModel<*> = mItemModelList[position]
        val data = itemModel.data
        // Binding is skipped when the subclass intercepts, the model has no variable id, or the
        // payload is null.
        if (!shouldInterceptBind(position, holder.binding, itemModel) && itemModel.variableId != -1 && data != null) {
            // Returning true from the payload's onBindViewHolder means it bound itself, so
            // setVariable is not called.
            if (data is ItemCallback && data.onBindViewHolder(position, holder.binding, itemModel)) {
                return
            }

            holder.binding.setVariable(itemModel.variableId, data)
            // Extra (variableId, value) pairs are set after the main payload.
            itemModel.variableIds.forEach { holder.binding.setVariable(it.first, it.second) }
        }
    }

    /**
     * Makes view types per model content rather than per layout, which is what lets
     * onCreateViewHolder find the model again.
     */
    final override fun getItemViewType(position: Int): Int = mItemModelList[position].hashCode()

    final override fun getItemCount(): Int = mItemModelList.size

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView

        // Defaults to a vertical LinearLayoutManager so the list shows without extra setup.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))
        }

        // A dispatcher is only created when a callback was registered before attach.
        if (itemClickCallback != null || itemLongClickCallback != null) {
            touchListener = ItemClickDispatcher(recyclerView, itemClickCallback, itemLongClickCallback)
        }

        // The listener only records the values; they are forwarded to payloads in
        // onViewAttachedToWindow.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDx = dx
                scrollDy = dy
            }
        })
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            // getAdapterPosition can be -1 or out of range during changes; the resulting exception
            // is caught and the hook skipped.
            val itemModel: MultiItemModel<*> = mItemModelList[holder.getAdapterPosition()]
            (itemModel.data as? ItemCallback)?.let {
                it.onItemAttachedWindow(true, holder, itemModel)
                // Scroll state 0 is SCROLL_STATE_IDLE, so scrollEnable is true while dragging or
                // settling.
                if (recyclerView != null) {
                    it.onScrolled(recyclerView!!, scrollDx, scrollDy)
                    it.onScrollStateChanged(recyclerView!!, scrollState, scrollState != 0)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            // Same position lookup as on attach, with the same catch for invalid positions.
            val itemModel = mItemModelList[holder.getAdapterPosition()]
            (itemModel.data as? ItemCallback)?.onItemAttachedWindow(false, holder, itemModel)
        } catch (e: Exception) {
        }
    }

    /**
     * Subclass hook, called once per new holder before the payload's own onCreateViewHolder.
     */
    open fun onItemCreated(position: Int, binding: ViewDataBinding, itemModel: MultiItemModel<*>) {
    }

    /**
     * Returning true lets a subclass take over binding for that position.
     */
    open fun shouldInterceptBind(position: Int, binding: ViewDataBinding, itemModel: MultiItemModel<*>): Boolean = false

    /**
     * Holds the binding and the RecyclerView; the click model is created on first use and reused
     * for every tap on this holder.
     */
    class ViewHolder(val binding: ViewDataBinding, val recyclerView: RecyclerView) : RecyclerView.ViewHolder(binding.root) {
        val itemClickModel: ItemClickModel by lazy { ItemClickModel(this) }
    }

    /**
     * 数据含义的对象，指定数据的资源
     */
    data class MultiItemModel<B>(@LayoutRes val layoutRes: Int = -1, val variableId: Int = -1, val data: B? = null) {
        /**
         * Set in onCreateViewHolder; reading it before then throws, as with any lateinit.
         */
        lateinit var holder: ViewHolder
        var binding: ViewDataBinding? = null
        val variableIds: Array<Pair<Int, Any>> by lazy { arrayOf<Pair<Int, Any>>() }
        /**
         * Free-form per-item storage; it is not part of equals or hashCode, being declared outside
         * the constructor.
         */
        val cache: HashMap<String, Any> by lazy { hashMapOf<String, Any>() }
    }

    /**
     * Item对应的回调监听
     */
    interface ItemCallback {
        /**
         * 绑定适配器的上下文
         */
        fun onBindModelContext(recyclerView: RecyclerView, adapter: UniversalAdapter, itemModel: MultiItemModel<*>) {
        }

        /**
         * ViewHolder已经创建好了之后回调
         */
        fun onCreateViewHolder(position: Int, binding: ViewDataBinding, recyclerView: RecyclerView, itemModel: MultiItemModel<*>) {

        }

        /**
         * RecyclerView的绑定上下文回调
         */
        fun onBindViewHolder(position: Int, binding: ViewDataBinding, itemModel: MultiItemModel<*>): Boolean {
            // Default false keeps the adapter's standard setVariable binding.
            return false
        }

        /*
         * RecyclerView的滑动状态
         */
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scrollEnable: Boolean) {
        }

        /*
         * RecyclerView的滑动的偏移量
         */
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }

        /*
         * RecyclerView的Item附着或者脱离
         */
        fun onItemAttachedWindow(isAttached: Boolean, holder: UniversalAdapter.ViewHolder, itemModel: MultiItemModel<*>) {

        }
    }

    /**
     * x and y are tap coordinates relative to the RecyclerView, overwritten on each tap since the
     * holder reuses one instance.
     */
    data class ItemClickModel(val holder: ViewHolder, var x: Float = 0f, var y: Float = 0f) {
        fun setPosition(x: Float, y: Float): ItemClickModel {
            this.x = x
            this.y = y
            return this
        }

        /**
         * Both global rects are shifted by the RecyclerView's global left and top, so the view's
         * bounds share the tap's coordinate space. Example: RecyclerView at left 100, view
         * spanning 150..250 globally gives 50..150, so x = 80 is inside.
         */
        fun isOverView(view: View?): Boolean {
            view?.let { view ->
                val recyclerViewRect = Rect()
                holder.recyclerView.getGlobalVisibleRect(recyclerViewRect)
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Bounds are inclusive on all four edges.
                if ((this.x >= rect.left - recyclerViewRect.left && this.x <= rect.right - recyclerViewRect.left) &&
                        this.y >= rect.top - recyclerViewRect.top && this.y <= rect.bottom - recyclerViewRect.top) {
                    return true
                }
            }
            return false
        }

        /**
         * A missing id makes the cast of null throw, which is caught and reported as false.
         */
        fun isOverChildView(@IdRes id: Int): Boolean {
            try {
                val view = holder.itemView.findViewById<View>(id) as View
                return isOverView(view)
            } catch (e: Exception) {
                return false
            }
        }

    }

    /**
     * 分发RecyclerView的点击和长按事件
     */
    private class ItemClickDispatcher(private val recyclerView: RecyclerView, private var clickCallback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)? = null, private var longClickCallback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)? = null) : GestureDetector.SimpleOnGestureListener(),
            RecyclerView.OnItemTouchListener {
        /**
         * Fed from onInterceptTouchEvent; the dispatcher is its own gesture listener.
         */
        private val gestureDetector: GestureDetectorCompat

        fun setClickCallback(callback: ((position: Int, binding: ViewDataBinding, itemClickModel: ItemClickModel) -> Unit)?) {
            this.clickCallback = callback
        }

        /**
         * Registration happens in the constructor, so creating a dispatcher attaches it to the
         * RecyclerView at once.
         */
        init {
            recyclerView.addOnItemTouchListener(this)
            this.gestureDetector = GestureDetectorCompat(recyclerView.context, this)
        }

        /**
         * Events are only observed, never intercepted, so the RecyclerView still scrolls and
         * children still get touches.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
            this.gestureDetector.onTouchEvent(event)
            return false
        }

        override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }

        /**
         * The event's x and y are relative to the RecyclerView, matching findChildViewUnder and
         * the ItemClickModel check.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val view = recyclerView.findChildViewUnder(event.x, event.y)
            if (view != null) {
                val position = recyclerView.getChildLayoutPosition(view)
                // The cast assumes every holder in this RecyclerView is a
                // UniversalAdapter.ViewHolder.
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) as ViewHolder
                clickCallback?.invoke(position, viewHolder.binding, viewHolder.itemClickModel.setPosition(event.x, event.y))
                return true
            }
            return false
        }

        /**
         * Resolves the item under the press the same way as a tap, but has no return value to
         * report whether an item was hit.
         */
        override fun onLongPress(event: MotionEvent) {
            val view = recyclerView.findChildViewUnder(event.x, event.y)
            if (view != null) {
                val position = recyclerView.getChildLayoutPosition(view)
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) as ViewHolder
                longClickCallback?.invoke(position, viewHolder.binding, viewHolder.itemClickModel.setPosition(event.x, event.y))
            }
        }
    }
}
