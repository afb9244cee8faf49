package com.meta.android.mpg.common;

/** Stand-in for the platform SDK's result of a call to its service. */
public enum EventResult {
    SUCCESS,
    FAIL
}
