/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The chemical description of a molecule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MolecularChemicalSpeciesType")
public class MolecularChemicalSpeciesType {

	@XmlElement(name = "OrdinaryStructuralFormula")
	private ReferencedTextType ordinaryStructuralFormula;

	@XmlElement(name = "StoichiometricFormula")
	private String stoichiometricFormula;

	@XmlElement(name = "ChemicalName")
	private ReferencedTextType chemicalName;

	@XmlElement(name = "IUPACName")
	private ReferencedTextType iupacName;

	@XmlElement(name = "CASRegistryNumber")
	private ReferencedTextType casRegistryNumber;

	@XmlElement(name = "InChIKey")
	private String inChIKey;

	@XmlElement(name = "PartitionFunction")
	private List<PartitionFunctionType> partitionFunctions;

	@XmlElement(name = "MoleculeStructure")
	private List<MoleculeStructureType> moleculeStructures;

	@XmlElement(name = "NormalModes")
	private List<NormalModesType> normalModes;

	@XmlElement(name = "StableMolecularProperties")
	private StableMolecularPropertiesType stableMolecularProperties;

	@XmlElement(name = "Comment")
	private String comment;

	public ReferencedTextType getOrdinaryStructuralFormula() {
		return ordinaryStructuralFormula;
	}

	public String getStoichiometricFormula() {
		return stoichiometricFormula;
	}

	public ReferencedTextType getChemicalName() {
		return chemicalName;
	}

	public ReferencedTextType getIUPACName() {
		return iupacName;
	}

	public ReferencedTextType getCASRegistryNumber() {
		return casRegistryNumber;
	}

	public String getInChIKey() {
		return inChIKey;
	}

	public List<PartitionFunctionType> getPartitionFunctions() {
		if (partitionFunctions == null) {
			partitionFunctions = new ArrayList<>();
		}
		return partitionFunctions;
	}

	public List<MoleculeStructureType> getMoleculeStructures() {
		if (moleculeStructures == null) {
			moleculeStructures = new ArrayList<>();
		}
		return moleculeStructures;
	}

	public List<NormalModesType> getNormalModes() {
		if (normalModes == null) {
			normalModes = new ArrayList<>();
		}
		return normalModes;
	}

	public StableMolecularPropertiesType getStableMolecularProperties() {
		return stableMolecularProperties;
	}

	public String getComment() {
		return comment;
	}
}
