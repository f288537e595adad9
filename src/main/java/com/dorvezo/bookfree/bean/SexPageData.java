/*
 * Plain holder for four lists: modules of ChoiceModulesInfo, plus three of ChoiceInfo, one of
 * which is grouped.
 */
package com.dorvezo.bookfree.bean;

import java.util.ArrayList;

public class SexPageData {
    private ArrayList<ChoiceModulesInfo> modules;
    /**
     * Nested list in which each inner ArrayList is a separate group of ChoiceInfo, so callers
     * index it twice; for example, getRank().get(0).get(2) is the third item of the first group.
     */
    private ArrayList<ArrayList<ChoiceInfo>> rank;
    private ArrayList<ChoiceInfo> latest;
    private ArrayList<ChoiceInfo> update;

    public ArrayList<ChoiceModulesInfo> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ChoiceModulesInfo> modules) {
        this.modules = modules;
    }

    public ArrayList<ArrayList<ChoiceInfo>> getRank() {
        return rank;
    }

    public void setRank(ArrayList<ArrayList<ChoiceInfo>> rank) {
        this.rank = rank;
    }

    public ArrayList<ChoiceInfo> getLatest() {
        return latest;
    }

    public void setLatest(ArrayList<ChoiceInfo> latest) {
        this.latest = latest;
    }

    public ArrayList<ChoiceInfo> getUpdate() {
        return update;
    }

    public void setUpdate(ArrayList<ChoiceInfo> update) {
        this.update = update;
    }
}
