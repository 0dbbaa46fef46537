package com.xiaoniu.enter.http.response;

/** Stand-in for the channel SDK's update answer (com.xiaoniu.enter is outside code): "select" or "must", and the APK's address. */
public class UpdateVsResponse {
    public String strategy;
    public String downloadUrl;
}
