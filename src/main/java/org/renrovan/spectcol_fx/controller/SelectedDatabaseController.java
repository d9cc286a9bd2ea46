/*
 * Shows the titles of the currently selected databases in a list view, rebuilt from the shared
 * SelectedDatabases list each time an observed object notifies it.
 */
package org.renrovan.spectcol_fx.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;

import org.renrovan.spectcol_fx.bean.NodeIdentifier;

public class SelectedDatabaseController implements Observer {

	/**
	 * Controller for SelectedDatabase.fxml
	 */
	
	
	@FXML private ListView<String> db;
	
	private ObservableList<String> items;
	
	public SelectedDatabaseController(){
		
	}
	
	
	
	
	
	@Override
	public void update(Observable o, Object arg) {
		// Both arguments are ignored and the list is read fresh, so an empty selection gives an
		// empty view and the order follows the shared list.
		List <NodeIdentifier> nodes = SelectedDatabases.getInstance().getDatabases();
		List<String> dbNames = new ArrayList<>();
		for(NodeIdentifier node: nodes)
			dbNames.add(node.getTitle());
		items =FXCollections.observableArrayList (dbNames);
		db.setItems(items);
	}

}
