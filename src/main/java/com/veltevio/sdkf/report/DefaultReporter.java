/*
 * A Reporter that adds nothing, as the interface declares no methods.
 */
package com.veltevio.sdkf.report;

public class DefaultReporter implements Reporter {
}
