package org.renrovan.spectcol_fx.builder;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;

/***
 * This builder coordinates the logic within the builder class.
 * This class stores {@code MoleculeType} species
 * to be parsed in the {@class ImplVisitor}
 * class.
 * 
 */
public class MoleculeTypeBuilder extends SpeciesTypeBuilder<MoleculeType>
		implements Visitable {

	/**
	 * Null when the two-argument constructor is used.
	 */
	private NuclearSpinIsomer spin;
	
	public MoleculeTypeBuilder(MoleculeType species, String source, NuclearSpinIsomer spin) {
		super(species, source);
		this.spin = spin;
	}

	public MoleculeTypeBuilder(MoleculeType species, String source) {
		super(species, source);
	}
	
	/**
	 * Calls the visitor's buildElement overload for molecules.
	 */
	@Override
	public void accept(Visitor v) {
		v.buildElement(this);
	}
	
	public NuclearSpinIsomer getSpin() {
		return spin;
	}
	
	/**
	 * Returns molecule nuclear spin isomer type if a molecular species has one 
	 * nuclear spin type inside it. Otherwise returns null.
	 * @param species
	 * @return nuclear spin isomer or null
	 */
	public NuclearSpinIsomer getNuclearSpin(MoleculeType species) {
		List<MolecularStateType> states = species.getMolecularStates();
		NuclearSpinIsomer nuclearSpinName = null;
		
		// An empty state list gives null.
		if (!states.isEmpty()) {
			nuclearSpinName = checkMultipleSpin(states);
		}
			return nuclearSpinName;
	}
	
	
	/**
	 * Only returns a nuclear spin isomer type when there is only one nuclear spin isomer
	 * within a molecular species. If there are several nuclear spin isomer types,
	 * it returns null
	 * 
	 * @param states
	 * @return nuclear spin isome name or null if several nuclear spin type exists
	 */
	private NuclearSpinIsomer checkMultipleSpin(List<MolecularStateType> states) {
		List<String> groupBySpin =  new ArrayList<String>();

		/*
		 * check if exist only one spin type in the list; otherwise 
		 * the species has more than one nuclear spin
		 */
		for (MolecularStateType curState : states) {

			// Auxiliary states do not count towards the spin check.
			if (curState.isAuxillary()) {
				continue;
			}

			if (curState.getMolecularStateCharacterisation() != null && 
							curState.getMolecularStateCharacterisation().getNuclearSpinIsomer() != null) {
				
				String nuclearType = curState.getMolecularStateCharacterisation().getNuclearSpinIsomer().getName();
				if (nuclearType != null) {
					groupBySpin.add(nuclearType);
				}
			}
		}
		
	
		// Names are compared case-sensitively but mapped upper-cased. ["ortho","ortho"] gives
		// ORTHO, while ["ortho","para"] or ["ortho","Ortho"] gives null. valueOf throws
		// IllegalArgumentException when no constant matches.
		if (!groupBySpin.isEmpty() && groupBySpin.stream().distinct().count() <= 1) {
			return NuclearSpinIsomer.valueOf(groupBySpin.get(0).toUpperCase());
		}
		
		
		return null;
	}
}// end MoleculeTypeBuilder
