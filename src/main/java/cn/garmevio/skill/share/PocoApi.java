/*
 * Logs in to a remote user service over HTTP and parses its XML reply. loginByUid and loginByName
 * both delegate to loginWithField. That method builds a URL from the endpoint path and parameters,
 * opens it through NetworkStreams, and hands the stream to parseLoginResponse.
 */
package cn.garmevio.skill.share;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.garmevio.skill.cache.NetworkStreams;
import cn.garmevio.skill.util.UrlBuilder;

public class PocoApi {
    public static LoginResult parseLoginResponse(InputStream is)
            throws IOException, XmlPullParserException {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(is, "UTF-8");
        int event = pullParser.getEventType();
        // lData is created on START_DOCUMENT, the pull parser's first event, so it exists before
        // any tag is read.
        LoginResult lData = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    lData = new LoginResult();
                    break;
                case XmlPullParser.START_TAG:
                    // Elements are matched by name anywhere in the document. nextText reads an
                    // element's text and moves to its end tag, and a later element with the same
                    // name overwrites the earlier value.
                    if ("result".equals(pullParser.getName())) {
                        lData.setResult(pullParser.nextText());
                    }
                    if ("message".equals(pullParser.getName())) {
                        lData.setMessage(pullParser.nextText());
                    }
                    if ("poco-id".equals(pullParser.getName())) {
                        lData.setPocoId(pullParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullParser.next();
        }
        is.close();
        return lData;
    }

    public static LoginResult loginByUid(String uid, String pass) throws IOException,
            XmlPullParserException {
        return loginWithField(uid, pass, "uid");
    }

    private static LoginResult loginWithField(String fieldValue, String pass,
                                              String fieldName) throws IOException, XmlPullParserException {
        final LoginResult lData;
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the account value is URL-encoded here, so a name "a b" becomes "a+b", while pass
        // goes into the map unencoded.
        params.put(fieldName, URLEncoder.encode(fieldValue,
                "UTF-8"));
        params.put("pass", pass);
        InputStream is = NetworkStreams
                .openUrlStream(UrlBuilder
                        .buildUrl(
                                "myphotohub/mtmpfile/MobileAPI/User/login_md5.php?",
                                params));
        // The finally block closes the stream even when parsing throws.
        try {
            lData = parseLoginResponse(is);
        } finally {
            is.close();
        }
        return lData;
    }

    public static LoginResult loginByName(String name, String pass) throws IOException,
            XmlPullParserException {
        return loginWithField(name, pass, "name");
    }
}
