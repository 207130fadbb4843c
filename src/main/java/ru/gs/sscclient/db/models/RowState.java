/*
 * Row states, each with a fixed integer index that stands for it in storage; valueOf(int) maps the
 * integer back to its constant.
 */
package ru.gs.sscclient.db.models;

public enum RowState {
	NORMAL(0),
	NEED_SEND(1),
	NEED_DELETE(2);

	private final int index;

	RowState(final int state) {
		this.index = state;
	}

	public int getIndex() {
		return index;
	}
	
	/**
	 * Scans the three constants in order; an unknown value such as 3 returns null rather than
	 * throwing.
	 */
	public static RowState valueOf(int value) {
		for(RowState state : RowState.values()){
			if(state.index == value){
				return state;
			}
		}
		return null;
	}
}
