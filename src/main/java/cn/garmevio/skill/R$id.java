package cn.garmevio.skill;

/**
 * View ids, type 0x04. Unlike the drawable and layout tables, entry numbers here do not follow
 * name order: about_lay is 0x7f040091, while about_line is 0x7f040007. Look each id up by its
 * field; never assume neighbours in name are neighbours in number.
 */
public final class R$id {
	public static final int about_lay = 0x7f040091;
	/**
	 * about_line here (0x7f040007) is a view id, while R$drawable.about_line (0x7f020003) is an
	 * image. Passing one where the other is expected compiles, since both are int, but it resolves
	 * the wrong resource type.
	 */
	public static final int about_line = 0x7f040007;
	public static final int about_version = 0x7f040008;
	/**
	 * This shares its name with R$string.action_settings (0x7f070001). The two ids differ only in
	 * type byte and entry.
	 */
	public static final int action_settings = 0x7f0400be;
	public static final int apply_image = 0x7f04000a;
	public static final int apply_info = 0x7f04000d;
	public static final int apply_name = 0x7f04000c;
	public static final int articlelistview = 0x7f040018;
	public static final int back = 0x7f040006;
	public static final int bangding_back_btn = 0x7f04009b;
	public static final int bangding_center_line = 0x7f0400a0;
	public static final int bangding_native_layout = 0x7f04009d;
	public static final int bangding_password_edit = 0x7f04009f;
	public static final int bangding_submit_btn = 0x7f0400a1;
	public static final int bangding_title_text = 0x7f04009c;
	public static final int bangding_username_edit = 0x7f04009e;
	/**
	 * baseTab and subjectTab each take three consecutive entries in Btn, Text, Number order. For
	 * example, baseTabBtn is 0x6e, baseTabText 0x6f and baseTabNumber 0x70.
	 */
	public static final int baseTabBtn = 0x7f04006e;
	public static final int baseTabNumber = 0x7f040070;
	public static final int baseTabText = 0x7f04006f;
	public static final int bbg50 = 0x7f040017;
	public static final int blog = 0x7f040093;
	public static final int both = 0x7f040003;
	public static final int bottom_line_bg = 0x7f040072;
	/**
	 * The two category_item sets have seven entries each, in the same order, so every *2 id is its
	 * *1 id plus 7. For example, pic1 is 0x1b and pic2 is 0x22; layout1 is 0x19 and layout2 is
	 * 0x20.
	 */
	public static final int category_item_cbname1_sp = 0x7f04001e;
	public static final int category_item_cbname2_sp = 0x7f040025;
	public static final int category_item_layout1 = 0x7f040019;
	public static final int category_item_layout2 = 0x7f040020;
	public static final int category_item_new1 = 0x7f04001c;
	public static final int category_item_new2 = 0x7f040023;
	public static final int category_item_pic1 = 0x7f04001b;
	public static final int category_item_pic2 = 0x7f040022;
	public static final int category_item_pic_bg1 = 0x7f04001a;
	public static final int category_item_pic_bg2 = 0x7f040021;
	public static final int category_item_pic_click1 = 0x7f04001f;
	public static final int category_item_pic_click2 = 0x7f040026;
	public static final int category_item_text_layout1 = 0x7f04001d;
	public static final int category_item_text_layout2 = 0x7f040024;
	public static final int close_or_open_btn = 0x7f04004a;
	public static final int collectBtn = 0x7f040011;
	public static final int collect_footer = 0x7f04002b;
	public static final int collect_footer_text = 0x7f04002c;
	public static final int collect_none = 0x7f04002f;
	public static final int collectlistview = 0x7f04002e;
	public static final int contact = 0x7f040092;
	public static final int content_layer = 0x7f04000e;
	public static final int content_note_img = 0x7f040030;
	public static final int content_share_cancel = 0x7f040045;
	public static final int content_share_cancel_text = 0x7f040046;
	public static final int content_share_dash_h = 0x7f04003c;
	public static final int content_share_dash_v1 = 0x7f040034;
	public static final int content_share_dash_v2 = 0x7f040038;
	public static final int content_share_dash_v3 = 0x7f040040;
	public static final int content_share_dash_v4 = 0x7f040044;
	/**
	 * Each share target has a container, icon and text id in consecutive entries, with a dash id
	 * after every group except the last. The run goes poco 0x31 to 0x33, dash_v1 0x34, sina 0x35
	 * to 0x37, dash_v2 0x38, and so on to weixin 0x41 to 0x43 and dash_v4 0x44.
	 */
	public static final int content_share_poco = 0x7f040031;
	public static final int content_share_poco_icon = 0x7f040032;
	public static final int content_share_poco_text = 0x7f040033;
	public static final int content_share_qzone = 0x7f04003d;
	public static final int content_share_qzone_icon = 0x7f04003e;
	public static final int content_share_qzone_text = 0x7f04003f;
	public static final int content_share_sina = 0x7f040035;
	public static final int content_share_sina_icon = 0x7f040036;
	public static final int content_share_sina_text = 0x7f040037;
	public static final int content_share_tencent = 0x7f040039;
	public static final int content_share_tencent_icon = 0x7f04003a;
	public static final int content_share_tencent_text = 0x7f04003b;
	public static final int content_share_toolbar = 0x7f040016;
	public static final int content_share_weixin = 0x7f040041;
	public static final int content_share_weixin_icon = 0x7f040042;
	public static final int content_share_weixin_text = 0x7f040043;
	public static final int delete_button = 0x7f040027;
	public static final int detail_viewpager = 0x7f0400bd;
	/**
	 * disabled, pullDownFromTop, pullUpFromBottom, both, rotate and flip hold the six lowest
	 * entries, 0x0000 to 0x0005. They come ahead of every other view id.
	 */
	public static final int disabled = 0x7f040000;
	public static final int downNumber = 0x7f04008b;
	public static final int download = 0x7f040089;
	public static final int downloadText = 0x7f04008a;
	public static final int download_list = 0x7f04004e;
	public static final int downloadbar = 0x7f040050;
	public static final int downloadlistview = 0x7f040047;
	public static final int flip = 0x7f040005;
	public static final int float_layer = 0x7f040014;
	public static final int float_layer_bg = 0x7f040015;
	public static final int gotosite = 0x7f040009;
	public static final int img1 = 0x7f040073;
	public static final int item01_gridview = 0x7f040052;
	public static final int item1_txt = 0x7f040097;
	public static final int item_desc_txt = 0x7f040049;
	public static final int item_editing_txt = 0x7f040028;
	public static final int item_normal_txt = 0x7f040029;
	public static final int item_open_btn = 0x7f04004b;
	public static final int item_open_txt = 0x7f04004c;
	public static final int item_percent_txt = 0x7f040051;
	public static final int item_right_arrow = 0x7f04008c;
	public static final int item_size_txt = 0x7f04004f;
	public static final int item_title_txt = 0x7f040048;
	public static final int item_unread_flag = 0x7f040098;
	public static final int itme2_zjlistview = 0x7f040054;
	public static final int jp_apply_listview = 0x7f0400a2;
	public static final int lean_list_none = 0x7f040057;
	public static final int lean_list_pb = 0x7f040056;
	public static final int learn_list = 0x7f040055;
	public static final int loading_progressbar = 0x7f040058;
	public static final int loading_text = 0x7f040059;
	public static final int loginButton = 0x7f040064;
	public static final int login_button_layout = 0x7f040066;
	public static final int login_edit_layout01 = 0x7f04005c;
	public static final int login_edit_layout02 = 0x7f04005f;
	public static final int login_logo = 0x7f04005b;
	public static final int login_mode_button = 0x7f04005e;
	public static final int login_qq = 0x7f040061;
	public static final int login_register_layout = 0x7f040067;
	public static final int login_sina = 0x7f040062;
	public static final int mainTabs_bottom = 0x7f040075;
	public static final int mainTabs_float_cover = 0x7f04007b;
	public static final int mainTabs_radioGroup = 0x7f040076;
	public static final int mainTabs_radio_collect = 0x7f040079;
	public static final int mainTabs_radio_home = 0x7f040077;
	public static final int mainTabs_radio_learn = 0x7f040078;
	public static final int mainTabs_radio_more = 0x7f04007a;
	public static final int mainTabs_selected_top = 0x7f040088;
	public static final int main_footer = 0x7f04006a;
	public static final int main_list_footer = 0x7f040069;
	public static final int manageBtn = 0x7f04002d;
	public static final int more_sina_text = 0x7f040094;
	public static final int more_weixin_text = 0x7f040096;
	public static final int navButton = 0x7f040010;
	public static final int newversion = 0x7f04008e;
	public static final int oauth_pb = 0x7f04009a;
	public static final int oauth_web = 0x7f040099;
	public static final int pager = 0x7f040074;
	public static final int pass = 0x7f040060;
	public static final int prefenceButton = 0x7f040065;
	public static final int progress = 0x7f0400a4;
	public static final int progress_layout = 0x7f040053;
	public static final int progress_text = 0x7f0400a5;
	public static final int progressbar = 0x7f0400a3;
	public static final int pullDownFromTop = 0x7f040001;
	public static final int pullUpFromBottom = 0x7f040002;
	public static final int pull_to_refresh_image = 0x7f0400aa;
	public static final int pull_to_refresh_progress = 0x7f0400a6;
	public static final int pull_to_refresh_sub_text = 0x7f0400a9;
	public static final int pull_to_refresh_text = 0x7f0400a8;
	public static final int pulltorefresh_text = 0x7f0400a7;
	public static final int question = 0x7f040090;
	public static final int recommend = 0x7f04008f;
	public static final int regisButton = 0x7f040063;
	public static final int register = 0x7f04005a;
	public static final int register_button_view = 0x7f040068;
	public static final int right = 0x7f04000b;
	public static final int right_arrow = 0x7f04002a;
	public static final int rotate = 0x7f040004;
	public static final int sending_cancel_btn = 0x7f0400ae;
	public static final int sending_progressbar = 0x7f0400ac;
	public static final int sending_text = 0x7f0400ad;
	public static final int sep_line = 0x7f040071;
	public static final int shareBtn = 0x7f040012;
	public static final int share_demo_qzone_auth = 0x7f0400b7;
	public static final int share_demo_qzone_send = 0x7f0400b8;
	public static final int share_demo_sina_auth = 0x7f0400b3;
	public static final int share_demo_sina_send = 0x7f0400b4;
	public static final int share_demo_tencent_auth = 0x7f0400b5;
	public static final int share_demo_tencent_send = 0x7f0400b6;
	public static final int share_item_icon = 0x7f0400b9;
	public static final int share_item_isbind = 0x7f0400bb;
	public static final int share_item_name = 0x7f0400ba;
	public static final int share_list = 0x7f0400b2;
	public static final int shareset = 0x7f04008d;
	public static final int showbtnfor03 = 0x7f0400b0;
	public static final int showimg = 0x7f0400af;
	public static final int shownum = 0x7f0400b1;
	public static final int status_button = 0x7f04004d;
	public static final int subjectTabBtn = 0x7f04006b;
	public static final int subjectTabNumber = 0x7f04006d;
	public static final int subjectTabText = 0x7f04006c;
	/**
	 * tab0 to tab3 each take three consecutive entries in Btn, Text, Number order: tab0Btn 0x7c,
	 * tab0Text 0x7d, tab0Number 0x7e, then tab1Btn 0x7f. So tabN's Btn is 0x7c + 3N for N in 0..3.
	 */
	public static final int tab0Btn = 0x7f04007c;
	public static final int tab0Number = 0x7f04007e;
	public static final int tab0Text = 0x7f04007d;
	public static final int tab1Btn = 0x7f04007f;
	public static final int tab1Number = 0x7f040081;
	public static final int tab1Text = 0x7f040080;
	public static final int tab2Btn = 0x7f040082;
	public static final int tab2Number = 0x7f040084;
	public static final int tab2Text = 0x7f040083;
	public static final int tab3Btn = 0x7f040085;
	public static final int tab3Number = 0x7f040087;
	public static final int tab3Text = 0x7f040086;
	public static final int time_txt = 0x7f0400ab;
	public static final int title = 0x7f04000f;
	public static final int userId = 0x7f04005d;
	public static final int webView1 = 0x7f040013;
	public static final int weibo_detail = 0x7f0400bc;
	public static final int weixin = 0x7f040095;
}
