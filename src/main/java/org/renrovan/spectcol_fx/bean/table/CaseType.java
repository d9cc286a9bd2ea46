/*
 * Enumerates case codes, with GEN and UNKNOWN_CASE beside the specific ones.
 */
package org.renrovan.spectcol_fx.bean.table;

public enum CaseType {
	ASYMCS, ASYMOS, DCS, HUNDA, HUNDB, LTCS, NLTCS, STCS, 
	LPCS, LPOS, LTOS, NLPCS, NLPOS, NLTOS, SPHCS, SPHOS,
	GEN, UNKNOWN_CASE;

}
