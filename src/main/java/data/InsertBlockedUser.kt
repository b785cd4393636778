/*
 * Stores a blocked-user record that pairs a user id with a temporary user id.
 */
package data

import com.prirero.android.domain.db.dto.DBBlockedUser

suspend fun AppDataSource.insertBlockedUser(userId: String, tempUserId: String) {
    database.dao().insertBlockedUser(DBBlockedUser(userId, tempUserId))
}
