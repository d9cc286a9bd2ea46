/*
 * Supplies table cells for a boolean column of NodeIdentifier rows: each call ignores its argument
 * and returns a fresh CheckBoxTableCell.
 */
package org.renrovan.spectcol_fx.controller;

import javafx.scene.control.TableCell;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.util.Callback;

import org.renrovan.spectcol_fx.bean.NodeIdentifier;

public class CheckBoxCellFactory implements Callback{
   
    @Override
    public TableCell call(Object param) {

        return new CheckBoxTableCell<NodeIdentifier,Boolean>();
    }
    
}
