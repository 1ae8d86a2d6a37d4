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
                else values.put(f.getName(), (String) f.get(this));
            }
            long id = idField.getLong(this);
            if (id > 0) return LitePal.getDatabase().update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            id = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values);
            if (id == -1) return false;
            idField.setLong(this, id);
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
                if (!f.getName().equals("id") && f.get(this) != null) values.put(f.getName(), (String) f.get(this));
            }
            // With no conditions, conditions[0] throws here; LitePal's updateAll() with no
            // conditions updates every row.
            return LitePal.getDatabase().update(getClass().getSimpleName(), values, conditions[0],
                    Arrays.copyOfRange(conditions, 1, conditions.length));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
