// Stands in for LitePal's org.litepal.crud.LitePalSupport (not served): the base of the model classes; writes
// their fields (see org.litepal.LitePal) as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {
    /** Inserts this object and sets its id, or updates its row if it has one already. */
    public boolean save() {
        try {
            Field idField = null;
            ContentValues values = new ContentValues();
            for (Field f : LitePal.fields(getClass())) {
                if (f.getName().equals("id")) idField = f;
                else put(values, f.getName(), f.get(this), false);
            }
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0) return LitePal.getDatabase().update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            id = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values);
            if (id == -1) return false;
            if (idField != null) idField.set(this, idField.getType() == int.class || idField.getType() == Integer.class ? (Object) (int) id : (Object) id);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes this object's non-null fields, id aside, to every row matching conditions: a where clause, then its values. */
    public int updateAll(String... conditions) {
        try {
            ContentValues values = new ContentValues();
            for (Field f : LitePal.fields(getClass())) {
                if (!f.getName().equals("id")) put(values, f.getName(), f.get(this), true);
            }
            return LitePal.getDatabase().update(getClass().getSimpleName(), values, conditions.length == 0 ? null : conditions[0],
                    conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues values, String key, Object v, boolean skipNull) {
        if (v == null && !skipNull) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v);
        else if (v instanceof Double || v instanceof Float) values.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(key, ((Number) v).longValue());
        else if (v != null) values.put(key, v.toString());
    }
}
