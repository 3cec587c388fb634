/*
 * An empty interface that declares no methods, so its implementers receive nothing.
 */
package com.jz.publication.callback;

public interface ReportCallback {
}
