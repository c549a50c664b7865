/*
 * Stand-in for Realm's Java API (io.realm), whose native library does not load under Robolectric:
 * an in-memory object store with only the members this app calls. Every instance shares one
 * store, kept per model class. Writes go straight to the stored objects, so a transaction has
 * nothing to open, commit or refresh.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** The shared store; also the lock around every read and write of it. */
    static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            return new RealmQuery<>(STORE.computeIfAbsent(clazz, type -> new ArrayList<>()));
        }
    }

    /**
     * Stores the object itself and returns it, so setter calls on it later are stored too.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            STORE.computeIfAbsent(object.getClass(), type -> new ArrayList<>()).add(object);
        }
        return object;
    }

    /**
     * Returns the given objects in a new list, which later deletes from the store leave alone.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (STORE) {
            for (E object : objects) {
                copies.add(object);
            }
        }
        return copies;
    }

    public void beginTransaction() {
        // Nothing to open: writes reach the in-memory store at once.
    }

    public void commitTransaction() {
        // Nothing to write back: the store already holds every change.
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void refresh() {
        // Every instance reads the one shared store, so it is always up to date.
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
