/*
 * Fetches an update description over HTTPS for the given cid and vid, parses the XML into an
 * UpdateBean and posts it to the caller's Handler. run blocks on network I/O, so it belongs on a
 * worker thread. parseUpdate can also be called on its own with any stream.
 */
package cn.garmevio.skill.update;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import cn.garmevio.skill.cache.NetworkStreams;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateChecker implements Runnable {
	Handler handler;
	String cid;
	String vid;

	public UpdateChecker(Handler handler, String cid, String vid) {
		this.handler = handler;
		this.cid = cid;
		this.vid = vid;
	}

	public static UpdateBean parseUpdate(InputStream is) throws IOException, XmlPullParserException {
		UpdateBean bean = null;

		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(is, "UTF-8");
		// A fresh parser's first event is START_DOCUMENT, which creates the bean before any
		// START_TAG reaches the setters.
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Tags are matched by name at any depth. nextText reads the element's text, and a
				// repeated tag overwrites the earlier value.
				if ("update".equals(parser.getName())) {
					bean.setUpdate(parser.nextText());
				}
				if ("version".equals(parser.getName())) {
					bean.setVersion(parser.nextText());
				}
				if ("detail".equals(parser.getName())) {
					bean.setDetail(parser.nextText());
				}
				if ("app_url".equals(parser.getName())) {
					bean.setAppUrl(parser.nextText());
				}

				break;
			case XmlPullParser.START_DOCUMENT:
				bean = new UpdateBean();
				break;
			default:
				break;
			}

			eventType = parser.next();
		}
		is.close();
		return bean;
	}

	@Override
	public void run() {
		String url = "https://img-wifi2.example/mobile/mtmpfile/MobileAPI/Other/update_check.php?cid=" + this.cid + "&vid=" + this.vid;
		UpdateBean bean;
		try {
			InputStream is = NetworkStreams.openUrlStream(url);
			try {
				bean = UpdateChecker.parseUpdate(is);
			} finally {
				is.close();
			}
			// A message is sent only when the fetch and parse succeed; on any exception the
			// handler receives nothing.
			Message msg = new Message();
			msg.obj = bean;
			msg.what = 13800;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
