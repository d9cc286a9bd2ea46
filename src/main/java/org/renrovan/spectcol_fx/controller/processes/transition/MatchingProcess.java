/*
 * Combines the chosen collision data with the chosen transition data for one case and shows the
 * result in the matching window. The constructor does all of the work: MatchingExtractor merges
 * the two XSAMS sets. When a used key is given, chooseColliderTransitions may narrow the collision
 * rates before the merged data is rebuilt. The matching controller then receives the merged data,
 * both species and the selections. If no merge is possible, only an information alert is shown.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.matching.MatchingExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.XSAMSData;

public class MatchingProcess {
    private final String MATCHING_FXML = "/MatchingView.fxml";
    private final String NO_MATCHING = "Could not find any equivalent states or any spectroscopic transitions for selected species. \n"
                                        + "View the energy table for each seperately from the main panel.";

    public MatchingProcess(TransitionTable selectedTrans, CollisionTable selectedCollision, CaseType selectedCase, String usedKey) {
       // Reactant 0 of the collision is matched against the transition's element; reactant 1, the
       // collider, is looked up only after merging.
       String rSpeciesID = selectedCollision.getReactants().get(0).getSpeciesID();
       String sSpeciesID = selectedTrans.getElement().getSpeciesID();
       XSAMSData matched = MatchingExtractor.getInstance().combineXsams(selectedCollision.getData(),
                                                                        rSpeciesID,
                                                                        selectedTrans.getData(),
                                                                        sSpeciesID,
                                                                        selectedCase,
                                                                        selectedTrans.getUnSelectedQNs());
       // A null merge means no equivalent states or transitions were found for the pair.
       if(matched != null){
           if(usedKey != null){
               List<RateCoefficientTable> rates = chooseColliderTransitions(matched, selectedCollision, usedKey);
               // The merged data is rebuilt only from a non-empty rate list; a null or empty
               // choice keeps the merge unchanged.
               if(rates != null && !rates.isEmpty()){
                   matched = selectedCollision.rebuildCollisionXsamsData(matched, rates);
               }
           }
          FxmlLoader fxml = new FxmlLoader("Matching result", MATCHING_FXML);
          MatchingViewController matchingController = fxml.getLoader().<MatchingViewController>getController();
          // Keys starting with "All" disable the Radex radio button; any other key, or none,
          // enables it.
          if(usedKey != null && usedKey.startsWith("All")){
               matchingController.getRbRadex().setDisable(true);
           }
           else{
               matchingController.getRbRadex().setDisable(false);
           }
          // Both species are read from the merged data, not from the inputs, so they reflect any
          // rebuild above.
          Object species = SpeciesEx.getSpecies(sSpeciesID, matched);
          String rColliderSpeciesID = selectedCollision.getReactants().get(1).getSpeciesID();
          Object speciesCol = SpeciesEx.getSpecies(rColliderSpeciesID, matched);
          matchingController.updateTables(selectedTrans, matched, selectedTrans.getElement().getSpeciesID(), species, speciesCol);
          // The used key is stored on the collision before it is handed to the matching
          // controller.
          selectedCollision.setUsedKey(usedKey);
          matchingController.setCol(selectedCollision);
          matchingController.setTrans(selectedTrans);
          matchingController.setCaseType(selectedCase);
       }
       else{
           Platform.runLater(() -> { ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NO_MATCHING); });
       }
    }

    /**
     * Groups the rates whose collider keeps its level by that level and returns
     * the group chosen by usedKey, or all rates when none changes the collider level.
     */
    private List<RateCoefficientTable> chooseColliderTransitions(XSAMSData inputXsams, CollisionTable selectedCollision, String usedKey) {
        List<RateCoefficientTable> data = selectedCollision.getRates(inputXsams);
        List<RateCoefficientTable> res = null;
        Map<String,List<RateCoefficientTable>> usedRates = new HashMap<>();
        List<RateCoefficientTable> unusedRates = new ArrayList<>();
        if(data != null){
            // The level count comes from the first rate only, so data must be non-empty. Below 2
            // nothing is grouped, unusedRates stays empty, and every rate is returned.
            int maxFinalLevel = data.get(0).getMaxFinalLevel();
            if(maxFinalLevel >= 2){
               for(RateCoefficientTable oneRate : data){
                   // Fields 2 and 3 of the rate's text form are taken as the collider's two
                   // levels; equal values mean the collider keeps its level.
                   String[] colliderLevel = oneRate.toString().split(";");
                   if(!colliderLevel[2].equals(colliderLevel[3])){
                       unusedRates.add(oneRate);
                   }
                   else{
                       // For example, fields "1" and "1" file the rate under "I2=F2=1", the form a
                       // non-"All" usedKey must have to select that group.
                       String key = "I2=" + "F2=" + colliderLevel[2];
                       if(usedRates.containsKey(key)){
                           usedRates.get(key).add(oneRate);
                       }
                       else{
                           List<RateCoefficientTable> rates = new ArrayList<>();
                           rates.add(oneRate);
                           usedRates.put(key, rates);
                       }
                   }
               }
            }
            int unusedRatesSize = unusedRates.size();
            if(unusedRatesSize > 0){
               // With a mix of kept and changed collider levels, an "All" key returns every rate
               // and any other key returns its group, or null if that key is absent. If every rate
               // changes the collider level, or usedKey is null, res stays null.
               if(unusedRatesSize != data.size() && usedKey != null){
                   if(usedKey.startsWith("All")){
                       res = data;
                   }
                   else{
                       res = usedRates.get(usedKey);
                   }
               }
            }
            else {
               res = data;
            }
        }
        return res;
    }
}
