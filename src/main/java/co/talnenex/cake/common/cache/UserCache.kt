/*
 * Saves a User through the user DAO's insert, with no read path and no error handling.
 */
package co.talnenex.cake.common.cache

import co.talnenex.cake.common.model.User
import co.talnenex.cake.database.AppDatabase
import javax.inject.Inject

class UserCache @Inject constructor(private val mDatabase: AppDatabase) {

    fun saveUser(item: User) {
        mDatabase.userDao().insert(item)
    }

}
