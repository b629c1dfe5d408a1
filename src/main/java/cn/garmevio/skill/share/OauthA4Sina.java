/*
 * Adds nothing to OauthA; it behaves exactly like OauthA when started.
 */
package cn.garmevio.skill.share;

public class OauthA4Sina extends OauthA {

}
