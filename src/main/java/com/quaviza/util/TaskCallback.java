package com.quaviza.util;

/**
 * The listener type that callers hand to TaskRunner jobs.
 */
public interface TaskCallback extends JobListener {
}
