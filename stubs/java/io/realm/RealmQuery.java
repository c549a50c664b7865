/*
 * Stand-in for Realm's Java API (io.realm), whose native library does not load under Robolectric:
 * an in-memory object store with only the members this app calls. A query over the stored objects
 * of one class, or over one RealmList; fields are read by name by reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final List<?> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(List<?> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(object -> Objects.equals(read(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String needle = value.toLowerCase(Locale.ROOT);
        conditions.add(object -> {
            Object fieldValue = read(object, fieldName);
            return fieldValue instanceof String
                    && ((String) fieldValue).toLowerCase(Locale.ROOT).contains(needle);
        });
        return this;
    }

    /**
     * Live results: they run this query again on every access.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.STORE) {
            for (Object object : source) {
                boolean matched = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(object)) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    matches.add((E) object);
                }
            }
        }
        return matches;
    }

    /**
     * Removes the given objects from the store or list this query reads.
     */
    void delete(List<E> objects) {
        synchronized (Realm.STORE) {
            for (E object : objects) {
                for (int i = 0; i < source.size(); i++) {
                    if (source.get(i) == object) {
                        source.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static Object read(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in "
                + object.getClass().getSimpleName());
    }
}
