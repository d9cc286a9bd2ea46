package org.renrovan.spectcol_fx.xsamsextractor.notused;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface Services<T> { //Not used
}
