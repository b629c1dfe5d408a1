package cn.garmevio.skill;

/**
 * Layout ids, type 0x03, numbered in name order from about (0x0000) to show (0x0029). layout_0,
 * layout_1 and layout_2 are consecutive (0x13 to 0x15), so layout_0 + n selects layout n only for
 * n in 0..2. The layout progressbar (0x7f030021) is not the view R$id.progressbar (0x7f0400a3).
 */
public final class R$layout {
	public static final int about = 0x7f030000;
	public static final int activity_main = 0x7f030001;
	public static final int appinit = 0x7f030002;
	public static final int apply_list_item = 0x7f030003;
	public static final int article_content = 0x7f030004;
	public static final int article_list = 0x7f030005;
	public static final int category_item = 0x7f030006;
	public static final int collect_editing_item = 0x7f030007;
	public static final int collect_footer = 0x7f030008;
	public static final int collect_list = 0x7f030009;
	public static final int content_note_cancel_collect = 0x7f03000a;
	public static final int content_note_collect = 0x7f03000b;
	public static final int content_share_toolbar = 0x7f03000c;
	public static final int custom_progressbar = 0x7f03000d;
	public static final int delete_download_list = 0x7f03000e;
	public static final int download_delete_item = 0x7f03000f;
	public static final int download_list = 0x7f030010;
	public static final int download_normal_item = 0x7f030011;
	public static final int feedback = 0x7f030012;
	public static final int layout_0 = 0x7f030013;
	public static final int layout_1 = 0x7f030014;
	public static final int layout_2 = 0x7f030015;
	public static final int learn_list = 0x7f030016;
	public static final int loading_dialog = 0x7f030017;
	public static final int loginsmall = 0x7f030018;
	public static final int main_footer = 0x7f030019;
	public static final int main_type = 0x7f03001a;
	public static final int maintabs = 0x7f03001b;
	public static final int more_set = 0x7f03001c;
	public static final int normal_list_item = 0x7f03001d;
	public static final int oauth = 0x7f03001e;
	public static final int pop_bangding = 0x7f03001f;
	public static final int product_apply = 0x7f030020;
	public static final int progressbar = 0x7f030021;
	public static final int pull_to_refresh_header = 0x7f030022;
	public static final int search_zj_keylist_item = 0x7f030023;
	public static final int sending_dialog = 0x7f030024;
	public static final int set_show03_layout = 0x7f030025;
	public static final int share = 0x7f030026;
	public static final int share_demo = 0x7f030027;
	public static final int share_item = 0x7f030028;
	public static final int show = 0x7f030029;
}
