package cn.garmevio.skill.view;

/**
 * Told when the user pulls a ListPage's list down to refresh it.
 */
public interface ReloadListener {

    void onReload();
}
