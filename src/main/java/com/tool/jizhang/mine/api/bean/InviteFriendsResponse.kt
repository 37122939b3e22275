/*
 * Holds the invitation screen data: a nullable list of invited names with creation times, and a
 * nullable list of missions with their coin rewards and integer status.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class InviteFriendsResponse : BaseResponse() {
    var data: InviteFriends? = null

    class InviteFriends {

        var invites: List<InvitesDTO>? = null

        var missions: List<MissionsDTO>? = null

        /**
         * Both fields stay as text, so create_time needs parsing before any date math.
         */
        class InvitesDTO {
            var invite_name: String = ""
            var create_time: String = ""
        }

        class MissionsDTO {
            var mission_id: Int = 0
            var title: String = ""
            var describe: String = ""
            var coin: Int = 0
            var status: Int = 0
        }
    }
}
