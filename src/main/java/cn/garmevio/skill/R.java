package cn.garmevio.skill;

public final class R {
}
