/*
 * Serializable share target: an id (100 for the community account, 1 to 3 matching token types), a
 * display name, bound and unbound icon resources, and a token that can be replaced. The
 * two-argument constructor leaves name null and both icons 0, which is enough for share() and
 * ShareTask.
 */
package cn.garmevio.skill.share;

import java.io.Serializable;

public class ShareItem implements Serializable
{

	public ShareItem(int id, ShareToken shareToken)
	{
		this.id = id;
		token = shareToken;
	}

	public ShareItem(int id, String name, ShareToken token, int boundIcon, int unboundIcon)
	{
		this.id = id;
		this.name = name;
		this.token = token;
		this.boundIcon = boundIcon;
		this.unboundIcon = unboundIcon;
	}

	public String getName()
	{
		return name;
	}

	public void setToken(ShareToken shareToken)
	{
		token = shareToken;
	}

	public int getBoundIcon()
	{
		return boundIcon;
	}

	public int getUnboundIcon()
	{
		return unboundIcon;
	}

	public ShareToken getToken()
	{
		return token;
	}

	public int getId()
	{
		return id;
	}

	private int id;
	private String name;
	private int boundIcon;
	private int unboundIcon;
	private ShareToken token;
}
