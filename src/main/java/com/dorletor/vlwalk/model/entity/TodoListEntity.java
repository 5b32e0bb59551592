/*
 * Groups task entries into named lists, each an ArrayList of TargetEntity. Gson fills the fields
 * by name, and newTask is bound to the key "new" because new is a Java keyword. Only six lists
 * have getters; valuable, target and hot are read directly.
 */
package com.dorletor.vlwalk.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TodoListEntity {

    public ArrayList<TargetEntity> daily;
    @SerializedName("new")
    public ArrayList<TargetEntity> newTask;

    public ArrayList<TargetEntity> task;
    public ArrayList<TargetEntity> valuable;
    public ArrayList<TargetEntity> target;

    public ArrayList<TargetEntity> banner;
    public ArrayList<TargetEntity> hot;
    public ArrayList<TargetEntity> main;
    public ArrayList<TargetEntity> play;

    public ArrayList<TargetEntity> getBanner() {
        return banner;
    }

    public ArrayList<TargetEntity> getDaily() {
        return daily;
    }

    public ArrayList<TargetEntity> getMain() {
        return main;
    }

    public ArrayList<TargetEntity> getNewTask() {
        return newTask;
    }

    public ArrayList<TargetEntity> getPlay() {
        return play;
    }

    public ArrayList<TargetEntity> getTask() {
        return task;
    }
}
