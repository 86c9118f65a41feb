/*
 * Stand-in for LitePal's LitePalApplication (the LitePal library is not served by any registry here):
 * a small working replacement on Android's own SQLite, written from this app's callers. It reads
 * assets/litepal.xml for the database name, its version and the mapped classes, and keeps the open
 * database for DataSupport. Each mapped class is a table of its simple name, with an id key and a
 * column for each field under the field's name.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePalApplication {

    private static SQLiteOpenHelper openHelper;

    public static void initialize(Context context) {
        String dbName = "litepal";
        int version = 1;
        final List<Class<?>> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "dbname":
                        dbName = parser.getAttributeValue(null, "value");
                        break;
                    case "version":
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        break;
                    case "mapping":
                        mappings.add(Class.forName(parser.getAttributeValue(null, "class")));
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new SQLiteOpenHelper(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> mapping : mappings) {
                    db.execSQL(DataSupport.createTableSql(mapping));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("LitePalApplication.initialize was not called");
        }
        return openHelper.getWritableDatabase();
    }
}
