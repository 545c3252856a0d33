/*
 * Holds a public, mutable list of AppSyncCount entries in result, with no accessors.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class AppSync extends BaseBean {
    public ArrayList<AppSyncCount> result;

}
