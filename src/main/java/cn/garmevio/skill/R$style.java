package cn.garmevio.skill;

/**
 * Style ids, type 0x08, five entries from 0x0000 to 0x0004. They are style references, not
 * attribute ids or styleable indices.
 */
public final class R$style {
	public static final int radioButton = 0x7f080000;
	public static final int mainTabs_radio = 0x7f080001;
	public static final int progressbarStyle_horizontal_yellow = 0x7f080002;
	public static final int custom_progressbar_dialog = 0x7f080003;
	public static final int send_dialog_style = 0x7f080004;
}
