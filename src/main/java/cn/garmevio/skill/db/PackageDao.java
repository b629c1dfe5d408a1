/*
 * Reads and updates rows of poco_skill_package through the SkillDbHelper singleton. The three list
 * methods each run one query ordered by package_time descending. They copy every row into a
 * SkillDetail with the same column-to-setter mapping that insertPackages writes back. So a listed
 * item can be reinserted with the same values, apart from the two size columns. resetPackage and
 * the three setters each run one UPDATE keyed by package_id inside a transaction of their own, and
 * their boolean reports only whether the statement finished without an exception.
 */
package cn.garmevio.skill.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import cn.garmevio.skill.model.SkillDetail;

public class PackageDao {

    /**
     * Comes from SkillDbHelper.getInstance, so this DAO and TypeDao work through one shared
     * helper.
     */
    private SkillDbHelper dbHelper;
    public PackageDao(Context context) {
        dbHelper = SkillDbHelper.getInstance(context);
    }

    //查询所有素材包
    public ArrayList listAllPackages(){
        // Stays null only when the helper gives no database; otherwise the result is a list, empty
        // when the table has no rows.
        ArrayList data = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null){
            data = new ArrayList();
            // package_time is a VARCHAR column, so the descending order compares the stored text,
            // not dates or numbers.
            Cursor cursor = db.rawQuery("select * from poco_skill_package order by package_time desc", null);
            while(cursor.moveToNext()){
                SkillDetail item = new SkillDetail();
                // Each column is looked up by name, so the column order returned by select * does
                // not matter.
                int package_id = cursor.getInt(cursor.getColumnIndex("package_id"));
                String package_title = cursor.getString(cursor.getColumnIndex("package_title"));
                String package_desc = cursor.getString(cursor.getColumnIndex("package_desc"));
                String package_url = cursor.getString(cursor.getColumnIndex("package_url"));
                String package_time = cursor.getString(cursor.getColumnIndex("package_time"));
                int package_count = cursor.getInt(cursor.getColumnIndex("package_count"));
                int package_size = cursor.getInt(cursor.getColumnIndex("package_size"));
                int package_status = cursor.getInt(cursor.getColumnIndex("package_status"));
                int package_totalSize = cursor.getInt(cursor.getColumnIndex("package_total_size"));
                int package_downloadSize = cursor.getInt(cursor.getColumnIndex("package_download_size"));

                // The SkillDetail fields do not match the column names: package_desc goes to
                // iconUrl, package_url to imageUrl, package_time to content, package_count to
                // viewCount, package_size to score, package_status to level, package_total_size to
                // stepCount and package_download_size to duration; insertPackages reads the same
                // fields back.
                item.setSkillId(package_id);
                item.setName(package_title);
                item.setIconUrl(package_desc);
                item.setImageUrl(package_url);
                item.setContent(package_time);
                item.setViewCount(package_count);
                item.setScore(package_size);
                item.setLevel(package_status);
                item.setStepCount(package_totalSize);
                item.setDuration(package_downloadSize);

                data.add(item);
            }
            // The cursor is closed once every row has been copied into the list.
            cursor.close();
        }
        return data;
    }

    //重置某素材包状态和相关文件体积
    public boolean resetPackage(int packageId){
        // Puts the status and both size columns back to 0, the same values the schema gives a
        // newly inserted row.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            db.beginTransaction();
            try {
                String sql = "update poco_skill_package set package_status=0, package_total_size=0, package_download_size=0 where package_id=?";
                Object[] args = {packageId};
                // execSQL does not report how many rows changed, so a packageId with no row still
                // leaves result true.
                db.execSQL(sql, args);
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; after an exception
                // the update is rolled back and result stays false.
                db.endTransaction();
            }
        }
        return result;
    }

    //更新素材包文件总大小
    public boolean setTotalSize(int packageId, int totalSize){
        // Writes package_total_size only, leaving status and download size as they are; the
        // transaction and result follow the same rules as resetPackage.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            db.beginTransaction();
            try {
                String sql = "update poco_skill_package set package_total_size=? where package_id=?";
                Object[] args = {totalSize, packageId};
                db.execSQL(sql, args);
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    //插入批量数据
    public boolean insertPackages(ArrayList data){
        // A null or empty list writes nothing and returns false, as does a missing database.
        if(data == null || data.size() == 0){return false;}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            db.beginTransaction();
            try {
                // All rows share one transaction. If any insert throws, for example because its
                // package_id is already in the table as primary key, the loop stops. Every earlier
                // row is then rolled back and the method returns false.
                for (int i = 0; i < data.size(); i++){
                    SkillDetail item = (SkillDetail)data.get(i);
                    // package_total_size and package_download_size are not inserted, so new rows
                    // get their schema default of 0 whatever stepCount and duration hold.
                    String sql = "insert into poco_skill_package (package_id, package_title, package_desc, package_url, package_time, package_count, package_size,package_status) values(?,?,?,?,?,?,?,?)";
                    Object[] args = {item.getSkillId(), item.getName(), item.getIconUrl(), item.getImageUrl(), item.getContent(), item.getViewCount(), item.getScore(), item.getLevel()};
                    db.execSQL(sql, args);
                }
                db.setTransactionSuccessful();
                // Returning from inside try still runs finally, so endTransaction commits at this
                // point.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return false;
    }

    //查询未下载完成的素材包
    public ArrayList listUnfinishedPackages(){
        // Builds the list with the same row mapping as listAllPackages; only the WHERE filter
        // differs.
        ArrayList data = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null){
            data = new ArrayList();
            // Every row with a non-NULL package_status lands either here or in
            // listCompletedPackages: status 0 is listed here, status 4 is listed there.
            Cursor cursor = db.rawQuery("select * from poco_skill_package where package_status!=4 order by package_time desc", null);
            while(cursor.moveToNext()){
                SkillDetail item = new SkillDetail();
                int package_id = cursor.getInt(cursor.getColumnIndex("package_id"));
                String package_title = cursor.getString(cursor.getColumnIndex("package_title"));
                String package_desc = cursor.getString(cursor.getColumnIndex("package_desc"));
                String package_url = cursor.getString(cursor.getColumnIndex("package_url"));
                String package_time = cursor.getString(cursor.getColumnIndex("package_time"));
                int package_count = cursor.getInt(cursor.getColumnIndex("package_count"));
                int package_size = cursor.getInt(cursor.getColumnIndex("package_size"));
                int package_status = cursor.getInt(cursor.getColumnIndex("package_status"));
                int package_totalSize = cursor.getInt(cursor.getColumnIndex("package_total_size"));
                int package_downloadSize = cursor.getInt(cursor.getColumnIndex("package_download_size"));

                item.setSkillId(package_id);
                item.setName(package_title);
                item.setIconUrl(package_desc);
                item.setImageUrl(package_url);
                item.setContent(package_time);
                item.setViewCount(package_count);
                item.setScore(package_size);
                item.setLevel(package_status);
                item.setStepCount(package_totalSize);
                item.setDuration(package_downloadSize);

                data.add(item);
            }
            cursor.close();
        }
        return data;
    }

    //更新某素材包下载文件大小
    public boolean setDownloadSize(int packageId, int downloadSize){
        // Overwrites package_download_size with the value given rather than adding to it, so the
        // caller passes the running total.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            db.beginTransaction();
            try {
                String sql = "update poco_skill_package set package_download_size=? where package_id=?";
                Object[] args = {downloadSize, packageId};
                db.execSQL(sql, args);
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    //查询下载完成的素材包
    public ArrayList listCompletedPackages(){
        ArrayList data = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null){
            data = new ArrayList();
            // Matches only package_status 4, the one value that listUnfinishedPackages excludes.
            Cursor cursor = db.rawQuery("select * from poco_skill_package where package_status=4 order by package_time desc", null);
            while(cursor.moveToNext()){
                SkillDetail item = new SkillDetail();
                int package_id = cursor.getInt(cursor.getColumnIndex("package_id"));
                String package_title = cursor.getString(cursor.getColumnIndex("package_title"));
                String package_desc = cursor.getString(cursor.getColumnIndex("package_desc"));
                String package_url = cursor.getString(cursor.getColumnIndex("package_url"));
                String package_time = cursor.getString(cursor.getColumnIndex("package_time"));
                int package_count = cursor.getInt(cursor.getColumnIndex("package_count"));
                int package_size = cursor.getInt(cursor.getColumnIndex("package_size"));
                int package_status = cursor.getInt(cursor.getColumnIndex("package_status"));
                int package_totalSize = cursor.getInt(cursor.getColumnIndex("package_total_size"));
                int package_downloadSize = cursor.getInt(cursor.getColumnIndex("package_download_size"));

                item.setSkillId(package_id);
                item.setName(package_title);
                item.setIconUrl(package_desc);
                item.setImageUrl(package_url);
                item.setContent(package_time);
                item.setViewCount(package_count);
                item.setScore(package_size);
                item.setLevel(package_status);
                item.setStepCount(package_totalSize);
                item.setDuration(package_downloadSize);

                data.add(item);
            }
            cursor.close();
        }
        return data;
    }

    //更新某素材包状态
    public boolean setPackageStatus(int packageId, int status){
        // As in resetPackage, an exception leaves result false without logging anything.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null){
            db.beginTransaction();
            try {
                String sql = "update poco_skill_package set package_status=? where package_id=?";
                Object[] args = {status, packageId};
                // Setting status 4 moves the row from listUnfinishedPackages into
                // listCompletedPackages, and any other value moves it back.
                db.execSQL(sql, args);
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }
}
