/* Stand-in for the platform SDK's result of a call to its service. */
package com.meta.android.mpg.common;

public enum EventResult {
    SUCCESS,
    FAIL
}
