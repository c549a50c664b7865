/*
 * Stand-in for Realm's Java API (io.realm), whose native library does not load under Robolectric:
 * an in-memory object store with only the members this app calls. The base class of the stored
 * models; the store keeps the objects themselves and reads their fields by name.
 */
package io.realm;

public abstract class RealmObject {
}
