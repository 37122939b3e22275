/*
 * Extends BaseBean with a nullable result that holds a SysInitBean.
 */
package com.tool.jizhang.data

class SysInitResp : BaseBean(){
    var result: SysInitBean? = null
}
