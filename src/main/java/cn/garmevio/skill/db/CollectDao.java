/*
 * Marks and unmarks articles as collected. Each change writes poco_skill_collect and the
 * has_collect flag of poco_skill_article inside one transaction, so both tables move together.
 * findAllCollects reads the collect table alone into SkillBrief objects.
 */
package cn.garmevio.skill.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.model.SkillBrief;

/**
 * Reads and writes poco_skill_collect and keeps has_collect of poco_skill_article in step. The
 * briefs of findAllCollects carry the article id in sortOrder.
 */
public class CollectDao {

    private SkillDbHelper dbHelper;

    public CollectDao(Context context) {
        dbHelper = SkillDbHelper.getInstance(context);
    }

    //收藏文章, 已收藏时返回false
    public boolean collect(ArticleInfo article) {
        // Stays false unless both statements ran and the transaction was marked successful.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // If either statement throws, the exception is caught and logged, nothing is committed
            // and false is returned; per the note above, collecting an article already collected
            // ends this way.
            db.execSQL("insert into poco_skill_collect (article_id, article_title, collect_time) values(?,?,?)",
                    new Object[]{article.getId(), article.getTitle(), String.valueOf(System.currentTimeMillis())});
            db.execSQL("update poco_skill_article set has_collect=1 where article_id=?", new Object[]{article.getId()});
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    //取消收藏
    public boolean uncollect(ArticleInfo article) {
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete does not fail when no row matches, so uncollecting an article that was
            // never collected still returns true.
            db.execSQL("delete from poco_skill_collect where article_id=?", new Object[]{article.getId()});
            db.execSQL("update poco_skill_article set has_collect=0 where article_id=?", new Object[]{article.getId()});
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    //查询所有收藏, 新收藏的在前
    public ArrayList findAllCollects() {
        ArrayList data = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are sorted by collect_id descending, not by collect_time.
        Cursor cursor = db.rawQuery("select article_id, article_title from poco_skill_collect order by collect_id desc", null);
        while (cursor.moveToNext()) {
            SkillBrief item = new SkillBrief();
            // The article id goes into sortOrder, where callers of this method read it back.
            item.setSortOrder(cursor.getInt(0));
            item.setTitle(cursor.getString(1));
            data.add(item);
        }
        cursor.close();
        return data;
    }
}
