/*
 * Lets the user pick databases from the TAP services returned by RegistryClient, shown as a table
 * sorted by title, and writes the choice into the shared SelectedDatabases list. On load,
 * initialize binds each column to a NodeIdentifier property. Rows outside a fixed set of four ivo
 * identifiers are greyed out with a disabled checkbox, and services already in the shared list
 * start ticked. Either button then replaces the shared list's contents, closes the window and
 * notifies observers, passing the pressed button as the argument so they can tell OK from Quit.
 */
package org.renrovan.spectcol_fx.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.stage.Stage;

import net.ivoa.xml.voresource.v1.Resource;

import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.registry.RegistryClient;

public class DatabaseTableController extends Observable{
 
	/**
	 * Controller for the databaseTable
	 */
	
    @FXML
    private TableView<NodeIdentifier> table;
 
    @FXML
    private TableColumn<NodeIdentifier, String> title;
     
    @FXML
    private TableColumn<NodeIdentifier, String> description;
     
    @FXML
    private TableColumn<NodeIdentifier, String> status;
     
    @FXML
    private TableColumn<NodeIdentifier, Boolean> selected;
     
    @FXML
    private TableColumn<NodeIdentifier, String> ivoId;
     
    /**
     * Only rows whose ivoId equals one of these four identifiers can be ticked; every other row is
     * greyed out.
     */
    private final String JPL = "ivo://renrovan/jpl/renrovan-tap_12.07";
    private final String BASECOL = "ivo://renrovan/basecol2015/renrovan-tap";
    private final String HITRAN = "ivo://renrovan/hitran/renrovan-working";
    private final String CDMS = "ivo://renrovan/cdms/renrovan-tap_12.07";
    
    @FXML
    private Button btOk;
 
    @FXML
    private Button btQuit;
 
    /**
     * Holds the nodes built by parseDatabaseList, in sorted order; handleBtOk walks this list to
     * collect the ticked ones.
     */
    private List<NodeIdentifier> databases = new ArrayList<>();
 
    @FXML
    private void initialize() {
        title.setCellValueFactory(cellData -> cellData.getValue().titleProperty());
         
        description.setCellValueFactory(cellData -> cellData.getValue().descriptionProperty());
         
        status.setCellValueFactory(cellData -> cellData.getValue().statusProperty());
         
        ivoId.setCellValueFactory(cellData -> cellData.getValue().ivoIdProperty());
         
        // The checkbox cell is bound to selectedProperty, so ticking a box updates the node's
        // selected flag that handleBtOk reads.
        selected.setCellValueFactory(cellData -> cellData.getValue().selectedProperty());
        selected.setCellFactory(param -> new CheckBoxTableCell<NodeIdentifier, Boolean>() {
                                            @Override
                                            public void updateItem(Boolean item, boolean empty) {
                                                    
                                            	super.updateItem(item, empty);
                                                 
                                                // Cells are reused as the table scrolls, so both
                                                // branches set the disabled state explicitly;
                                                // otherwise a reused cell would keep the state of
                                                // its previous row.
                                                if(empty) {
                                                    setGraphic(null);
                                                } else {
                                                    NodeIdentifier node = getTableRow().getItem();
                                                     
                                                    if(node != null && !node.getIvoId().equals(JPL) && !node.getIvoId().equals(BASECOL) && !node.getIvoId().equals(HITRAN) && !node.getIvoId().equals(CDMS)) {
                                                    	setDisable(true);
                                                    } else {
                                                    	setDisable(false);
                                                    }
                                                }
                                            }

										 });

        table.setRowFactory(tv -> new TableRow<NodeIdentifier>() {
                                    @Override
                                    protected void updateItem(NodeIdentifier item, boolean empty) {
                                            	super.updateItem(item, empty);
                                                 
                                                // Empty rows and allowed rows get their style reset
                                                // for the same reuse reason; without it a recycled
                                                // row would stay grey.
                                                if(item == null || empty) {
                                                    setStyle("");
                                                } else {
                                                    
                                                	if(!item.getIvoId().equals(JPL)&& !item.getIvoId().equals(BASECOL) && !item.getIvoId().equals(HITRAN)&& !item.getIvoId().equals(CDMS)) {
                                                		setStyle("-fx-background-color: lightgray; -fx-text-fill: gray;");
                                                    } else {
                                                    	setStyle("");
                                                    }
                                                }
                                            }

									});
        table.getItems().setAll(parseDatabaseList());
    }
       
	private List<NodeIdentifier>  parseDatabaseList(){
		List<Resource> resources =RegistryClient.getInstance().getTapServices(); 
		// Sorts in place using case-sensitive String order, so a title starting with "Z" comes
		// before one starting with "a".
		resources.sort((o1, o2) -> o1.getTitle().compareTo(o2.getTitle()));
       	for(Resource resource : resources){
       		NodeIdentifier node = new NodeIdentifier(resource.getTitle(), resource.getContent().getDescription(), resource.getStatus(), false, resource.getIdentifier());
       		// Restores ticks from an earlier OK, matched by ivoId, so reopening the dialog shows
       		// the previous choice.
       		if(isAlreadySelected(node))
       			node.setSelected(true);
       		databases.add(node);
       	}
       	return databases;		
	}
       	
	/**
	 * Check if a database is already selected
	 * @param node the node we want to check 
	 * @return true if the node is already selected else return false
	 */
	private boolean  isAlreadySelected(NodeIdentifier node){
		// Linear scan over the shared list, comparing ivo identifiers only; an empty shared list
		// yields false.
		for(NodeIdentifier n: SelectedDatabases.getInstance().getDatabases() )
			if(n.getIvoId().equals(node.getIvoId()))
				return true;
		return false;
	}

    /**
     * Handles the button ok action.
     */
    @FXML
    public void handleBtOk() {
    	// The shared list is cleared and refilled, so it ends up holding exactly the ticked nodes
    	// in table order; if nothing is ticked it stays empty.
    	SelectedDatabases.getInstance().getDatabases().clear();
    	for(NodeIdentifier db: databases){
    		int index = table.getItems().indexOf(db);
    		if(table.getItems().get(index).getSelected())
    			SelectedDatabases.getInstance().getDatabases().add( db);
    	}
    	closeDatabaseWindow();
    	// setChanged is required before notifyObservers, otherwise Observable sends nothing.
    	setChanged();
    	notifyObservers(btOk);
    }
 
    /**
     * Handles the button quit action.
     */
    @FXML
    public void handleBtQuit() {
    	// Quitting also empties the shared list, so after Quit observers see no selected databases
    	// rather than the previous choice.
    	SelectedDatabases.getInstance().getDatabases().clear();
    	closeDatabaseWindow();
    	setChanged();
    	notifyObservers(btQuit);
    }
    
    /**
     * Close dialog window
     */
    private void closeDatabaseWindow(){
    	Stage stage = (Stage) table.getScene().getWindow();
        stage.close();
    }
}
