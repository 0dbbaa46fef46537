/*
 * Mutable holder with package-private fields; success starts false and body starts null.
 */
package com.welbelix.fusionsdk.network;

/**
 * 一次网络请求的结果: whether the server answered 200, and its body or the failure text.
 */
final class RequestResult {
    boolean success;
    String body;
}
