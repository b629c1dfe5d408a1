package cn.garmevio.skill;

/**
 * Drawable ids, type 0x02. Entries run in name order, from about_a at 0x0000 to yy at 0x00ac. The
 * numbers belong to this resource set only, so store a name, not the number, when it must outlive
 * a build.
 */
public final class R$drawable {
	public static final int about_a = 0x7f020000;
	public static final int about_b = 0x7f020001;
	public static final int about_cook = 0x7f020002;
	public static final int about_line = 0x7f020003;
	public static final int about_logo = 0x7f020004;
	public static final int about_txt = 0x7f020005;
	public static final int about_visit_corner_bg = 0x7f020006;
	public static final int abouticon = 0x7f020007;
	public static final int arrow_down = 0x7f020008;
	public static final int arrow_up = 0x7f020009;
	/**
	 * bbg50 is also a view id (R$id.bbg50, 0x7f040017). The two are unrelated resources that share
	 * a name.
	 */
	public static final int bbg50 = 0x7f02000a;
	public static final int bg_title = 0x7f02000b;
	public static final int btn_back = 0x7f02000c;
	public static final int category_item_pic_default = 0x7f02000d;
	public static final int collect_del_btn = 0x7f02000e;
	public static final int collect_del_btn_over = 0x7f02000f;
	public static final int collect_del_btn_selector = 0x7f020010;
	public static final int content_cancel_collect = 0x7f020011;
	public static final int content_collect = 0x7f020012;
	public static final int content_collect_btn_selector = 0x7f020013;
	public static final int content_collected_btn_selector = 0x7f020014;
	public static final int content_note_cancel_collect = 0x7f020015;
	public static final int content_note_collect = 0x7f020016;
	public static final int content_note_first_one = 0x7f020017;
	public static final int content_note_last_one = 0x7f020018;
	public static final int content_share = 0x7f020019;
	public static final int content_share_btn_selector = 0x7f02001a;
	public static final int content_share_dash_h = 0x7f02001b;
	public static final int content_share_dash_v = 0x7f02001c;
	public static final int content_share_item_selector = 0x7f02001d;
	public static final int content_share_over = 0x7f02001e;
	public static final int cook_item_bottom = 0x7f02001f;
	public static final int cook_item_click_cover = 0x7f020020;
	public static final int corner_bg = 0x7f020021;
	public static final int default_ptr_rotate = 0x7f020022;
	public static final int delete = 0x7f020023;
	public static final int delete_over = 0x7f020024;
	public static final int download = 0x7f020025;
	public static final int download_close = 0x7f020026;
	public static final int download_finish = 0x7f020027;
	public static final int download_open = 0x7f020028;
	public static final int download_over = 0x7f020029;
	public static final int header_btn_bg_left = 0x7f02002a;
	public static final int header_btn_bg_right = 0x7f02002b;
	public static final int home_btn_bg_d = 0x7f02002c;
	public static final int ic_launcher = 0x7f02002d;
	public static final int icon = 0x7f02002e;
	public static final int icon_home = 0x7f02002f;
	public static final int icon_homeb = 0x7f020030;
	public static final int icon_meassage = 0x7f020031;
	public static final int icon_meassageb = 0x7f020032;
	public static final int icon_more = 0x7f020033;
	public static final int icon_point_normal = 0x7f020034;
	public static final int icon_point_selected = 0x7f020035;
	public static final int icon_selfinfo = 0x7f020036;
	public static final int icon_selfinfob = 0x7f020037;
	public static final int icon_square = 0x7f020038;
	public static final int icon_squareb = 0x7f020039;
	public static final int icon_v = 0x7f02003a;
	public static final int init_logo_bg = 0x7f02003b;
	public static final int init_logo_title = 0x7f02003c;
	public static final int learn_item_bottom = 0x7f02003d;
	public static final int learn_item_new = 0x7f02003e;
	public static final int learn_item_pic_default = 0x7f02003f;
	public static final int lineall = 0x7f020040;
	/**
	 * load_s_1 to load_s_8 hold consecutive ids 0x7f020041 to 0x7f020048. So load_s_1 + (n - 1)
	 * gives frame n for n in 1..8, but only while no other entry falls between them.
	 */
	public static final int load_s_1 = 0x7f020041;
	public static final int load_s_2 = 0x7f020042;
	public static final int load_s_3 = 0x7f020043;
	public static final int load_s_4 = 0x7f020044;
	public static final int load_s_5 = 0x7f020045;
	public static final int load_s_6 = 0x7f020046;
	public static final int load_s_7 = 0x7f020047;
	public static final int load_s_8 = 0x7f020048;
	public static final int login = 0x7f020049;
	public static final int login_a = 0x7f02004a;
	public static final int login_b = 0x7f02004b;
	public static final int login_inputbg = 0x7f02004c;
	public static final int main_center_line = 0x7f02004d;
	public static final int main_footer_img = 0x7f02004e;
	public static final int maintab_toolbar_bg = 0x7f02004f;
	public static final int maintabs_radio = 0x7f020050;
	public static final int more_set_itembg = 0x7f020051;
	public static final int more_sina = 0x7f020052;
	public static final int more_weixin = 0x7f020053;
	public static final int nav_back = 0x7f020054;
	public static final int nav_back_btn_selector = 0x7f020055;
	public static final int nav_back_over = 0x7f020056;
	public static final int nav_right_bg = 0x7f020057;
	public static final int nav_right_bg_over = 0x7f020058;
	public static final int nav_right_selector = 0x7f020059;
	/**
	 * Despite its name, nav_right_txt_color has a drawable-type id (0x02), not a color-type one
	 * (0x05). The same holds for share_login_btn_txt_color.
	 */
	public static final int nav_right_txt_color = 0x7f02005a;
	public static final int nothing = 0x7f02005b;
	public static final int number_bg = 0x7f02005c;
	public static final int pause = 0x7f02005d;
	public static final int pause_over = 0x7f02005e;
	public static final int pop_bangding_bg = 0x7f02005f;
	public static final int progressbar_horizontal_yellow = 0x7f020060;
	public static final int qq = 0x7f020061;
	public static final int qq_a = 0x7f020062;
	public static final int qq_b = 0x7f020063;
	public static final int radiobtn_selector = 0x7f020064;
	public static final int recommend_corner_bg = 0x7f020065;
	public static final int reg = 0x7f020066;
	public static final int right_arrow = 0x7f020067;
	public static final int search_bg1 = 0x7f020068;
	public static final int search_icon = 0x7f020069;
	public static final int send_dialog_bg = 0x7f02006a;
	public static final int share_login_btn_bg = 0x7f02006b;
	public static final int share_login_btn_bg_over = 0x7f02006c;
	public static final int share_login_btn_txt_color = 0x7f02006d;
	public static final int share_login_close = 0x7f02006e;
	public static final int share_login_close_over = 0x7f02006f;
	public static final int share_login_close_selector = 0x7f020070;
	public static final int share_login_edit_bg = 0x7f020071;
	public static final int share_login_pop_bg = 0x7f020072;
	public static final int share_login_selector = 0x7f020073;
	public static final int share_poco_close = 0x7f020074;
	/**
	 * Most share_* groups have close, no and yes entries in that order. share_weixin has only no
	 * and yes, with no close entry.
	 */
	public static final int share_poco_no = 0x7f020075;
	public static final int share_poco_yes = 0x7f020076;
	public static final int share_qzone_close = 0x7f020077;
	public static final int share_qzone_no = 0x7f020078;
	public static final int share_qzone_yes = 0x7f020079;
	public static final int share_renren_close = 0x7f02007a;
	public static final int share_renren_no = 0x7f02007b;
	public static final int share_renren_yes = 0x7f02007c;
	/**
	 * share_set_* ids come in bind/unbind pairs one entry apart. For example, share_set_sina_bind
	 * is 0x7f020083 and share_set_sina_unbind is 0x7f020084.
	 */
	public static final int share_set_poco_bind = 0x7f02007d;
	public static final int share_set_poco_unbind = 0x7f02007e;
	public static final int share_set_qzone_bind = 0x7f02007f;
	public static final int share_set_qzone_unbind = 0x7f020080;
	public static final int share_set_renren_bind = 0x7f020081;
	public static final int share_set_renren_unbind = 0x7f020082;
	public static final int share_set_sina_bind = 0x7f020083;
	public static final int share_set_sina_unbind = 0x7f020084;
	public static final int share_set_tencent_bind = 0x7f020085;
	public static final int share_set_tencent_unbind = 0x7f020086;
	public static final int share_set_weixin_bind = 0x7f020087;
	public static final int share_set_weixin_unbind = 0x7f020088;
	public static final int share_sina_close = 0x7f020089;
	public static final int share_sina_no = 0x7f02008a;
	public static final int share_sina_yes = 0x7f02008b;
	public static final int share_tencent_close = 0x7f02008c;
	public static final int share_tencent_no = 0x7f02008d;
	public static final int share_tencent_yes = 0x7f02008e;
	public static final int share_weixin_no = 0x7f02008f;
	public static final int share_weixin_yes = 0x7f020090;
	public static final int shownum01 = 0x7f020091;
	public static final int shownum02 = 0x7f020092;
	public static final int showpp01 = 0x7f020093;
	public static final int showpp02 = 0x7f020094;
	public static final int sina = 0x7f020095;
	public static final int sina_a = 0x7f020096;
	public static final int sina_b = 0x7f020097;
	public static final int tabbar_bg = 0x7f020098;
	public static final int tabbar_collect = 0x7f020099;
	public static final int tabbar_collect_over = 0x7f02009a;
	public static final int tabbar_jiqiao = 0x7f02009b;
	public static final int tabbar_jiqiao_over = 0x7f02009c;
	public static final int tabbar_learn = 0x7f02009d;
	public static final int tabbar_learn_over = 0x7f02009e;
	public static final int tabbar_more = 0x7f02009f;
	public static final int tabbar_more_over = 0x7f0200a0;
	public static final int tabbar_selected_bg = 0x7f0200a1;
	public static final int tabbar_selected_top = 0x7f0200a2;
	public static final int tabs_radio_2 = 0x7f0200a3;
	public static final int tabs_radio_3 = 0x7f0200a4;
	public static final int tabs_radio_4 = 0x7f0200a5;
	public static final int tabs_radio_home = 0x7f0200a6;
	public static final int text_selector = 0x7f0200a7;
	public static final int title_btn_bg = 0x7f0200a8;
	public static final int translucent = 0x7f0200a9;
	public static final int unread = 0x7f0200aa;
	public static final int v = 0x7f0200ab;
	public static final int yy = 0x7f0200ac;
}
