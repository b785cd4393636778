/*
 * Pairs a RoomDatabase with a set of LiveData held by identity, so two LiveData that are equal()
 * still count as separate entries.
 */
package o;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class ObserverRegistry {
    final RoomDatabase database;
    final Set<LiveData> observers = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());

    ObserverRegistry(RoomDatabase roomDatabase) {
        database = roomDatabase;
    }
}
