package com.xiaoniu.enter.im;

/**
 * Stand-in for the channel SDK's callback that the update check ends in (com.xiaoniu.enter is outside
 * code): no update to install, so init goes on.
 */
public interface ICommentCallBack {
    void falseUpdateVs();
}
