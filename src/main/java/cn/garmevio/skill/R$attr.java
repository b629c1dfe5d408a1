package cn.garmevio.skill;

/**
 * Custom attribute ids: package 0x7f, type 0x01, then a 16-bit entry. Entries 0x00 to 0x0c are the
 * slots of R$styleable.PullToRefresh, in the same order.
 */
public final class R$attr {
	public static final int ptrAdapterViewBackground = 0x7f010000;
	public static final int ptrHeaderBackground = 0x7f010001;
	public static final int ptrHeaderTextColor = 0x7f010002;
	public static final int ptrHeaderSubTextColor = 0x7f010003;
	public static final int ptrMode = 0x7f010004;
	public static final int ptrShowIndicator = 0x7f010005;
	public static final int ptrDrawable = 0x7f010006;
	public static final int ptrDrawableTop = 0x7f010007;
	public static final int ptrDrawableBottom = 0x7f010008;
	public static final int ptrOverScroll = 0x7f010009;
	public static final int ptrHeaderTextAppearance = 0x7f01000a;
	public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
	public static final int ptrAnimationStyle = 0x7f01000c;
	/**
	 * roundWidth and roundHeight, entries 0x0d and 0x0e, are the two slots of
	 * R$styleable.RoundAngleImageView.
	 */
	public static final int roundWidth = 0x7f01000d;
	public static final int roundHeight = 0x7f01000e;
}
