/*
 * Serializable pair of an integer floor type and an untyped payload.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class HomeFloorBean implements Serializable {

    public int floorType;
   public Object data;

}
