package cn.garmevio.skill;

/**
 * Dimension ids, type 0x06. title_text here is not the color of the same name.
 */
public final class R$dimen {
	public static final int activity_horizontal_margin = 0x7f060000;
	public static final int activity_vertical_margin = 0x7f060001;
	public static final int title_text = 0x7f060002;
	public static final int moreset_itemtext = 0x7f060003;
	public static final int header_footer_left_right_padding = 0x7f060004;
	public static final int header_footer_top_bottom_padding = 0x7f060005;
	public static final int header_footer_internal_padding = 0x7f060006;
}
