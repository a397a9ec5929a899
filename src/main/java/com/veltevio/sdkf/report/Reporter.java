package com.veltevio.sdkf.report;

/** Where the plug-in manager reports to. */
public interface Reporter {
}
