package org.renrovan.spectcol_fx.controller.processes;

import java.util.EnumSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.controller.SelectedDatabases;
import org.renrovan.spectcol_fx.registry.RegistryClient;

/**
 * A search form whose fields follow the restrictables of the selected databases. The forms
 * observe the node window, which notifies them after OK or Quit.
 */
public interface RestrictableManager extends Observer {

	/**
	 * @param isCollisionDb true when the query goes to a collision database
	 * @return the restrictable names of the query mapped to the values of the fields
	 */
	public Map<String, String> getKeywords(boolean isCollisionDb);

	/**
	 * Enables the fields of the given restrictables; an empty set locks the form.
	 */
	public void enableRestrictables(Set<Restrictable> values);

	/**
	 * @return the restrictables supported by at least one selected database, empty when none is
	 *         selected
	 */
	public default Set<Restrictable> getRestrictablesInDb() {
		Set<Restrictable> values = EnumSet.noneOf(Restrictable.class);
		for (NodeIdentifier node : SelectedDatabases.getInstance().getDatabases()) {
			values.addAll(RegistryClient.getInstance().getRestrictables(node));
		}
		return values;
	}

	/**
	 * The selection of databases changed.
	 */
	@Override
	public default void update(Observable o, Object arg) {
		enableRestrictables(getRestrictablesInDb());
	}
}
