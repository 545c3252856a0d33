/*
 * Exposes a public ArrayList of FilterData, not TypeBean, under result, null until assigned.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class TypeResult extends BaseBean {
    public ArrayList<FilterData> result;
}
