package com.fenlarel.crosshair.model;

/**
 * One grid item: the crosshair's drawable resource id and the name logged when it is selected.
 */
public final class Crosshair {
	private final int imageRes;
	private final String name;

	public Crosshair(int imageRes, String name) {
		this.imageRes = imageRes;
		this.name = name;
	}

	public final int getImageRes() {
		return this.imageRes;
	}

	public final String getName() {
		return this.name;
	}
}
