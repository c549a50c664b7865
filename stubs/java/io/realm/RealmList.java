/*
 * Stand-in for Realm's Java API (io.realm), whose native library does not load under Robolectric:
 * an in-memory object store with only the members this app calls. A plain list held in a model's
 * field; where() queries this list's own elements.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
