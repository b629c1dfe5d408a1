/*
 * Opens the SQLite file poco_skill.db through SQLiteOpenHelper. On first creation it builds the
 * article, category, collect and package tables and seeds the category table. getInstance hands
 * each caller the same helper, so PackageDao and TypeDao share one database object. onCreate runs
 * only when the database does not yet exist, so the seed rows are written once.
 */
package cn.garmevio.skill.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SkillDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "poco_skill.db";//数据库名称
    private static final int DATABASE_VERSION = 1;//版本号
    /**
     * Created lazily by getInstance and then kept in this static field, so it holds the Context
     * passed on the first call.
     */
    private static SkillDbHelper instance;

    /**
     * Public, so a separate helper on the same file can still be built outside getInstance.
     */
    public SkillDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
    //单例模式
    public static SkillDbHelper getInstance(Context context){
        // Later calls ignore their context argument and return the helper made by the first call.
        if(instance == null){
            instance = new SkillDbHelper(context);
        }
        return instance;
    }

    //第一次创建该数据库时调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DBOpenHelper", "onCreate");

        //创建分类表
        String sql_create_type = "create table if not exists poco_skill_type(type_id integer primary key,type_name text not null,type_channel integer,type_count integer,type_sort integer)";
        // Each create statement uses if not exists, so it does nothing when the table is already
        // present.
        db.execSQL(sql_create_type);

        //创建文章表
        String sql_create_article = "create table if not exists poco_skill_article(article_id integer primary key,article_title text not null,cover_img text,type_id integer not null,package_id integer not null,publish_time text,article_from text,article_author text,link text,share_img text,has_collect integer default 0,has_read integer default 0)";
        // has_collect and has_read default to 0 for rows inserted without them.
        db.execSQL(sql_create_article);

        //创建收藏表
        String sql_create_collect = "create table if not exists poco_skill_collect(collect_id integer primary key autoincrement,article_id integer not null,article_title text not null,collect_time text,unique(article_id))";
        // unique(article_id) rejects a second collect row for the same article, while collect_id
        // is assigned by autoincrement.
        db.execSQL(sql_create_collect);

        //创建素材包表
        String sql_create_pack = "create table if not exists poco_skill_package(package_id integer primary key,package_title VARCHAR,package_desc text,package_url VARCHAR,package_time VARCHAR,package_count integer,package_size integer,package_status integer default 0,package_total_size integer default 0,package_download_size integer default 0)";
        // package_status and both size columns default to 0, the same values
        // PackageDao.resetPackage writes back.
        db.execSQL(sql_create_pack);

        //初始化默认分类
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(70, '看图学拍', 3, 0, 0)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(21, '夜景摄影', 2, 0, 4)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(64, '用光',    1, 0, 8)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(57, '手机摄影', 2, 0, 10)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(23, '儿童摄影', 2, 0, 7)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(65, '对焦', 1, 0, 5)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(22, '花卉摄影', 2, 0, 5)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(56, '风景摄影', 2, 0, 3)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(67, '人像摄影', 2, 0, 1)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(62, '快门', 1, 0, 1)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(61, '光圈', 1, 0, 2)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(60, 'ISO', 1, 0, 3)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(59, '白平衡', 1, 0, 4)");
        db.execSQL("insert into poco_skill_type(type_id, type_name, type_channel, type_count, type_sort) values(58, '构图', 1, 0, 7)");
    }

    //当数据库升级时调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
