package cn.garmevio.skill;

/**
 * String ids, type 0x07. Numbers follow declaration order, not name order: app_name is 0x0000,
 * then action_settings 0x0001 and hello_world 0x0002.
 */
public final class R$string {
	public static final int app_name = 0x7f070000;
	public static final int action_settings = 0x7f070001;
	public static final int hello_world = 0x7f070002;
	public static final int versionName = 0x7f070003;
	public static final int subject_title0 = 0x7f070004;
	public static final int subject_title1 = 0x7f070005;
	public static final int mycollect_title = 0x7f070006;
	public static final int download_title = 0x7f070007;
	public static final int downloaded_title = 0x7f070008;
	public static final int manage = 0x7f070009;
	public static final int confirm = 0x7f07000a;
	public static final int download = 0x7f07000b;
	public static final int downloaded = 0x7f07000c;
	public static final int more = 0x7f07000d;
	public static final int collect = 0x7f07000e;
	public static final int share = 0x7f07000f;
	public static final int collect_none = 0x7f070010;
	public static final int loading = 0x7f070011;
	public static final int init_loading = 0x7f070012;
	public static final int about = 0x7f070013;
	public static final int tabbar_blank = 0x7f070014;
	public static final int main_footer = 0x7f070015;
	public static final int collect_footer = 0x7f070016;
	public static final int content_note_collect = 0x7f070017;
	public static final int content_note_cancel_collect = 0x7f070018;
	/**
	 * These share names with view ids in R$id but are string resources. For example,
	 * content_share_sina_text is 0x7f07001a here and 0x7f040037 as a view.
	 */
	public static final int content_share_poco_text = 0x7f070019;
	public static final int content_share_sina_text = 0x7f07001a;
	public static final int content_share_tencent_text = 0x7f07001b;
	public static final int content_share_qzone_text = 0x7f07001c;
	public static final int content_share_weixin_text = 0x7f07001d;
	public static final int content_share_cancel_text = 0x7f07001e;
	public static final int login_poco = 0x7f07001f;
	public static final int login = 0x7f070020;
	public static final int login_account = 0x7f070021;
	public static final int login_password = 0x7f070022;
	public static final int cancel = 0x7f070023;
	public static final int about_version = 0x7f070024;
	public static final int about_text1 = 0x7f070025;
	public static final int about_text2 = 0x7f070026;
	public static final int about_url = 0x7f070027;
	public static final int more_download = 0x7f070028;
	public static final int more_share = 0x7f070029;
	public static final int more_update = 0x7f07002a;
	public static final int more_recommend = 0x7f07002b;
	public static final int more_feedback = 0x7f07002c;
	public static final int more_about = 0x7f07002d;
	public static final int more_contact = 0x7f07002e;
	public static final int more_sina = 0x7f07002f;
	public static final int more_weixin = 0x7f070030;
	/**
	 * The six pull-to-refresh labels run 0x31 to 0x36: pull, release and refreshing for the top,
	 * then the same three for the bottom. So each bottom label is its top label plus 3, e.g. pull
	 * 0x31 and from_bottom_pull 0x34.
	 */
	public static final int pull_to_refresh_pull_label = 0x7f070031;
	public static final int pull_to_refresh_release_label = 0x7f070032;
	public static final int pull_to_refresh_refreshing_label = 0x7f070033;
	public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070034;
	public static final int pull_to_refresh_from_bottom_release_label = 0x7f070035;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070036;
}
