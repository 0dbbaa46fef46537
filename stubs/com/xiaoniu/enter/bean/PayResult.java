package com.xiaoniu.enter.bean;

/** Stand-in for the channel SDK's pay result (com.xiaoniu.enter is outside code); the adapter reads none of it. */
public class PayResult {
}
