package cn.garmevio.skill.cache;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.model.ArticleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 文件存放目录:<br/>
 * 如果有sdcard 则使用 sdcard/photoskill/<br/>
 * 如果没有 则使用 application files dir/photoskill/<br/>
 * A downloaded package unzips into resource/: its indexes in resource/&lt;package id&gt;/ and each
 * article in resource/&lt;type&gt;/&lt;article id&gt;/. Bundled (type 10) articles live in the assets
 * under articles/&lt;article id&gt;/.
 */
public class PathUtil {

    private static String getRootDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && AppConfig.useExternalStorage) {
            return new File(Environment.getExternalStorageDirectory(), "photoskill").getAbsolutePath();
        }
        return new File(MyApplication.getContext().getFilesDir(), "photoskill").getAbsolutePath();
    }

    public static void ensureDirs() {
        new File(getUnzipDir()).mkdirs();
        new File(getDownloadDir()).mkdirs();
        new File(getStoragePath()).mkdirs();
        new File(getCacheDir()).mkdirs();
    }

    public static boolean isTablet() {
        int size = MyApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True once MainTypeHandler has marked the bundled package as imported.
     */
    public static boolean hasInnerPackage(Context context) {
        return context.getSharedPreferences("INIT", Activity.MODE_PRIVATE).getInt("init_inner_package", 0) == 1;
    }

    // 内置文章的目录, 作为WebView的base URL: file:///android_asset/articles/<id>
    public static String getPackageDirectory(String id) {
        return "/android_asset/articles/" + id;
    }

    public static String getPackageContentPath(String id) {
        return "articles/" + id + "/index.html";
    }

    public static String getAssetPath(String id) {
        return "articles/" + id + "/cover.jpg";
    }

    public static String getUnzipDir() {
        return getRootDir() + "/resource";
    }

    public static String getTopicsPath(String packageId) {
        return getUnzipDir() + "/" + packageId + "/topics.xml";
    }

    public static String getArticlesPath(String packageId) {
        return getUnzipDir() + "/" + packageId + "/articles.xml";
    }

    public static String getContentDirectory(String id, String type) {
        return getUnzipDir() + "/" + type + "/" + id;
    }

    public static String getContentPath(String id, String type) {
        return getContentDirectory(id, type) + "/index.html";
    }

    public static String getImagePath(String id, String type) {
        return getContentDirectory(id, type) + "/cover.jpg";
    }

    public static String getDownloadDir() {
        return getRootDir() + "/download";
    }

    // 保存的图片
    public static String getStoragePath() {
        return getRootDir() + "/images";
    }

    public static String getCacheDir() {
        return getRootDir() + "/cache";
    }

    /**
     * Deletes the content of every article the package's articles index names. False when the
     * index cannot be read.
     */
    public static boolean deletePackage(int packageId) {
        try {
            ArrayList articles = ConfigParser.parseArticles(new FileInputStream(getArticlesPath(String.valueOf(packageId))));
            for (int i = 0; i < articles.size(); i++) {
                ArticleInfo article = (ArticleInfo) articles.get(i);
                FileUtils.deleteDirectory(getContentDirectory(String.valueOf(article.getId()), String.valueOf(article.getType())));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the package's own folder (its topics and articles index) and returns how many files
     * it held.
     */
    public static int deletePackageFiles(int packageId) {
        int count = 0;
        File dir = new File(getUnzipDir(), String.valueOf(packageId));
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].delete()) {
                    count++;
                }
            }
        }
        dir.delete();
        return count;
    }
}
