package com.xiaoniu.enter.im;

import com.xiaoniu.enter.bean.PayResult;

/** Stand-in for the channel SDK's pay listener (com.xiaoniu.enter is outside code). */
public interface IXNSDKPayListener {
    void onPaySuccess(PayResult payResult);

    void onPayFail(String code, String msg);
}
