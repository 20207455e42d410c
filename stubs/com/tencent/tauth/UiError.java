package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served): a failed share (the app reads no detail of it).
 */
public class UiError {
}
