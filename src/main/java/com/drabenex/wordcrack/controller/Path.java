/*
 * Ordered list of tile positions with two membership checks. contains(Tile) looks for a tile's
 * position in the list. contains(Object) accepts only another Path and compares the two paths
 * element by element over the shorter length.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.model.Tile;

import java.util.ArrayList;

public class Path extends ArrayList<Integer> {

	private static final long serialVersionUID = -4380018230069973918L;

	public Path() {
		super();
	}

	public Path(int i) {
		super(i);
	}

	/**
	 * Linear scan comparing the tile's position with each stored index.
	 */
	public boolean contains(Tile t) {

		for (int i : this) {
			if (t.getPosition() == i)
				return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// For positions 3 and 7 this gives "[3 - 7 - ]", with a trailing separator.
		StringBuffer buffer = new StringBuffer("[");

		for (int i : this) {
			buffer.append(i);
			buffer.append(" - ");
		}

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Null and non-Path arguments, including a single Integer, give false. For a Path it returns
	 * false at the first index where the elements differ (compared with !=), so [1,2] against
	 * [1,2,5] gives true. An empty path on either side also gives true.
	 */
	@Override
	public boolean contains(Object o) {
		if (o == null) {
			return false;
		}

		if (o instanceof Path) {
			for (int i = 0; i < this.size() && i < ((Path) o).size(); i++) {
				if (this.get(i) != ((Path) o).get(i)) {
					return false;
				}
			}
			return true;

		} else {
			return false;
		}
	}
}
