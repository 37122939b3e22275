package com.tool.jizhang.mine.event

/**
 * 上传图片事件
 */
class UploadImgEvent(var url: String)
