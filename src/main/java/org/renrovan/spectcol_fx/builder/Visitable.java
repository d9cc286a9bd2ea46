package org.renrovan.spectcol_fx.builder;

/***
 * This interface is to act as a contract between concrete
 * visitable entities: i.e. the entities which the visitor may visit.
 * 
 */
public interface Visitable {
	/**
	 * Implementations pass themselves to the matching buildElement overload of the visitor.
	 */
	public abstract void accept(Visitor visitor);
}
