/*
 * Gives activities shared behaviour on top of BaseToolbarActivity: a static list of live
 * instances, screen adaptation, a status bar colour and toast helpers. Each activity joins the
 * list at the front on resume and leaves it on destroy, so index 0 is always the most recently
 * resumed one. finishAll walks that list. A subclass turns on pause and resume reporting to
 * LogReportManager by returning a BusinessInfoEntity from getBusinessInfo.
 */
package com.quanora.common.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.githang.statusbar.StatusBarCompat
import com.screenadapter.density.ScreenAdapter
import com.quanora.common.application.BaseApplication
import com.quanora.common.logreport.LogReportManager
import com.quanora.common.logreport.entity.db.BusinessInfoEntity
import com.quanora.common.util.DeviceChecker

open class BaseActivity :BaseToolbarActivity(){
    companion object {
        /**
         * Shared by every instance and created on first access. An activity is in it from its
         * first onResume until its onDestroy.
         */
        private val activityListLazy: Lazy<MutableList<BaseActivity>> = lazy{ arrayListOf<BaseActivity>() }
        fun getActivityList()= activityListLazy.value

        /**
         * Finishes every tracked activity that is not already finishing, with no exit animation.
         * Entries stay listed until each activity's own onDestroy removes them.
         */
        fun finishAll(){
            // Finishing happens in a second loop over this copy, so the loop that calls finish
            // never walks the shared list.
            val closeList:MutableList<BaseActivity> =ArrayList()
            for( activity in getActivityList()){
                if(!activity.isFinishing){
                    closeList.add(activity);
                }
            }
            for(activity in closeList){
                activity.finish()
                activity.overridePendingTransition(0,0)
            }
        }
    }
    override fun setContentView(view: View?) {
        // Runs before the view is attached, so the layout is measured with the adapted density.
        // Only this View overload does the setup.
        ScreenAdapter.setup(getContext2(), BaseApplication.getDesignWidth2())
        super.setContentView(view)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bar is black only below API 23 (M) when DeviceChecker's flag is set. Every other
        // case gets white.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && DeviceChecker.isHuawei){
            StatusBarCompat.setStatusBarColor(this, Color.BLACK)
        }else {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE)
        }
        StatusBarCompat.b(window, false)
    }

    override fun onResume() {
        super.onResume()
        // keep a single entry per activity, most recently resumed first
        getActivityList().remove(this)
        getActivityList().add(0,this)
        // Reports only when getBusinessInfo returns non-null. onPause sends the matching pause
        // report.
        getBusinessInfo()?.let { LogReportManager.onBusinessResume(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // One remove is enough, because onResume keeps at most one entry per activity.
        getActivityList().remove(this)
    }

    override fun onPause() {
        super.onPause()
        getBusinessInfo()?.let { LogReportManager.onBusinessPause(it) }
    }

    @SuppressLint("ShowToast")
    fun showToast(text: CharSequence,long: Boolean=false,useToast: Boolean = true){
        if(useToast){
            if(toast==null){
                toast = Toast.makeText(this,text,if(!long){Toast.LENGTH_SHORT}else{Toast.LENGTH_LONG})
            }else{
                toast!!.setText(text)
                toast!!.duration = if(!long){Toast.LENGTH_SHORT}else{Toast.LENGTH_LONG}
            }
            toast!!.show()
        }else{
            if (long) {
                Toast.makeText(this, text, Toast.LENGTH_LONG).show()
            }else{
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Resolves to this activity itself, so getContext2 returns the activity.
     */
    private val contextLazy = lazy { this }
    fun getContext2(): Context {
        return contextLazy.value
    }

    /**
     * Created by the first showToast call with useToast=true, then reused.
     */
    private var toast: Toast? = null
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redoes screen adaptation when the activity handles a configuration change itself rather
        // than being recreated.
        ScreenAdapter.setup(this, BaseApplication.getInstance().getDesignWidth())
    }

    /**
     * The default null turns off the resume and pause reports.
     */
    open fun getBusinessInfo(): BusinessInfoEntity? {
        return null
    }
}
