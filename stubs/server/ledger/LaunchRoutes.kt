// Stand-in for the app's backend: what the start page and the main shell call.
package ledger

/** Agreement pages served by this server: path to (name the app matches, title, text). */
private val pages = listOf(
    Triple("/pages/user_agreement.html", "用户协议", "这是用户协议。This is the user agreement of the ledger stand-in server."),
    Triple("/pages/privacy_policy.html", "隐私协议", "这是隐私协议。This is the privacy policy of the ledger stand-in server."),
    Triple("/pages/user_manual.html", "使用手册", "这是使用手册。This is the user manual of the ledger stand-in server.")
)

fun installLaunchRoutes(server: LedgerServer) {
    // MineApi.getAppConfiguration -> AppConfigurationResponse; StartPageViewModel stores coin
    // as APP_CONFIGURATION.
    server.route("GET", "/bill/utils/app_conf") { ok(server.settings.app_conf) }

    // MineApi.getAdConfiguration -> AdConfigurationResponse; with data or without, the start page
    // goes on to getAdId and leaves.
    server.route("GET", "/ads/ads") { ok(server.settings.ads) }

    // MineApi.getAdId -> AdIdResponse.
    server.route("GET", "/ads/ads/conf") { ok(server.settings.ad_ids) }

    // MineApi.getProtocolUrl -> ProtocolUrlResponse; entries are matched by name.
    server.route("GET", "/bill/utils/conf") {
        ok(mapOf("agreement" to pages.map { (path, name, _) -> mapOf("name" to name, "url" to server.url() + path) }))
    }

    // DetailApi.getAppVersion -> AppVersionResponse; MainViewModel offers an update only when
    // version is above the app's versionName, compared part by part.
    server.route("GET", "/bill/utils/app_version") { ok(server.settings.app_version) }

    for ((path, name, text) in pages) server.route("GET", path) { html(name, text) }
}
