/*
 * Contract for building a query constraint from key-value input and launching a timestamped query.
 */
package org.renrovan.spectcol_fx.query;

import java.sql.Timestamp;
import java.util.Map;

public interface QueryComponent {
	
	public String buildQueryConstraint(Map<String,String> inputQuery);
	
	public void launchQuery(Timestamp request);

}
