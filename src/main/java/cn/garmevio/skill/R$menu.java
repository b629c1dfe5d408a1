package cn.garmevio.skill;

/**
 * Menu ids, type 0x09. main is the only menu resource here.
 */
public final class R$menu {
	public static final int main = 0x7f090000;
}
