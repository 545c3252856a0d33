/*
 * Every other class shown extends this one, inheriting the public error and err_msg fields and the
 * Serializable marker.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	public int error;
	public String err_msg;

}
