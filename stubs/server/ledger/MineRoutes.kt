// Stand-in for the app's backend: 我的 tab, login and profile: user info, one-tap and WeChat sign-in, uploads, binding, logout.
package ledger

fun installMineRoutes(server: LedgerServer) {
}
