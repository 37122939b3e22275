// Stand-in for the app's backend: books and groups management, tip orders, exchange rates, invites, feedback, wallet.
package ledger

fun installManageRoutes(server: LedgerServer) {
}
