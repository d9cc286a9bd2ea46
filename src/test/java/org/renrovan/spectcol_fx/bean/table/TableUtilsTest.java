/*
 * Builds a two-column TableView of string lists on the JavaFX thread, installs the TableUtils key
 * handler, selects two rows, fires Ctrl+C and returns the system clipboard text for the assert.
 */
package org.renrovan.spectcol_fx.bean.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.FxTestUtils;

/**
 * Ctrl+C on a result table puts the selected rows on the clipboard (needs a display).
 */
class TableUtilsTest {

	@Test
	void copiesSelectedRowsAsTabSeparatedLines() {
		String copied = FxTestUtils.onFx(() -> {
			TableView<List<String>> table = new TableView<>();
			for (int i = 0; i < 2; i++) {
				// col copies the loop index so that each cell value lambda captures its own
				// effectively final column number.
				int col = i;
				TableColumn<List<String>, String> column = new TableColumn<>();
				column.setCellValueFactory(c -> new ReadOnlyObjectWrapper<>(c.getValue().get(col)));
				table.getColumns().add(column);
			}
			table.getItems().setAll(Arrays.asList(List.of("1", "CO"), List.of("2", "H2O"), List.of("3", "HCN")));
			TableUtils.installCopyPasteHandler(table);
			table.getSelectionModel().select(2);
			table.getSelectionModel().select(0);
			// The four booleans after the key code are shift, control, alt and meta, so this is a
			// Ctrl+C press.
			table.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.C, false, true, false, false));
			return Clipboard.getSystemClipboard().getString();
		});
		// Rows 2 and 0 were selected in that order, yet row 0's line comes first: cells are joined
		// by a tab and every row ends with a newline.
		assertEquals("1\tCO\n3\tHCN\n", copied);
	}
}
