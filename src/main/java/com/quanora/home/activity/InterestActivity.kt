/*
 * Lets the user pick interest tags from a wrapping list and uploads the ids of the chosen ones.
 * Tapping a tag flips its zt flag in place, so the adapter's item models hold the selection. The
 * click handler for the login view scans those models, collects the flagged labels and passes
 * their ids to the model.
 */
package com.quanora.home.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanora.common.activity.BaseActivity
import com.quanora.common.adapter.UniversalAdapter
import com.quanora.home.R
import com.quanora.home.databinding.HomeInterestBinding
import com.quanora.home.entity.LabelResult
import com.quanora.home.model.InterestActivityModel
import kotlinx.android.synthetic.main.activity_home_interest.*

@Route(path = "/home/interest_activity")
class InterestActivity : BaseActivity() {

    companion object

    private val adapter by lazy { UniversalAdapter() }
    private val model by lazy { InterestActivityModel(this) }
    private lateinit var binding: HomeInterestBinding
    // Cleared at the start of every submit tap, so repeated taps never collect duplicates.
    private val selectedLabels = mutableListOf<LabelResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_interest)
        setupDefaultToolbar()
        initRecycler()
        loadInterests()
        initItemClick()
    }

    // With FlexWrap.WRAP, tag items move onto a new row when the current row is full.
    private fun initRecycler() {
        val manager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        recycler.layoutManager = manager
        recycler.adapter = adapter
    }

    private fun loadInterests() {
        model.interest { data ->
            adapter.setData(data as List<Any>)
        }
    }

    private fun initItemClick() {
        // Only items built from the interest-tag layout react. The whole list is redrawn after the
        // flag is flipped, so the tapped tag shows its new state.
        adapter.setItemClickCallback { position, _, _ ->
            val itemModel = adapter.getItemModel<Any>(position)
            when (itemModel.layoutRes) {
                R.layout.item_home_interest_tag -> {
                    val data = itemModel.data as LabelResult
                    data.zt = !data.zt
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Only the login id is handled. Any other view, or a null one, does nothing.
    fun click(v: View?) {
        when (v?.id) {
            R.id.login ->
            {
                   selectedLabels.clear()
                   // Every adapter position is checked because the selection lives only in the zt
                   // flags. For example, flags true, false, true collect the first and third
                   // labels.
                   for (position in 0 until adapter.itemModels.size){
                        val itemModel = adapter.getItemModel<Any>(position)
                       when (itemModel.layoutRes) {
                           R.layout.item_home_interest_tag -> {
                               val data = itemModel.data as LabelResult
                               if (data.zt) selectedLabels.add(data)
                           }
                       }
                   }
                   // If nothing is selected, a short toast is shown and no upload happens.
                   if (selectedLabels.size == 0){
                       Toast.makeText(this, "至少选择一项", Toast.LENGTH_SHORT).show()
                       return
                   }
                   // Only the label ids are sent, in list order.
                   val arrayList =  ArrayList<Int>()
                   selectedLabels.forEach outer@{
                       arrayList.add(it.id)
                       Log.i("bgm", arrayList.toString())
                   }
                   model.interestUpload(arrayList)
                   selectedLabels.forEach { println(it)}

                    Log.i("bgm", selectedLabels.toString())
                }
        }
    }

}
