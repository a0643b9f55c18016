package com.drabenex.tools.analytics;

/**
 * What screens hold to report analytics; ToolsHelper is the implementation.
 */
public interface Analytics {
}
