package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.gen.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * Class to adapt the schema element MolecularStateType to the row item used
 * to fill a TableView in javaFX.
 * Subclasses handle the quantum numbers of each case.
 *
 * @param <B> the class of the Qns element for each case.
 */
public abstract class EnergyTableMol <B> extends EnergyTable{
	
	private static final String QN_NAME_SEPARATOR = "_";
	private static final String V = "v";
	protected MolecularStateType currentState;
	protected List<String> qnNames;
	protected B qns;
	
	
	public EnergyTableMol(MolecularStateType state) {
			currentState=state;
			try{
				// The ID's first character is dropped and the rest is parsed, so "S12" gives index
				// 12. A missing or non-numeric ID gives -1 instead of failing construction.
				int numState = Integer.parseInt(currentState.getStateID().substring(1));
				index = new SimpleIntegerProperty(numState);
			}catch(Exception e){index = new SimpleIntegerProperty(-1);}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleObjectProperty<Double> energyProperty() {
		// Each call builds a new property. Any missing level of the characterisation yields a
		// property holding null rather than an exception.
		if (currentState.getMolecularStateCharacterisation()!=null &&
				currentState.getMolecularStateCharacterisation().getStateEnergy()!=null &&
				currentState.getMolecularStateCharacterisation().getStateEnergy().getValue()!=null)
			return new SimpleObjectProperty<Double>(currentState.getMolecularStateCharacterisation().getStateEnergy().getValue().getValue());
		else return new SimpleObjectProperty<Double>(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleObjectProperty<Double> degeneracyProperty(){
		if (currentState.getMolecularStateCharacterisation()!=null && currentState.getMolecularStateCharacterisation().getTotalStatisticalWeight()!=null)
			return new SimpleObjectProperty<Double>(currentState.getMolecularStateCharacterisation().getTotalStatisticalWeight().doubleValue());
		else return new SimpleObjectProperty<Double>(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getQnNames(){
		// Created lazily so callers always get a list. It is the same list the subclass fills, not
		// a copy.
		if (qnNames==null) qnNames=new ArrayList<String>();
		return qnNames;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleObjectProperty<String> getQNValue(String columnName) {
		if (qns!=null){
			// The common QNs type answers any column. Other cases answer only names listed in
			// qnNames, and a NullPointerException while reading one becomes a null value.
			if (qns instanceof QNs)
				return getSpecificQNValue(columnName);	
			else{
				if (qnNames.contains(columnName))
					try{return getSpecificQNValue(columnName);}
				catch(NullPointerException e){return new SimpleObjectProperty<String>(null);}
			}
		}
		return new SimpleObjectProperty<String>(null);
	}
	
	/**
	 * {@link #getQNValue}
	 * 
	 * @param columnName 
	 * @return the value for a specific case.
	 */
	protected abstract SimpleObjectProperty<String> getSpecificQNValue(String columnName);

	/**
	 * {@inheritDoc}
	 */
	public String getEnergyUnit() {
		return (currentState != null 
				&& currentState.getMolecularStateCharacterisation() != null 
				&& currentState.getMolecularStateCharacterisation().getStateEnergy() != null 
				&& currentState.getMolecularStateCharacterisation().getStateEnergy().getValue() != null) ? 
						currentState.getMolecularStateCharacterisation().getStateEnergy().getValue().getUnits() : null;
	}

	/**
	 * Remove the value for a specific quantum number in a case
	 * 
	 * @param columnName, the name of the quantum number to be removed
	 */
	@Override
	public void removeQnValue(String columnName) {
		if (qns!=null)
			removeSpecificQNValue(columnName);
	}

	/**
	 * {@link #removeQnValue}
	 * 
	 * @param columnName 
	 */
	protected abstract void removeSpecificQNValue(String columnName);

	/**
	 * Change the value of a quantum number for a specific case.
	 * 
	 * @param columnName 
	 * @return true if the value was accepted
	 */
	protected abstract boolean changeSpecificQnValue(String columnName, String value);
	
	/**
	 * generic method to get the attributes of a quantum number name. For example, the quantum number named L_1
	 * results in a list with the element 1.
	 * 
	 * @param columnName 
	 * @return the parts of the name after the first separator
	 */
	protected List<String> getAttributeFromQnName(String columnName) {
		// "_" splits literally, and everything after the first segment is returned. "L_1" gives
		// [1], "RS_a_b" gives [a, b], and a name without "_" gives an empty list.
		String[] parts = columnName.split(QN_NAME_SEPARATOR);
		List<String> attribute = new ArrayList<String>();
		if ( parts.length > 1){
			for (int i = 1; i < parts.length; i++) {
				attribute.add(parts[i]);
			}
			return attribute;
		} else
			return attribute;
	}

	/**
	 * generic change of value of quantum number of characterized by the field I.
	 * 
	 * @param columnName 
	 */
	protected void changeValueOfQnI(String columnName, String value) {
		List<String> attribute = getAttributeFromQnName(columnName);
		CoupledNuclearSpinAMType c = new CoupledNuclearSpinAMType();
		if (value!=null) c.setValue(Double.valueOf(value));
		if (attribute != null && !attribute.isEmpty()) c.setId(attribute.get(0));
		setQnValue(c);		
	}

	/**
	 * Set the I quantum number of the case.
	 * 
	 * @param value
	 */
	protected abstract void setQnValue(CoupledNuclearSpinAMType value);

	/**
	 * generic change of value of quantum number of characterized by the field Fj.
	 * @param columnName 
	 */
	protected void changeValueOfQnFj(String columnName, String value) {
		// An entry whose J equals the suffix number is replaced at its position, so order is kept.
		// Otherwise the new entry is appended. A null list is rejected with IllegalStateException.
		List<NuclearSpinIntermediateAMType> fjsList = getFjs();
		boolean found=false; int index=-1;
		if (fjsList==null){
			throw new IllegalStateException("The qns object does not have Fjs values");
		}else{
			List<String> attributes = getAttributeFromQnName(columnName);
			NuclearSpinIntermediateAMType ni = new NuclearSpinIntermediateAMType();
			ni.setValue(Double.parseDouble(value));
			if (attributes != null && !attributes.isEmpty()) ni.setJ(Integer.valueOf(attributes.get(0)));
			for (int i=0;i<fjsList.size();i++){
				if (fjsList.get(i).getJ().equals(ni.getJ())){
					found=true;
					index=i;
					break;
				}
			}
			if(found) fjsList.set(index, ni);
			else fjsList.add(ni);
		}
	}
	
	/**
	 * Must return the list held by qns. The change methods add and set on it directly, so a
	 * detached list would lose the edit.
	 */
	protected abstract List<NuclearSpinIntermediateAMType> getFjs();

	/**
	 * generic change of value of quantum number of characterized by the field RS.
	 * @param columnName 
	 */
	protected void changeValueOfQnRS(String columnName, String value) {
		List<RankingType> rsList = getRS();
		boolean found=false; int index=-1;
		if (rsList==null){
			throw new IllegalStateException("The qns object does not have RS values");
		}else{
			// Only the second segment becomes the name, so "RS_a_b" updates the entry named "a".
			String[] attributes = columnName.split(QN_NAME_SEPARATOR);
			String attribute = attributes.length > 1 ? attributes[1] : null;
			RankingType rt = new RankingType();
			rt.setValue(Integer.valueOf(value));
			rt.setName(attribute);
			for (int i=0;i<rsList.size();i++){
				if (rsList.get(i).getName().equals(rt.getName())){
					found=true;
					index=i;
					break;
				}
			}
			if(found) rsList.set(index, rt);
			else rsList.add(rt);
		}
	}

	protected abstract List<RankingType> getRS();
	

	/**
	 * generic change of value of quantum number of characterized by the field Vi.
	 * @param columnName 
	 */
	public void changeValueOfQnVI(String columnName, String value) {
		List<VibrationalQNType> viList = getVis();
		boolean found=false; int index=-1;
		if ( viList == null){
			throw new IllegalStateException("The qns object does not have Vi values");
		}else{
			// This splits on lowercase "v", not "_". "v3" gives ["", "3"], which is mode 3. A name
			// without text after "v" gets a null mode.
			String[] attributes = columnName.split(V);
			String attribute = attributes.length > 1 ? attributes[1] : null;
			VibrationalQNType vb = new VibrationalQNType();
			vb.setValue(Integer.parseInt(value));
			vb.setMode(attribute!=null ? Integer.valueOf(attribute) : null);
			for (int i=0;i<viList.size();i++){
				if (viList.get(i).getMode().equals(vb.getMode())){
					found=true;
					index=i;
					break;
				}
			}
			if(found) viList.set(index, vb);
			else viList.add(vb);
		}
	}

	protected abstract List<VibrationalQNType> getVis();
	/**
	 * generic change of value of quantum number of characterized by the field Li.
	 * @param columnName 
	 */
	public void changeValueOfQnLi(String columnName, String value) {
		// This splits on "L", so "L2" targets mode 2. The value and the mode must both parse as
		// integers or NumberFormatException is thrown.
		String[] attributes = columnName.split("L");
		String attribute = attributes.length > 1 ? attributes[1] : null;
		List<VibrationalAMQNType> lisQNs = getLis();
		boolean found=false; int index=-1;
		VibrationalAMQNType vba = new VibrationalAMQNType(); vba.setValue(Integer.valueOf(value)); vba.setMode(Integer.valueOf(attribute));
		for (int i=0; i<lisQNs.size();i++){
			if (lisQNs.get(i).getMode().equals(vba.getMode())){
				found=true; index=i; break;
			}
		}
		if (found) lisQNs.set(index, vba);
		else lisQNs.add(vba);
	}
	
	protected abstract List<VibrationalAMQNType> getLis();

	/**
	 * generic change of value of quantum number of characterized by the field Is.
	 * @param columnName 
	 */
	public void changeValueOfQnIs(String columnName, String value) {
		// The id is the second "_" segment. An entry with the same id is replaced in place,
		// otherwise one is appended.
		String[] attributes = columnName.split(QN_NAME_SEPARATOR);
		String attribute = attributes.length > 1 ? attributes[1] : null;
		boolean found=false; int index=-1;
		List<CoupledNuclearSpinAMType> isQns = getIS();
		CoupledNuclearSpinAMType is = new CoupledNuclearSpinAMType();
		is.setValue(Double.valueOf(value));
		is.setId(attribute);
		for (int i = 0; i<isQns.size();i++){
			if (isQns.get(i).getId().equals(is.getId())){
				found = true;
				index = i;
				break;
			}
		}
		if(found)isQns.set(index, is);
		else isQns.add(is);
	}
	protected abstract List<CoupledNuclearSpinAMType> getIS();

}
