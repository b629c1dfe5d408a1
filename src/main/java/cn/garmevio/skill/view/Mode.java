package cn.garmevio.skill.view;

/**
 * The end of a PullRefreshBase that is pulled: the top shows the header, the bottom the footer.
 */
public enum Mode {
    PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH;

    public boolean showsHeader() {
        return this == PULL_DOWN_TO_REFRESH;
    }

    public boolean showsFooter() {
        return this == PULL_UP_TO_REFRESH;
    }
}
