// Stand-in for the app's backend: bill categories, the default ones and each user's own.
package ledger

fun installCategoryRoutes(server: LedgerServer) {
}
