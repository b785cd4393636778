/*
 * Reads the active event straight from the database DAO.
 */
package data

suspend fun AppDataSource.getActiveEvent() = database.dao().getActiveEvent()
