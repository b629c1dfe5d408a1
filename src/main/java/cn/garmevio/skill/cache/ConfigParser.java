/*
 * Turns three XML layouts into lists of model objects and stores article lists through ArticleDao.
 * Topic and article lists come from the attributes of each item element, while package lists come
 * from the text of child elements grouped under pkg. Each parser builds its list on
 * START_DOCUMENT, steps through events with next() until END_DOCUMENT, then closes the input
 * stream. The loader methods open an asset or a file, parse articles, insert the list, and report
 * success as a boolean instead of throwing.
 */
package cn.garmevio.skill.cache;

import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.model.SkillDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {

    /**
     * Reads item elements into CategoryStats, taking id, channel, count and sort as integers; a
     * missing or non-numeric value makes Integer.parseInt throw NumberFormatException, which
     * escapes past the declared exceptions.
     */
    public static ArrayList parseTopics(InputStream ins)
            throws IOException, XmlPullParserException {
        // Stays null until the parser reports START_DOCUMENT; a fresh pull parser starts on that
        // event, so the list exists before the first item.
        ArrayList configs = null;

        // get the XmlParser object from Android SDK
        XmlPullParser parser = Xml.newPullParser();

        // set the data source of parser
        parser.setInput(ins, "UTF-8");

        // get the default event type
        int parserEvent = parser.getEventType();

        CategoryStats category = null;

        int id;
        String categoryName;
        int channel;
        int count;
        int sortOrder;

        while (parserEvent != XmlPullParser.END_DOCUMENT) {
            switch (parserEvent) {
                case XmlPullParser.START_DOCUMENT:
                    configs = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // Only item start tags produce entries; other tags and all end tags are passed
                    // over, so item elements at any depth are collected.
                    if ("item".equals(parser.getName())) {
                        category = new CategoryStats();
                        id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                        categoryName = parser.getAttributeValue(null, "name");
                        // The sort attribute fills sortOrder.
                        channel = Integer.parseInt(parser.getAttributeValue(null, "channel"));
                        count = Integer.parseInt(parser.getAttributeValue(null, "count"));
                        sortOrder = Integer.parseInt(parser.getAttributeValue(null, "sort"));
                        category.setCategoryId(id);
                        category.setCategoryName(categoryName);
                        category.setChannel(channel);
                        category.setCount(count);
                        category.setSortOrder(sortOrder);
                        configs.add(category);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            parserEvent = parser.next();
        }

        // Reached only after END_DOCUMENT; when an exception leaves early, the stream is not
        // closed here.
        ins.close();
        return configs;
    }

    /**
     * Returns null when the file cannot be opened or when parsing throws for any reason, since the
     * second catch discards the exception.
     */
    public static ArrayList parseTopicsFile(String file) {
        ArrayList topics = null;
        FileInputStream fis;
        try {
            File topicsFile = new File(file);
            fis = new FileInputStream(topicsFile);
        } catch (Exception e) {
            e.printStackTrace();
            return topics;
        }
        try {
            topics = ConfigParser.parseTopics(fis);
        } catch (Exception e) {
        }
        return topics;
    }

    /**
     * Imports the bundled topic_config.xml asset as articles, flags each one as built-in, and
     * inserts them all; returns true only when nothing threw.
     */
    public static boolean loadTopicConfig() {
        boolean result = false;
        AssetManager assetManager = MyApplication.getContext().getAssets();
        try {
            InputStream ins = assetManager.open("topic_config.xml");
            // The asset is read with the article parser, so its items need the article attributes.
            ArrayList articles = ConfigParser.parseArticles(ins);
            for (int i = 0; i < articles.size(); i++) {
                ((ArticleInfo)articles.get(i)).setBuiltIn(true);
            }
            if (articles != null) {
                new ArticleDao(MyApplication.getContext()).insertAll(articles);
            }
            result = true;
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * Reads item elements into ArticleInfo; id, type and package must be integers, while title,
     * publish, link, cover_img and share_img are copied as strings.
     */
    public static ArrayList parseArticles(InputStream ins)
            throws IOException, XmlPullParserException {
        ArrayList configs = null;

        // get the XmlParser object from Android SDK
        XmlPullParser parser = Xml.newPullParser();

        // set the data source of parser
        parser.setInput(ins, "UTF-8");

        // get the default event type
        int parserEvent = parser.getEventType();

        ArticleInfo article = null;

        int id;
        String title;
        int type;
        int packageId;
        String publish;

        while (parserEvent != XmlPullParser.END_DOCUMENT) {
            switch (parserEvent) {
                case XmlPullParser.START_DOCUMENT:
                    configs = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    if ("item".equals(parser.getName())) {
                        article = new ArticleInfo();
                        id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                        title = parser.getAttributeValue(null, "title");
                        publish = parser.getAttributeValue(null, "publish");
                        type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                        packageId = Integer.parseInt(parser.getAttributeValue(null, "package"));
                        // getAttributeValue gives null for an absent attribute, so the link and
                        // image fields may be null.
                        String link =  parser.getAttributeValue(null, "link");
                        String cover_img = parser.getAttributeValue(null, "cover_img");
                        String share_img = parser.getAttributeValue(null, "share_img");
                        article.setId(id);
                        article.setTitle(title);
                        article.setPublish(publish);
                        article.setType(type);
                        article.setPackageId(packageId);
                        article.setLink(link);
                        article.setCoverImg(cover_img);
                        article.setShareImg(share_img);
                        configs.add(article);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            parserEvent = parser.next();
        }

        ins.close();
        return configs;
    }

    /**
     * Runs the same import as the asset loader, but from a file path and without setting the
     * built-in flag; any exception, including a missing file, yields false.
     */
    public static boolean importArticles(String configFile) {
        boolean result = false;

        File configFileObject = new File(configFile);

        FileInputStream fis;
        try {
            fis = new FileInputStream(configFileObject);
            ArrayList articles = ConfigParser.parseArticles(fis);
            if (articles != null) {
                new ArticleDao(MyApplication.getContext()).insertAll(articles);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //解析技能包列表
    public static ArrayList parsePackages(InputStream ins)
            throws IOException, XmlPullParserException {
        // Unlike the other two parsers, this one reads element text: each pkg start tag begins a
        // new SkillDetail and its end tag appends it.
        ArrayList packages = null;

        // get the XmlParser object from Android SDK
        XmlPullParser parser = Xml.newPullParser();

        // set the data source of parser
        parser.setInput(ins, "UTF-8");

        // get the default event type
        int parserEvent = parser.getEventType();

        SkillDetail skill = null;

        while (parserEvent != XmlPullParser.END_DOCUMENT) {
            // Read before the switch; for START_DOCUMENT it is null, which no string comparison
            // matches.
            String name = parser.getName();
            switch (parserEvent) {
                case XmlPullParser.START_DOCUMENT:
                    packages = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    if ("pkg".equals(name)) {
                        skill = new SkillDetail();
                    } else if ("pkg_id".equals(name)) {
                        // nextText leaves the parser on this child's end tag, and the next() call
                        // below steps past it, so only pkg end tags reach the END_TAG case.
                        skill.setSkillId(Integer.valueOf(parser.nextText()));
                    } else if ("pkg_name".equals(name)) {
                        skill.setName(parser.nextText());
                    } else if ("pkg_desc".equals(name)) {
                        // Fields are filled as written: pkg_desc text goes to setIconUrl, size to
                        // setScore, url to setImageUrl, count to setViewCount and publish to
                        // setContent.
                        skill.setIconUrl(parser.nextText());
                    } else if ("size".equals(name)) {
                        // size and count go through Integer.valueOf, so non-numeric text throws
                        // NumberFormatException.
                        skill.setScore(Integer.valueOf(parser.nextText()));
                    } else if ("url".equals(name)) {
                        skill.setImageUrl(parser.nextText());
                    } else if ("count".equals(name)) {
                        skill.setViewCount(Integer.valueOf(parser.nextText()));
                    } else if ("publish".equals(name)) {
                        skill.setContent(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A fresh SkillDetail is made for each pkg, so each added entry is a separate
                    // object.
                    if ("pkg".equals(name)) {
                        packages.add(skill);
                    }
                    break;
            }
            parserEvent = parser.next();
        }

        ins.close();
        return packages;
    }
}
