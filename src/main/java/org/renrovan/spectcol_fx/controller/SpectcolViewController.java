/*
 * Coordinates the main window by holding the nested table, import, species and processes
 * controllers and wiring them together at load time. loadForm reads an FXML layout into form and
 * keeps its loader. updateFormController then hands that form's controller its table and processes
 * controllers and, once the node database window is open, registers it as an observer of
 * dbController. handleBtRenrovanNodes opens that window and subscribes the selection, species and
 * current form controllers, while addProcessTable appends result panes.
 */
package org.renrovan.spectcol_fx.controller;

import java.io.IOException;

import javafx.animation.FadeTransition;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.ProcessesFormController;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionFormController;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.combination.CombinationFormController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionFormController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionTableController;

public class SpectcolViewController {

    private final String DB_FXML = "/DatabaseTable.fxml";

    /**
     * FXMLLoader fills these fields when the main layout provides them, and initialize
     * dereferences the collision table controller, so it must be injected by then.
     */
    @FXML
    private CollisionTableController collisionTableController;
    @FXML
    private TransitionTableController transitionTableController;
    @FXML
    private ImportViewController importViewController;
    @FXML
    private SpeciesFormController speciesFormController;
    @FXML
    private ProcessesFormController processesFormController;
    /**
     * Set each time the node window opens and null until then, which updateFormController checks
     * before registering observers.
     */
    @FXML
    private DatabaseTableController dbController;
    @FXML
    private SelectedDatabaseController dbSpeciesController;
    @FXML
    private SelectedDatabaseController dbProcessesController;

    @FXML
    private HBox form;

    @FXML
    private Button btRenrovanNodes;
    @FXML
    private VBox processTable;

    /**
     * Loader of the form most recently placed in form; updateFormController reads its controller.
     */
    private FXMLLoader loadForm;

    /**
     * Class contructor, initialisation of the main application form
     */
    public SpectcolViewController()   {
        // These instances exist before injection, and FXMLLoader may replace any of them with
        // controllers from the layout.
        this.dbSpeciesController = new SelectedDatabaseController();
        this.dbProcessesController = new SelectedDatabaseController();
        this.processesFormController = new ProcessesFormController();
        this.importViewController = new ImportViewController();
    }

    @FXML
    private void initialize()   {
        // Runs after injection: the processes form and the collision table get a reference back to
        // this view, and the import view gets both table controllers.
        this.processesFormController.init(this);
        this.importViewController.init(this.collisionTableController, this.transitionTableController);
        this.collisionTableController.setSpectcol(this);
    }

    @FXML
    private void handleBtRenrovanNodes()   {
        // Each click opens a new database window and replaces dbController with its controller.
        FxmlLoader fxml = new FxmlLoader("RENROVAN Nodes", DB_FXML);
        dbController = (DatabaseTableController) fxml.getLoader().getController();
        // The two selection panels and the species form are registered on the new dbController;
        // the active process form is added by updateFormController.
        dbController.addObserver(dbProcessesController);
        dbController.addObserver(dbSpeciesController);
        dbController.addObserver(speciesFormController);
        // Expects loadForm to have run first, since updateFormController reads loadForm's loader.
        updateFormController();
    }

    @FXML
    private void handleChangelog()  {
        System.out.println("Changelog clicked");
    }

    @FXML
    private void handleHelp()   {
        // Each call builds a separate help window with read-only, wrapped text.
        Stage helpWindow = new Stage();
        helpWindow.setTitle("Help - Spectcol");

        VBox layout = new VBox(10);
        layout.setPadding(new Insets(10));

        String helpText = "SPECTCOL is a graphical tool implemented in Java. It allows to manipulate and combine spectroscopic and collisional data coming from the databases (BASECOL, CDMS, JPL, HITRAN) using RENROVAN technology. XSAMS (Xml Schema for Atoms, Molecules and Solids) is the RENROVAN data format that SPECTCOL is able to manipulate. SPECTCOL provides methods to convert these data into other formats (CSV, RADEX).\n"
                +"\n"
                + "Full tutorial is available at: https://docs.example/tutorial.html\n"
                + "\n"
                + "For any question or feedback, send an e-mail to support[at]mail.example\n"
                + "\n"
                + "For more information, visit our website: https://www.info.example\n"
                + "\n"
                + "Changelog:\n"
                + "Version 2502_r1\n"
                + "- Use JavaFX framework\n"
                + "- Integrate useful information in all output files\n"
                + "- Handle better QN selection\n"
                + "\n"
                + "Credits:\n"
                + "Contributors: J. Doe, A. Smith, B. Jones\n"
                + "\n"
                + "Databases:\n"
                + "BASECOL - https://basecol.obspm.fr\n"
                + "CDMS - https://cdms.astro.uni-koeln.de\n"
                + "JPL -  https://spec.jpl.nasa.gov/home.html\n"
                + "HITRAN - https://www.hitran.org\n";

        TextArea textArea = new TextArea(helpText);
        textArea.setWrapText(true);
        textArea.setEditable(false);
        textArea.setPrefWidth(800);
        textArea.setPrefHeight(400);
        // Setting the minimum height to the preferred 400 keeps the text area from shrinking when
        // the window is sized.
        textArea.setMinHeight(Region.USE_PREF_SIZE);

        layout.getChildren().add(textArea);

        Scene scene = new Scene(layout);
        helpWindow.setScene(scene);
        helpWindow.sizeToScene();

        helpWindow.show();
    }

    public void addProcessTable(HBox hbox)    {
        // A zero-millisecond fade completes at once, so the node ends fully opaque at 1.0.
        FadeTransition ft = new FadeTransition(Duration.millis(0));
        ft.setNode(hbox);
        ft.setFromValue(0.1);
        ft.setToValue(1.0);
        ft.setCycleCount(1);
        ft.setAutoReverse(false);
        ft.play();
        // Each call appends another pane titled Scaled collisions, and earlier panes stay.
        processTable.getChildren().add(new TitledPane("Scaled collisions", hbox));
    }

    private void setDataPane(Node _node)    {
        // Clearing first keeps only one form in the container at a time.
        this.form.getChildren().clear();
        this.form.getChildren().addAll(_node);
    }

    private HBox fadeAnimate(String _url) throws IOException    {
        // The loader is stored so the new form's controller can be reached later; the path is
        // resolved as a classpath resource.
        this.loadForm = new FXMLLoader(getClass().getResource(_url));
        HBox hbox = this.loadForm.load();
        FadeTransition ft = new FadeTransition(Duration.millis(0));
        ft.setNode(hbox);
        ft.setFromValue(0.1);
        ft.setToValue(1.0);
        ft.setCycleCount(1);
        ft.setAutoReverse(false);
        ft.play();
        return hbox;
    }

    public void loadForm(String _url) throws IOException    {
        // Loading happens before display, so an IOException leaves the shown form unchanged.
        setDataPane(fadeAnimate(_url));
    }

    public void updateFormController()  {
        Object obj = this.loadForm.getController();
        // Each recognised form type gets the table controllers it works with and the processes
        // form, and other controller types are left untouched. Observer registration waits until
        // the node window exists, and handleBtRenrovanNodes calls this method again after opening
        // it.
        if (obj instanceof CollisionFormController col)   {
            col.setController(this.collisionTableController, this.processesFormController);
            if (this.dbController != null)
                this.dbController.addObserver(col);
        }   else if (obj instanceof TransitionFormController trans)   {
            trans.setController(this.transitionTableController, this.processesFormController);
            if (this.dbController != null)
                this.dbController.addObserver(trans);
        }   else if (obj instanceof CombinationFormController combi)   {
            combi.setControllers(transitionTableController, collisionTableController, processesFormController);
            if (this.dbController != null)
                this.dbController.addObserver(combi);
        }
    }
}
