package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

/**
 * A lucky draw (nine-square pan or turntable): its prize names by cell, the draws left today and,
 * after a draw, the cell the server chose and the award paid.
 */
public class DrawEntity {
    public int index;
    public int left;
    public ArrayList<String> prizes;
    public AwardEntity award;
    public ArrayList<ThreeMaoEntity.ActEntity> icon_acts;
    public ArrayList<ThreeMaoEntity.ActEntity> banner_acts;
}
