package org.renrovan.spectcol_fx.bean.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;

/**
 * Static helpers for the result tables.
 */
public class TableUtils {

	private static final KeyCodeCombination COPY = new KeyCodeCombination(KeyCode.C,
			KeyCombination.SHORTCUT_DOWN);

	private TableUtils() {
	}

	/**
	 * Let the user select several rows and copy them with Shortcut+C to the clipboard, one line
	 * per row and the visible columns separated by tabs. The table is read only, so there is
	 * nothing to paste.
	 *
	 * @param table the table
	 */
	public static void installCopyPasteHandler(TableView<?> table) {
		table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		table.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
			if (COPY.match(event)) {
				copySelectionToClipboard(table);
				event.consume();
			}
		});
	}

	/**
	 * Put the selected rows on the system clipboard as tab separated text.
	 */
	private static void copySelectionToClipboard(TableView<?> table) {
		StringBuilder text = new StringBuilder();
		// Rows are copied in table order, whatever the order they were selected in.
		List<Integer> rows = new ArrayList<>(table.getSelectionModel().getSelectedIndices());
		Collections.sort(rows);
		for (Integer row : rows) {
			String separator = "";
			for (TableColumn<?, ?> column : table.getVisibleLeafColumns()) {
				Object cell = column.getCellData(row);
				text.append(separator).append(cell == null ? "" : cell.toString());
				separator = "\t";
			}
			text.append("\n");
		}
		ClipboardContent content = new ClipboardContent();
		content.putString(text.toString());
		Clipboard.getSystemClipboard().setContent(content);
	}
}
