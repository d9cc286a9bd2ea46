/*
 * Keeps one process-wide holder for the transition, collision and scaled-collision table
 * controllers. Other code registers them through the setters, then asks canGroupTable whether
 * grouping is possible and fetches rows, optionally filtered by InChIKey. The data getters read
 * the registered controllers directly, so the matching setter has to run first.
 */
package org.renrovan.spectcol_fx.controller.processes;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.ScaledCollisionTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.collision.ScaledCollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionTableController;

public class GroupManager {

	/**
	 * Each field is null until its setter runs and then holds the last controller passed in.
	 */
	private TransitionTableController transition;
	private CollisionTableController collision;
	private ScaledCollisionTableController scaledCollision;

	// Private constructor to make it SINGLETON
	private GroupManager() {}

	// SINGLETON
	private static class GroupManagerHolder {
		private static final GroupManager instance = new GroupManager();
	}

	public static GroupManager getInstance() {
		return GroupManagerHolder.instance;
	}

	/**
	 * True only when transition rows exist and at least one collision table has rows. Example:
	 * transition 5 rows, collision empty, scaled 3 rows gives true; transition empty gives false
	 * whatever the others hold.
	 */
	public boolean canGroupTable() {
		if ((this.transition != null) && (!this.transition.getTableData().isEmpty())) {
			if (((this.collision != null) && (!this.collision.getTableData().isEmpty()))
					|| ((this.scaledCollision != null) && (!this.scaledCollision.getTableData().isEmpty()))) {
				return true;
			}
		}

		return false;
	}

	public void setTransition(TransitionTableController trans) {
		this.transition = trans;
	}

	public void setCollision(CollisionTableController col) {
		this.collision = col;
	}

	public void setScaledCol(ScaledCollisionTableController scal) {
		this.scaledCollision = scal;
	}

	public TransitionTableController getTransition() {
		return this.transition;
	}

	public CollisionTableController getCollision() {
		return this.collision;
	}

	public ScaledCollisionTableController getScaledCollision() {
		return this.scaledCollision;
	}

	/**
	 * An empty key returns the controller's own list unfiltered; otherwise it keeps rows whose
	 * element InChIKey matches exactly. A transition controller must be set, and a null key
	 * throws.
	 */
	public List<TransitionTable> getTransData(String inchikey){
		List<TransitionTable> result = new ArrayList<>();
		if(!inchikey.isEmpty()) {
			for(TransitionTable trans: this.transition.getTableData()) {
				if(trans.getElement().getInChIKey().equals(inchikey)) {
					result.add(trans);
				}
			}
			return result;
		}else {
			return this.transition.getTableData();
		}

	}

	/**
	 * Filters on the first reactant. An empty reactant list throws. Requires a collision
	 * controller.
	 */
	public List<CollisionTable> getColData(String inchikey){
		List<CollisionTable> result = new ArrayList<>();
		if(!inchikey.isEmpty()) {
			for(CollisionTable col: this.collision.getTableData()) {
				if(col.getReactants().get(0).getInChIKey().equals(inchikey)) {
					result.add(col);
				}
			}
			return result;
		}else {
			return this.collision.getTableData();
		}

	}

	/**
	 * Unlike the other two getters, it tolerates a missing scaled controller and then returns an
	 * empty list.
	 */
	public List<ScaledCollisionTable> getScalColData(String inchikey){
		List<ScaledCollisionTable> result = new ArrayList<>();

		if(this.scaledCollision!=null) {
			if(!inchikey.isEmpty()) {
				for(ScaledCollisionTable scalCol: this.scaledCollision.getTableData()) {
					if(scalCol.getReactants().get(0).getInChIKey().equals(inchikey)) {
						result.add(scalCol);
					}
				}
				return result;
			}else {
				return this.scaledCollision.getTableData();
			}
		}

		// Reached only when no scaled collision controller is set.
		return result;
	}

}
