/*
 * Holds one process-wide, mutable list of selected database nodes behind a lazily created
 * singleton; getDatabases returns the live list, which callers clear and fill directly.
 */
package org.renrovan.spectcol_fx.controller;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.NodeIdentifier;

public class SelectedDatabases{

	private static List <NodeIdentifier> nodes = new ArrayList<>();
	
	
	
	private SelectedDatabases(){
	}
	
	  private static class SelectedDatabasesHolder
	    {
	        private final static SelectedDatabases instance = new SelectedDatabases();
	    }
	    
	    public static SelectedDatabases getInstance()
	    {
	    	return SelectedDatabasesHolder.instance;
	    }
	    
	    public List <NodeIdentifier> getDatabases(){
	    	return nodes;
	    }

	
}
