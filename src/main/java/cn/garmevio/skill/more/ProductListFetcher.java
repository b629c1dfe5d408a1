/*
 * Builds the app-list request URL from its parameters, opens it through RemoteStreamCache under
 * the name applyInfo, and pull-parses the XML into ProductItem objects. Each item element starts a
 * new product, its name, thumb, downloadurl and info children fill the fields, and the closing
 * item tag appends it to the list.
 */
package cn.garmevio.skill.more;

import android.content.Context;
import android.util.Xml;

import cn.garmevio.skill.cache.RemoteStreamCache;
import cn.garmevio.skill.model.ProductItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductListFetcher {

	private List parseProducts(InputStream inputStream, String encoding)
			throws IOException, XmlPullParserException {
		// The parser first reports START_DOCUMENT, which creates the list, so a document with no
		// item elements yields an empty list.
		List products = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, encoding);
		int eventType = parser.getEventType();
		ProductItem product = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				products = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("item".equals(parser.getName())) {
					product = new ProductItem();

				}

				// Child tags outside an item are skipped, because product is null between items.
				if (product != null) {
					if ("name".equals(parser.getName())) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the following next() moves past that element.
						product.setName(parser.nextText());
					}

					if ("thumb".equals(parser.getName())) {
						product.setThumb(parser.nextText());
					}

					if ("downloadurl".equals(parser.getName())) {
						product.setDownloadUrl(parser.nextText());
					}

					if ("info".equals(parser.getName())) {
						product.setInfo(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					// Appended even if some children were missing; those fields stay null.
					products.add(product);

					product = null;
				}
				break;
			}

			eventType = parser.next();
		}

		inputStream.close();
		return products;
	}

	public List fetchProducts(Context context, String urlString,
			String appName, String version, Integer category, String osName)
			throws IOException, XmlPullParserException {
		// Parameters are appended as given, without URL encoding. Example: photo_skill_android,
		// 1.0, 3, android gives base?ctype=photo_skill_android&version=1.0&class=3&os=android.
		StringBuilder buffer = new StringBuilder(String.valueOf(urlString));
		buffer.append("?ctype=");
		buffer.append(appName);
		buffer.append("&version=");
		buffer.append(version);
		buffer.append("&class=");
		buffer.append(category);
		buffer.append("&os=");
		buffer.append(osName);

		String path = buffer.toString();
		System.out.println("path:" + path);
		RemoteStreamCache cache = new RemoteStreamCache(context, "applyInfo");
		InputStream inputStream = cache.openStream(path);

		try {
			return parseProducts(inputStream, "UTF-8");
		} finally {
			// Runs even when parsing throws, so the stream is closed on every path out of this
			// method.
			inputStream.close();
		}
	}

}
