// Stands in for LitePal's org.litepal.LitePal (not served): the database over android.database.sqlite, named
// and mapped by assets/litepal.xml; each mapped class is a table of its String fields, keyed by its long "id".
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    /** Starts over with the given app: its database is opened on first use. */
    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        db = null;
    }

    public static int delete(Class<?> c, long id) {
        return getDatabase().delete(c.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** No ids: every row. */
    public static <T> List<T> findAll(Class<T> c, long... ids) {
        String where = ids.length == 0 ? null : "id in (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")";
        return query(c, where, Arrays.stream(ids).mapToObj(String::valueOf).toArray(String[]::new), null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    /** Opens the database on first use and creates the table of every mapped class that has none. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (db != null) return db;
        String name = null;
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if (p.getName().equals("dbname")) name = p.getAttributeValue(null, "value");
                if (p.getName().equals("version")) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                if (p.getName().equals("mapping")) classes.add(p.getAttributeValue(null, "class"));
            }
            // A dbname that already ends in ".db" gets a second suffix here; LitePal adds ".db"
            // only when it is missing.
            db = new SQLiteOpenHelper(context, name + ".db", null, version) {
                public void onCreate(SQLiteDatabase d) {
                }

                public void onUpgrade(SQLiteDatabase d, int from, int to) {
                }
            }.getWritableDatabase();
            for (String c : classes) {
                StringBuilder sql = new StringBuilder("create table if not exists " + Class.forName(c).getSimpleName()
                        + " (id integer primary key autoincrement");
                for (Field f : fields(Class.forName(c))) {
                    if (!f.getName().equals("id")) sql.append(", ").append(f.getName()).append(" text");
                }
                // A table that already exists keeps its columns, so a field added later gets no
                // column; LitePal alters the tables when the version rises.
                db.execSQL(sql.append(")").toString());
            }
            return db;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored fields of a model class: its own and its superclasses' up to LitePalSupport, not static or transient. */
    public static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static <T> List<T> query(Class<T> c, String where, String[] args, String order) {
        List<T> list = new ArrayList<>();
        try (Cursor cur = getDatabase().query(c.getSimpleName(), null, where, args, null, null, order)) {
            while (cur.moveToNext()) {
                T o = c.getDeclaredConstructor().newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0 || cur.isNull(i)) continue;
                    // Any field that is not a String is set from a Long, so only String and long
                    // fields read back; LitePal maps every basic type.
                    f.set(o, f.getType() == String.class ? cur.getString(i) : (Object) cur.getLong(i));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
