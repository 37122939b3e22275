// Stand-in for the app's backend: missions (tasks) that pay coins. What the user does moves them
// on: status 1 to do, 2 done and waiting to be claimed, 3 claimed. Daily ones start again each day.
package ledger

/**
 * One mission. [list] 0 is the welfare centre's first task list (新手任务), 1 its second
 * (日常任务), 2 the invite page's rewards; [kind] is the event that moves it on, [need] how many
 * such events it takes. The app picks what 去完成 does from keywords in the title (记账, 视频, 微信, 手机).
 */
class Mission(
    val mission_id: Int, val list: Int, val kind: String, val title: String, val describe: String,
    val coin: Int, val daily: Boolean = false, val need: Int = 1
) {
    val cover = "/static/img/mission/$kind.png"
}

val missionCatalog = listOf(
    Mission(1, 0, "phone", "绑定手机号", "绑定手机号，账单不丢失", 100),
    Mission(2, 0, "wechat", "绑定微信", "绑定微信，登录更方便", 100),
    Mission(3, 1, "bill", "每日记账", "记一笔账即可领取", 20, daily = true),
    Mission(4, 1, "video", "观看视频", "看完一段视频即可领取", 50, daily = true),
    Mission(5, 2, "invite", "邀请1位好友", "好友填写你的邀请码", 200),
    Mission(6, 2, "invite", "邀请3位好友", "3位好友填写你的邀请码", 500, need = 3)
)

/** Progress of one user's mission: events counted and whether the reward was claimed. */
class MissionProgress(var count: Int = 0, var claimed: Boolean = false)

/** Per user, per mission (daily missions per day too): the progress. */
private val progress = HashMap<String, MissionProgress>()

private fun key(user: User, m: Mission) = "${user.id}/${m.mission_id}" + if (m.daily) "/" + now().take(10) else ""

fun missionProgress(user: User, m: Mission): MissionProgress = progress.getOrPut(key(user, m)) { MissionProgress() }

fun missionStatus(user: User, m: Mission): Int {
    val p = missionProgress(user, m)
    return when {
        p.claimed -> 3
        p.count >= m.need -> 2
        else -> 1
    }
}

/** Counts one event of [kind] for the user (a bill recorded, a video watched, a friend invited...). */
fun advanceMissions(user: User, kind: String) {
    for (m in missionCatalog) if (m.kind == kind) missionProgress(user, m).count++
}

/** A mission as the app's TaskDTO / MissionsDTO. */
fun missionData(server: LedgerServer, user: User, m: Mission) = mapOf(
    "mission_id" to m.mission_id, "title" to m.title, "describe" to m.describe, "coin" to m.coin,
    "status" to missionStatus(user, m), "is_get" to if (missionStatus(user, m) == 3) 1 else 0,
    "cover" to server.url() + m.cover
)

fun installMissionRoutes(server: LedgerServer) {
    // MineApi/WelfareApi.getTaskCoin (GetTaskCoinRequest: mission_id): claims a done mission's coins.
    server.route("POST", "/activate/mission/receive") { call ->
        server.authed(call) { user ->
            val m = missionCatalog.firstOrNull { it.mission_id == (call.json().get("mission_id")?.asInt ?: -1) }
                ?: return@authed refuse(20030, "任务不存在")
            when (missionStatus(user, m)) {
                1 -> refuse(20031, "任务未完成")
                3 -> refuse(20032, "奖励已领取")
                else -> {
                    missionProgress(user, m).claimed = true
                    grantCoins(server.store, user, m.coin, "mission")
                    json(200, CODE_OK, "领取成功", null)
                }
            }
        }
    }
}
