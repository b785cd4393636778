/*
 * Lists stored events, substituting an empty list when the DAO returns null.
 */
package data

suspend fun AppDataSource.getEvents() = database.dao().getEvents() ?: emptyList()
