/*
 * Holds, in one process-wide object, the ad entry lists for four ad kinds and turns each list into
 * one int code. Setters store the lists and the matching ...Configuration methods read them, so
 * each code stays -1 until its setter gets a non-empty list.
 */
package com.tool.jizhang.utils.ad

import com.tool.jizhang.mine.api.bean.AdConfigurationResponse

object AdConfigurationUtil {

    /**
     * Null until setFuli runs; the other three lists follow the same rule.
     */
    private var fuli: List<AdConfigurationResponse.AdConfiguration.FuliDTO>? = null
    private var fanbei: List<AdConfigurationResponse.AdConfiguration.FanbeiDTO>? = null
    private var xuanfu: List<AdConfigurationResponse.AdConfiguration.XuanfuDTO>? = null
    private var open: List<AdConfigurationResponse.AdConfiguration.OpenDTO>? = null

    fun getFuli(): List<AdConfigurationResponse.AdConfiguration.FuliDTO>? {
        return fuli
    }

    fun setFuli(fuli: List<AdConfigurationResponse.AdConfiguration.FuliDTO>?) {
        this.fuli = fuli
    }

    fun getFanbei(): List<AdConfigurationResponse.AdConfiguration.FanbeiDTO>? {
        return fanbei
    }

    fun setFanbei(fanbei: List<AdConfigurationResponse.AdConfiguration.FanbeiDTO>?) {
        this.fanbei = fanbei
    }

    fun getXuanfu(): List<AdConfigurationResponse.AdConfiguration.XuanfuDTO>? {
        return xuanfu
    }

    fun setXuanfu(xuanfu: List<AdConfigurationResponse.AdConfiguration.XuanfuDTO>?) {
        this.xuanfu = xuanfu
    }

    fun getOpen(): List<AdConfigurationResponse.AdConfiguration.OpenDTO>? {
        return open
    }

    fun setOpen(open: List<AdConfigurationResponse.AdConfiguration.OpenDTO>?) {
        this.open = open
    }

    // -1 when nothing is configured, the sdk id for a single entry, otherwise 0
    fun fuliConfiguration():Int{
        // The !! below is needed because fuli is a mutable property, so the compiler will not
        // smart-cast it after the null check.
        return if(fuli.isNullOrEmpty()) {
            -1
        } else if (fuli!!.size == 1){
            fuli!![0].sdk_id
        } else {
            0
        }
    }

    fun fanbeiConfiguration():Int{
        // Same rules as fuliConfiguration: a two-entry list gives 0 whatever its sdk ids are, and
        // a one-entry list gives that entry's sdk_id.
        return if(fanbei.isNullOrEmpty()) {
            -1
        } else if (fanbei!!.size == 1){
            fanbei!![0].sdk_id
        } else {
            0
        }
    }

    fun xuanfuConfiguration():Int{
        return if(xuanfu.isNullOrEmpty()) {
            -1
        } else if (xuanfu!!.size == 1){
            xuanfu!![0].sdk_id
        } else {
            0
        }
    }

    fun openConfiguration():Int{
        // An empty list counts the same as null and gives -1.
        return if(open.isNullOrEmpty()) {
            -1
        } else if (open!!.size == 1){
            open!![0].sdk_id
        } else {
            0
        }
    }


}
