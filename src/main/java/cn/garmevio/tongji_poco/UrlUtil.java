package cn.garmevio.tongji_poco;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Joins a map as k=v pairs with '&', each value URL-encoded (a null value reads "null").
 */
public class UrlUtil
{
	/**
	 * The stats file's header record: the pairs alone, e.g. "os=android&tj_ver=2.0".
	 */
	public static String assemblyFirst(Map map)
	{
		StringBuilder sb = new StringBuilder();
		Iterator it = map.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			if(sb.length() > 0)
			{
				sb.append('&');
			}
			try
			{
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * The url followed by '?' and the pairs.
	 */
	public static String assembly(String url, Map map)
	{
		return url + "?" + assemblyFirst(map);
	}
}
