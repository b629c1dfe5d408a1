package cn.garmevio.skill;

/**
 * Color ids, type 0x05. Every field is a compile-time constant, so callers get the number inlined.
 * Changing a value here without recompiling them leaves them on the old id.
 */
public final class R$color {
	public static final int bg = 0x7f050000;
	public static final int text = 0x7f050001;
	/**
	 * This shares its name with R$dimen.title_text but is a different resource: 0x7f050002 here,
	 * 0x7f060002 there. Both are int, so mixing them up compiles and then resolves the wrong type.
	 */
	public static final int title_text = 0x7f050002;
	public static final int title_btn_bg = 0x7f050003;
	public static final int title_btn_text_color = 0x7f050004;
	public static final int nav_text = 0x7f050005;
	public static final int nav_text_over = 0x7f050006;
	public static final int text_pressed = 0x7f050007;
	public static final int text_normal = 0x7f050008;
	public static final int list_divider = 0x7f050009;
	public static final int cook_item_click_cover = 0x7f05000a;
	public static final int moreset_item = 0x7f05000b;
	public static final int moreset_line = 0x7f05000c;
	public static final int moreset_press = 0x7f05000d;
	public static final int horizon_num_text = 0x7f05000e;
	public static final int radiobg_press = 0x7f05000f;
	public static final int radiobg_normal = 0x7f050010;
	public static final int text_bg = 0x7f050011;
	public static final int main_selected_text = 0x7f050012;
	public static final int main_unselected_text = 0x7f050013;
	public static final int main_footer = 0x7f050014;
	public static final int download_title_text = 0x7f050015;
	public static final int download_desc_text = 0x7f050016;
	public static final int download_size_text = 0x7f050017;
	public static final int download_percent_text = 0x7f050018;
	public static final int download_close_or_open_text = 0x7f050019;
	public static final int learn_text = 0x7f05001a;
	public static final int learn_bg = 0x7f05001b;
	public static final int collect_none = 0x7f05001c;
	public static final int collect_footer = 0x7f05001d;
	public static final int about_version_text = 0x7f05001e;
	public static final int content_share_cancel_bg = 0x7f05001f;
}
