/*
 * Checked exception type with no fields or constructors of its own.
 */
package cn.garmevio.skill.share;

public class ShareException extends Exception {
}
