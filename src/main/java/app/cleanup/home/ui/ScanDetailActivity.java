/*
 * Reads AutoScanManager's junk list once, in onCreate, and shows each file's path and formatted
 * size as a row in a ListView built in code, with no layout file.
 */
package app.cleanup.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.scan.auto.manager.AutoScanManager;
import app.core.base.common.utils.format.SizeFormatter;

/**
 * Lists the files the last scan found, each with its size.
 */
public class ScanDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> lines = new ArrayList<>();
        // Before any scan has finished, the list is empty and so is the page.
        for (File file : AutoScanManager.getInstance().getJunkFiles()) {
            // The size is read when the page opens, and File.length gives 0 for a missing file; a
            // 1536-byte file's line ends in 1.5KB.
            long size = file.length();
            lines.add(file.getPath() + "  " + SizeFormatter.INSTANCE.formatSize(size) + SizeFormatter.INSTANCE.formatUnit(size));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(listView);
    }
}
