/*
 * Stand-in for Realm's Java API (io.realm), whose native library does not load under Robolectric:
 * an in-memory object store with only the members this app calls. The casing of
 * RealmQuery.contains; the app only matches case-insensitively.
 */
package io.realm;

public enum Case {
    INSENSITIVE
}
