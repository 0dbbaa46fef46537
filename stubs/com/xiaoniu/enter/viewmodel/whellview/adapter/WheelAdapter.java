package com.xiaoniu.enter.viewmodel.whellview.adapter;

/** Stand-in for the channel SDK's wheel adapter type (com.xiaoniu.enter is outside code): what a wheel asks of its items. */
public interface WheelAdapter {
    Object getItem(int index);

    int getItemsCount();

    int indexOf(Object o);
}
