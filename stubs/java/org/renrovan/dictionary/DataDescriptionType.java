/*
 * Stand-in for the outside XSAMS library (dictionary of the data descriptions and query
 * keywords), written from the callers of this project.
 */
package org.renrovan.dictionary;

/**
 * What a data set describes; the constant name is the text of the data set's dataDescription.
 */
public enum DataDescriptionType {

	rateCoefficient
}
