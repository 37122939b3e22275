/*
 * Hosts the voice bill screen and forwards its events to VoiceBillViewModel: init on create, the
 * start and stop of recording from the RecordAudioButton callback, and the destroy and
 * activity-result lifecycle calls. The activity itself only handles the back button.
 */
package com.tool.jizhang.detail.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivityVoiceBillBinding
import com.tool.jizhang.detail.mvvm.view_model.VoiceBillViewModel
import com.tool.jizhang.detail.widget.RecordAudioButton
import com.tool.jizhang.utils.PermissionUtil

class VoiceBillActivity : BaseActivity<DetailActivityVoiceBillBinding, VoiceBillViewModel>(),
    View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(VoiceBillViewModel::class.java, R.layout.detail_activity_voice_bill)
        mViewModel.init()
        mDataBinding.ivBack.setOnClickListener(this)
        // Only the start and stop callbacks reach the view model; the cancel and continue
        // callbacks do nothing here.
        mDataBinding.ivVoice.setOnVoiceButtonCallBack(object :
            RecordAudioButton.OnVoiceButtonCallBack {
            override fun onStartRecord() {
                mViewModel.startRecord()
            }

            override fun onStopRecord() {
                mViewModel.stopRecord()
            }

            override fun onWillCancelRecord() {

            }

            override fun onContinueRecord() {

            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivBack) {
            finish()
        }
    }

    /**
     * The superclass sees the result first, and only the RECORD_AUDIO code from PermissionUtil is
     * matched here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionUtil.RECORD_AUDIO -> {
                
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }

    /**
     * All three values, including a null data Intent, are passed to the view model unchanged after
     * the superclass has handled them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mViewModel.onActivityResult(requestCode, resultCode, data)
    }
}
