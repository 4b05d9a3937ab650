/*
 * Stand-in for the Baidu trace SDK's track-query listener (not served here): the app only passes
 * one on, so it has no members.
 */
package com.baidu.trace;

public interface OnTrackListener {
}
