package cn.garmevio.skill.view;

/**
 * States of a PullRefreshBase. A pull goes RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, then
 * REFRESHING on release, and back to RESET when the refresh completes.
 */
public enum State {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
}
