// Stand-in for the app's backend: 多人, 赚钱/统计 and statistical/ jobs: groups, welfare centre, missions, statistics.
package ledger

fun installGroupWelfareRoutes(server: LedgerServer) {
}
