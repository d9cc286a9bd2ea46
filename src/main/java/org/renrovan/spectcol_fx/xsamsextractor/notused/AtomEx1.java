/*
 * Walks the XSAMS atom hierarchy, from atom to isotope to ion to atomic state and its composition,
 * to collect sources and methods into hash sets. It also searches the species of an XSAMSData for
 * the ion or atom that matches a species ID or a state ID. Collection runs top-down: each getter
 * adds the references of its own level, then merges what a private helper returns for the level
 * below, through the null-skipping add helpers in Utils. The single instance, reached through
 * getInstance, holds no state.
 */
package org.renrovan.spectcol_fx.xsamsextractor.notused;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.spectcol_fx.xsamsextractor.SpeciesInterface;
import org.renrovan.spectcol_fx.xsamsextractor.StateMap;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

public class AtomEx1 implements SpeciesInterface<AtomType> {
	
	/**
	 * The constructor is private; the holder class below creates the only instance when
	 * getInstance first touches it, through JVM class initialisation.
	 */
	private AtomEx1() {
	}
	     
	//Inner class to provide instance of class
	private static class AtomEx1Holder
	{
	        private static final AtomEx1 instance = new AtomEx1();
	}
	 
	public static AtomEx1 getInstance()
	{
	        return AtomEx1Holder.instance;
	}
		

	@Override
	public Collection<SourceType> getSources(Object obj) {
		
		// obj must be an AtomType. A null atom yields null rather than an empty set.
		AtomType atom = (AtomType)obj;
		
		Set<SourceType> sources = null;
		
		if(atom != null){
			sources = new HashSet<>();

			//Sources at Atom level
			sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(atom.getSourceReves()));
			
			List<IsotopeType> isotopes = atom.getIsotopes();
			// Sources repeated across levels collapse in the HashSet according to SourceType
			// equality.
			for (IsotopeType isotope: isotopes){
				sources = Utils.addAllSourcesIfNotNull(sources, getIsotopeSources(isotope));
			}
			
			return sources;
		}
		return sources;
	}
	
	private Collection<SourceType> getIsotopeSources(IsotopeType isotope){
		
		Set<SourceType> sources = null;
		
		if(isotope != null){
			sources = new HashSet<>();
			
			//Source at Isotope-level
			if(isotope.getIsotopeParameters() != null){
				sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(isotope.getIsotopeParameters().getSourceReves()));
			}

			List<AtomicIonType> ions = isotope.getIons();
			for (AtomicIonType ion: ions){
				sources = Utils.addAllSourcesIfNotNull(sources, getAtomicIonSources(ion));
			}
			
			return sources;
		}
		
		return sources;
	}

	
	private Collection<SourceType> getAtomicIonSources(AtomicIonType ion){
		
		Set<SourceType> sources = null;
		
		if(ion != null){
			sources = new HashSet<>();
			
			//Ion-level
			sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(ion.getSourceReves()));
			
			List<AtomicStateType> states = ion.getAtomicStates();
			// Each state contributes its own references plus those of its atomic composition when
			// one is present.
			for (AtomicStateType state: states){
				//AtomicState-level
				sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(state.getSourceReves()));
				
				if( state.getAtomicComposition() !=null){
					sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(state.getAtomicComposition().getSourceReves()));
				}
			}
			
			return sources;
		}
		
		return sources;
	}


	@Override
	public String getSpeciesComment(Object obj) {
		// Unlike getSources and getMethods, this method takes an ion rather than an atom, and any
		// other type throws ClassCastException.
		AtomicIonType ion = (AtomicIonType)obj;
		
		String comment = null;

		// The comment of the first atomic state takes precedence. A missing or blank one falls
		// back to the ion's own comment, which may itself be null.
		if(ion.getAtomicStates() != null && !ion.getAtomicStates().isEmpty())
			comment = ion.getAtomicStates().get(0).getComments();
		
		if(comment == null || comment.trim().isEmpty()){
			comment = ion.getComments();
		}
		
		return comment;
	}

	@Override
	public Collection<MethodType> getMethods(Object obj) {
		AtomType atom = (AtomType)obj;
		
		Set<MethodType> methods = null;
		
		if(atom != null){
			methods = new HashSet<>();
				
			// Method references hold resolved objects, which are cast to MethodType;
			// addMethodIfNotNull skips a null reference.
			methods = Utils.addMethodIfNotNull(methods, (MethodType) atom.getMethodRef());
						
			List<IsotopeType> isotopes = atom.getIsotopes();
			for (IsotopeType isotope: isotopes){
				methods = Utils.addAllMethodsIfNotNull(methods, getIsotopeMethods(isotope));
			}
			
			return methods;
		}
		return methods;
	}
	
	private Collection<MethodType> getIsotopeMethods(IsotopeType isotope) {
		
		Set<MethodType> methods = null;
		
		if(isotope != null){
			methods = new HashSet<>();
			// An isotope without parameters still contributes the methods of its ions.
			if(isotope.getIsotopeParameters() != null){
				methods = Utils.addMethodIfNotNull(methods, (MethodType) isotope.getIsotopeParameters().getMethodRef());
			}
			
		
			List<AtomicIonType> ions = isotope.getIons();
			for (AtomicIonType ion: ions){
				methods = Utils.addAllMethodsIfNotNull(methods, getAtomicIonMethods(ion));
			}
			
			return methods;
		}
		
		return methods;
	}
	
	
	private Collection<MethodType> getAtomicIonMethods(AtomicIonType ion) {
		
		Set<MethodType> methods = null;
		
		if(ion != null){
			methods = new HashSet<>();
			methods = Utils.addMethodIfNotNull(methods, (MethodType) ion.getMethodRef());
			
			List<AtomicStateType> states = ion.getAtomicStates();
			for (AtomicStateType state: states){
				methods = Utils.addMethodIfNotNull(methods, (MethodType) state.getMethodRef());
				
				if( state.getAtomicComposition() !=null){
					methods = Utils.addMethodIfNotNull(methods, (MethodType) state.getAtomicComposition().getMethodRef());
				}
			}
			return methods;
		}
		
		return methods;
	}
	
	
	/**
	 * Returns the atom whose ions hold a state with the given state's ID, and the state must be an
	 * AtomicStateType. A new StateMap is built for each ion, so the cost grows with the number of
	 * states searched before a match.
	 */
	public Object getSpeciesFromAtomStates(Object state, XSAMSData xsams) {
		
		if(xsams.getSpecies().getAtoms() != null){
			List<AtomType> atomList =  xsams.getSpecies().getAtoms().getAtoms();
			if(atomList != null){
				for(AtomType atom : atomList){	
					List<IsotopeType> isotopes = atom.getIsotopes();
					if(isotopes != null){
						for(IsotopeType isotope : isotopes){
							List<AtomicIonType> ions = isotope.getIons();
							StateMap states;
							if(ions != null){
								for(AtomicIonType ion : ions){
									states = new StateMap(ion.getAtomicStates());
									// The first match in document order wins, and the atom is
									// returned, not the ion.
									if(states.containsKey(((AtomicStateType) state).getStateID()))
										return atom;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Build a new list from the Atom collection without the atoms that don't contain
	 * any ion of the input collection
	 * @param atoms Collection of atoms to filter (left unchanged)
	 * @param newColIons Collection containing all the ions to retain in an Atom collection
	 * @return the filtered list, or null if an argument is null
	 */
	public List<AtomType> retainAtomsForIons(Collection<AtomType> atoms, Collection<AtomicIonType> newColIons){

		List<AtomType> newAtoms = null;

		if(atoms != null
				&& newColIons != null){

			// The copy starts with every atom and loses those with no retained ion, so the input
			// collection is never changed.
			newAtoms = new ArrayList<>();
			newAtoms.addAll(atoms);


			for(AtomType atom : atoms){
				List<IsotopeType> isotopes = atom.getIsotopes();

				List<IsotopeType> newIsotopes = new ArrayList<>();
				// newIsotopes only serves the emptiness test, so the returned atoms still carry
				// all their isotopes and ions. For example, atom A with isotope I1 holding ion X
				// and isotope I2 holding ion Y, filtered by {Y}, drops I1 from the copy but keeps
				// A with both isotopes.
				newIsotopes.addAll(isotopes);

				for(IsotopeType isotope: isotopes){
					List<AtomicIonType> ions = isotope.getIons();

					List<AtomicIonType> newIons = new ArrayList<>();
					newIons.addAll(ions);

					// retainAll compares ions with equals, so retention depends on AtomicIonType
					// equality.
					newIons.retainAll(newColIons);

					// If the isotope doesn't anymore contain an ion of the collection, remove it
					if(newIons.isEmpty()){
						newIsotopes.remove(isotope);
					}
				}

				// If the Atom doesn't anymore contain an ion of the collection, remove it
				if(newIsotopes.isEmpty()){
					// remove drops the first equal atom from the copy.
					newAtoms.remove(atom);
				}
			}

			return newAtoms;
		}

		return newAtoms;
	}
	
	
	/**
	 * Get the Ion having the speciesID associated
	 * @param speciesID
	 * @param xsams
	 * @return
	 */
	@Override
	public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams){
		
		if(xsams != null
				&& speciesID != null){
			if(xsams !=null
					&& xsams.getSpecies() != null
					&& xsams.getSpecies().getAtoms() != null){
				
				List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();
				
				for(AtomType atom: atoms){
					List<IsotopeType> isotopes = atom.getIsotopes();
					for(IsotopeType isotope: isotopes){
						List<AtomicIonType> ions = isotope.getIons();
						for(AtomicIonType ion: ions){
							// The search is linear through every atom, isotope and ion; the first
							// ion whose species ID equals the argument is returned.
							if(ion.getSpeciesID().equals(speciesID))
								return ion;
						}
					}
				}		
			}
		}
		return null;
	}
	
	
	/**
	 * Get the Atom having the Ion speciesID associated 
	 * @param ionSpeciesID
	 * @param xsams
	 * @return
	 */
	public AtomType getAtomFromIonID(String ionSpeciesID, XSAMSData xsams){
		
		if(xsams != null
				&& ionSpeciesID != null){
			if(xsams !=null
					&& xsams.getSpecies() != null
					&& xsams.getSpecies().getAtoms() != null){
				
				List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();
				
				for(AtomType atom: atoms){
					List<IsotopeType> isotopes = atom.getIsotopes();
					for(IsotopeType isotope: isotopes){
						List<AtomicIonType> ions = isotope.getIons();
						for(AtomicIonType ion: ions){
							// The traversal matches getSpeciesFromSpeciesID, but the enclosing
							// atom is returned instead of the ion.
							if(ion.getSpeciesID().equals(ionSpeciesID))
								return atom;
						}
					}
				}		
			}
		}
		return null;
	}
	
	
}
