/*
 * Shows the terms page from the classpath resource /Terms.html in a web view and acts on the
 * user's choice when Submit is pressed. Declining ends the application; accepting records the
 * licence through MigrateSettings and closes the window.
 */
package org.renrovan.spectcol_fx.controller;

import java.net.URL;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.renrovan.spectcol_fx.MigrateSettings;

public class ConditionViewController {

	/**
	 * Controller for the conditionView
	 */
	
	@FXML
	private RadioButton accept;
	
	@FXML
	private RadioButton decline;
	
	@FXML
	private Button submit;
	
	@FXML
	private WebView contentWeb;
	
	public ConditionViewController(){}
	
	@FXML
	private void initialize() {
		URL helpURL = ConditionViewController.class.getResource("/Terms.html");
		contentWeb.getEngine().load(helpURL.toExternalForm());
	}
	
	 
	@FXML
	public void handleSubmit(){
		// With neither button selected nothing happens and the window stays open.
		if( decline.isSelected()){
			accept.setSelected(false);
			System.exit(0);
		}else if( accept.isSelected() ){
			decline.setSelected(false);

			MigrateSettings.saveLicence();
			Stage stage = (Stage) decline.getScene().getWindow();
			stage.close();
		}
	}
}
