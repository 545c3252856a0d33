/*
 * Holds one node of a tree of filter options: an id, a pcode, display text and a check flag, with
 * child nodes of the same type nested in its children list.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterData implements Serializable, Cloneable {
	private String id;
	private String pcode;
	private String text;
	private ArrayList<FilterData> children;
	public boolean isCheck;
	
	/**
	 * super.clone() makes a shallow copy, so the copy shares this node's children list object
	 * rather than getting its own.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public ArrayList<FilterData> getChildren() {
		return children;
	}

	public String getId() {
		return id;
	}

	public String getPcode() {
		return pcode;
	}

	public String getText() {
		return text;
	}

	public void setChildren(ArrayList<FilterData> children) {
		this.children = children;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public void setText(String text) {
		this.text = text;
	}

}
