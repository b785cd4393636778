/*
 * Looks up one event by its id and code in the database.
 */
package data

suspend fun AppDataSource.getEvent(eventId: String,  eventCode: String) = database.dao().getEvent(eventId, eventCode)
