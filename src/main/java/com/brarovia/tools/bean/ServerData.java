/*
 * Serializable holder of a name, two URLs and a check flag; toString prints only the name and
 * devUrl, on two lines.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;

public class ServerData implements Serializable{

    public String name;
    public String devUrl;
    
    public String wstUrl;
    
    public boolean isCheck;
    
    @Override
    public String toString() {
        return name+":\nbaseUrl="+devUrl;
    }
}
