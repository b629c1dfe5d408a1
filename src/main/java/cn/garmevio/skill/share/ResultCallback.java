/*
 * Single-method callback interface with a no-argument onResult notification.
 */
package cn.garmevio.skill.share;

public interface ResultCallback {
   public void onResult();
}
