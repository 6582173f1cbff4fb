/*
 * Turns the home page's shows and clicks into event names. Each name is a fixed string, except in
 * reportPageEnter, which appends its argument.
 */
package app.cleaner.clean.core.stat.report;

import app.stats.event.report.EventReporter;

/**
 * The cleanup home page's events; each method passes one event name to the app's EventReporter.
 */
public final class CleanupStats {

    public static void reportPageShow() {
        EventReporter.INSTANCE.report("cleanup_home_page_show");
    }

    public static void reportSmartScanClick() {
        EventReporter.INSTANCE.report("cleanup_home_smart_scan_click");
    }

    public static void reportScanningClick() {
        EventReporter.INSTANCE.report("cleanup_home_scanning_click");
    }

    public static void reportStopScanClick() {
        EventReporter.INSTANCE.report("cleanup_home_stop_scan_click");
    }

    public static void reportScanningLayoutClick() {
        EventReporter.INSTANCE.report("cleanup_home_scanning_layout_click");
    }

    public static void reportTitleRemind() {
        // The event name ends in _click, though the method name does not.
        EventReporter.INSTANCE.report("cleanup_home_title_remind_click");
    }

    public static void reportPageEnter(String from) {
        // The name is built from the argument, so "notify" gives cleanup_page_enter_notify; a null
        // gives cleanup_page_enter_null, because string concatenation writes null as "null".
        EventReporter.INSTANCE.report("cleanup_page_enter_" + from);
    }
}
