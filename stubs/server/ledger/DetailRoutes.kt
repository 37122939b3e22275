// Stand-in for the app's backend: 个人 (detail) jobs: categories, statistics, sign-in, voice bills, invites, float coin.
package ledger

fun installDetailRoutes(server: LedgerServer) {
}
