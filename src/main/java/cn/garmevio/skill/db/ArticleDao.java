/*
 * Maps articles between ArticleInfo and the poco_skill_article table through a SkillDbHelper. Each
 * finder runs a query and hands the cursor to readArticles, which builds one ArticleInfo per row
 * with readArticle and then closes the cursor. insertAll writes a batch in one transaction and
 * never sets the read or collected flags; setRead and CollectDao change those separately.
 */
package cn.garmevio.skill.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import cn.garmevio.skill.model.ArticleInfo;

/**
 * Reads and writes poco_skill_article. has_read and has_collect fill the read and collected flags.
 */
public class ArticleDao {

    private SkillDbHelper dbHelper;

    public ArticleDao(Context context) {
        dbHelper = SkillDbHelper.getInstance(context);
    }

    /**
     * Columns are looked up by name, so the column order of select * does not matter; a flag
     * column holding 1 gives true and any other value gives false.
     */
    private ArticleInfo readArticle(Cursor cursor) {
        ArticleInfo item = new ArticleInfo();
        item.setId(cursor.getInt(cursor.getColumnIndex("article_id")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("article_title")));
        item.setCoverImg(cursor.getString(cursor.getColumnIndex("cover_img")));
        item.setType(cursor.getInt(cursor.getColumnIndex("type_id")));
        item.setPackageId(cursor.getInt(cursor.getColumnIndex("package_id")));
        item.setPublish(cursor.getString(cursor.getColumnIndex("publish_time")));
        item.setLink(cursor.getString(cursor.getColumnIndex("link")));
        item.setShareImg(cursor.getString(cursor.getColumnIndex("share_img")));
        item.setCollected(cursor.getInt(cursor.getColumnIndex("has_collect")) == 1);
        item.setRead(cursor.getInt(cursor.getColumnIndex("has_read")) == 1);
        return item;
    }

    /**
     * Reads the cursor from its current position to the end and closes it, so the caller must not
     * use it afterwards.
     */
    private ArrayList readArticles(Cursor cursor) {
        ArrayList data = new ArrayList();
        while (cursor.moveToNext()) {
            data.add(readArticle(cursor));
        }
        cursor.close();
        return data;
    }

    //插入批量文章, 已有的文章保留原来的阅读和收藏标记
    public boolean insertAll(ArrayList data) {
        // Null or empty input returns false without opening the database.
        if (data == null || data.size() == 0) {return false;}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All rows commit together: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                ArticleInfo item = (ArticleInfo) data.get(i);
                ContentValues values = new ContentValues();
                values.put("article_id", item.getId());
                values.put("article_title", item.getTitle());
                values.put("cover_img", item.getCoverImg());
                values.put("type_id", item.getType());
                values.put("package_id", item.getPackageId());
                values.put("publish_time", item.getPublish());
                values.put("link", item.getLink());
                values.put("share_img", item.getShareImg());
                // On a constraint conflict the row is skipped rather than replaced, so an article
                // already stored keeps its has_read and has_collect values.
                db.insertWithOnConflict("poco_skill_article", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
            // The finally block still ends the transaction after this return.
            return true;
        } finally {
            db.endTransaction();
        }
    }

    //按分类查询文章
    public ArrayList findByType(int typeId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return readArticles(db.rawQuery("select * from poco_skill_article where type_id=? order by publish_time desc",
                new String[]{String.valueOf(typeId)}));
    }

    //查询某频道下所有分类的文章
    public ArrayList findByPackageTypes(int channel) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The subquery picks every type of the channel from poco_skill_type, so articles of all
        // those types come back mixed, newest publish_time first.
        return readArticles(db.rawQuery("select * from poco_skill_article where type_id in (select type_id from poco_skill_type where type_channel=?) order by publish_time desc",
                new String[]{String.valueOf(channel)}));
    }

    //按ID查询文章, 没有时返回null
    public ArticleInfo findById(int id) {
        ArticleInfo item = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from poco_skill_article where article_id=?", new String[]{String.valueOf(id)});
        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            item = readArticle(cursor);
        }
        cursor.close();
        return item;
    }

    //更新阅读标记
    public boolean setRead(ArticleInfo article, boolean read) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("has_read", read ? 1 : 0);
        // True when at least one row changed; an article not in the table gives false.
        return db.update("poco_skill_article", values, "article_id=?", new String[]{String.valueOf(article.getId())}) > 0;
    }
}
