package cn.garmevio.skill;

/**
 * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each int
 * constant is an index into that array, not a resource id.
 */
public final class R$styleable {
	public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
	/**
	 * PullToRefresh_ptrMode = 4 reads PullToRefresh[4], which is 0x7f010004, the value of
	 * R$attr.ptrMode. An index and its array slot must change together, or the TypedArray read
	 * returns another attribute.
	 */
	public static final int PullToRefresh_ptrAdapterViewBackground = 0;
	public static final int PullToRefresh_ptrAnimationStyle = 12;
	public static final int PullToRefresh_ptrDrawable = 6;
	public static final int PullToRefresh_ptrDrawableBottom = 8;
	public static final int PullToRefresh_ptrDrawableTop = 7;
	public static final int PullToRefresh_ptrHeaderBackground = 1;
	public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	public static final int PullToRefresh_ptrHeaderTextColor = 2;
	public static final int PullToRefresh_ptrMode = 4;
	public static final int PullToRefresh_ptrOverScroll = 9;
	public static final int PullToRefresh_ptrShowIndicator = 5;
	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	/**
	 * RoundAngleImageView[0] is roundWidth (0x7f01000d) and [1] is roundHeight (0x7f01000e),
	 * matching the two index constants below.
	 */
	public static final int[] RoundAngleImageView = { 0x7f01000d, 0x7f01000e };
	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int RoundAngleImageView_roundHeight = 1;
}
