/*
 * Returns the count of stored events as reported by the DAO.
 */
package data

suspend fun AppDataSource.getEventsCount() = database.dao().getEventsCount()
