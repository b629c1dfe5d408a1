/*
 * Reads, counts, replaces and deletes category rows in poco_skill_type through the shared
 * SkillDbHelper, converting each row to or from CategoryStats. Unlike PackageDao, no method here
 * opens a transaction, so each row write in saveTypes and deleteTypes is committed on its own.
 */
package cn.garmevio.skill.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import cn.garmevio.skill.model.CategoryStats;

/**
 * Reads and writes poco_skill_type. type_channel is carried in channel, type_count in
 * count and type_sort in sortOrder. listTypesByChannel and saveTypes must keep this same
 * mapping.
 */
public class TypeDao {
    private SkillDbHelper dbHelper;

    public TypeDao(Context context) {
        dbHelper = SkillDbHelper.getInstance(context);
    }

    //按channel查询分类
    public ArrayList listTypesByChannel(int channel){
        // data stays null unless a database was obtained. types is filled first and handed over
        // only after the cursor is closed.
        ArrayList data = null;
        ArrayList types = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null){
            // The channel is bound as a string argument and rows come back by ascending type_sort,
            // so seed channel 2 yields type_id 67, 56, 21, 22, 23, 57.
            Cursor cursor = db.query("poco_skill_type", null, "type_channel=?", new String[]{String.valueOf(channel)}, null, null, "type_sort asc");
            while(cursor.moveToNext()){
                CategoryStats item = new CategoryStats();
                int typeId = cursor.getInt(cursor.getColumnIndex("type_id"));
                String typeName = cursor.getString(cursor.getColumnIndex("type_name"));
                int typeChannel = cursor.getInt(cursor.getColumnIndex("type_channel"));
                int typeCount = cursor.getInt(cursor.getColumnIndex("type_count"));
                int typeSort = cursor.getInt(cursor.getColumnIndex("type_sort"));

                item.setCategoryId(typeId);
                item.setCategoryName(typeName);
                item.setChannel(typeChannel);
                item.setCount(typeCount);
                item.setSortOrder(typeSort);
                types.add(item);
                Log.i("TypeDb","typeName:" + typeName + " typeCount:"+typeCount);
            }
            cursor.close();
            data = types;
        }
        return data;
    }

    //更新分类的type_count
    public boolean updateTypeCount(int typeId, int typeCount){
        boolean result = false;
        // Ids of 0 or below and negative counts are refused before the database is opened.
        if(typeId <= 0){return false;}
        if(typeCount < 0){return false;}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            ContentValues values = new ContentValues();
            values.put("type_count", typeCount);
            // The number of rows changed is not read, so a typeId with no row still returns true.
            db.update("poco_skill_type", values, "type_id=?", new String[]{String.valueOf(typeId)});
            values.clear();
            result = true;
        }
        return result;
    }

    //保存分类
    public boolean saveTypes(ArrayList data){
        if(data == null || data.size() == 0){return false;}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            for (int i = 0; i < data.size(); i++) {
                CategoryStats item = (CategoryStats)data.get(i);
                ContentValues values = new ContentValues();
                values.put("type_id", item.getCategoryId());
                values.put("type_name", item.getCategoryName());
                values.put("type_channel", item.getChannel());
                values.put("type_count", item.getCount());
                values.put("type_sort", item.getSortOrder());
                // replace inserts the row, or replaces the existing row when its type_id is
                // already there, so saving the same list twice leaves one row per id. It signals
                // failure by returning -1 instead of throwing, and that value is not read, so the
                // true result means only that a database was available.
                db.replace("poco_skill_type", null, values);
                values.clear();
            }
            return true;
        }
        return false;
    }

    //删除分类
    public boolean deleteTypes(ArrayList data){
        if(data == null || data.size() == 0){return false;}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            for (int i = 0; i < data.size(); i++) {
                CategoryStats item = (CategoryStats)data.get(i);
                // Only getCategoryId is used. An id with no matching row deletes nothing, and the
                // method still returns true.
                db.delete("poco_skill_type", "type_id=?", new String[]{String.valueOf(item.getCategoryId())});
            }
            return true;
        }
        return false;
    }
}
