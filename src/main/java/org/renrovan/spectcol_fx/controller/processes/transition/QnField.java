package org.renrovan.spectcol_fx.controller.processes.transition;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

/**
 * One quantum number input of the QN window: the values, separated by ",", one per
 * non-auxiliary state, and a check box saying that one value is given for all the states.
 */
public class QnField {

	private final TextField textField;
	private final CheckBox checkBox;

	/**
	 * Create a new text field and check box.
	 */
	public QnField() {
		this(new TextField(), new CheckBox());
	}

	public QnField(TextField textField, CheckBox checkBox) {
		this.textField = textField;
		this.checkBox = checkBox;
	}

	public TextField getTextField() {
		return textField;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}
}
