/*
 * Holds four lists side by side, one each of Banerlist, PopularCourseiLst, Courselist and
 * SpecialList, with no logic beyond getting and setting them. The lists are stored by reference as
 * given, so a caller that later changes a list it passed in also changes what the getters return.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

public class QueryDataTSBean {

    private List<Banerlist> banerlist;

    private List<PopularCourseiLst> popularcourselist;

    private List<Courselist> courselist;

    private List<SpecialList> speciallist;

    /**
     * Leaves all four lists null until their setters run, so readers must handle null.
     */
    public QueryDataTSBean() {
    }

    /**
     * Takes the lists in field order and checks nothing, so a null argument stays null.
     */
    public QueryDataTSBean(List<Banerlist> banerlist, List<PopularCourseiLst> popularcourselist, List<Courselist> courselist, List<SpecialList> speciallist) {
        this.banerlist = banerlist;
        this.popularcourselist = popularcourselist;
        this.courselist = courselist;
        this.speciallist = speciallist;
    }

    public List<Banerlist> getBanerlist() {
        return banerlist;
    }

    public void setBanerlist(List<Banerlist> banerlist) {
        this.banerlist = banerlist;
    }

    public List<PopularCourseiLst> getPopularcourselist() {
        return popularcourselist;
    }

    public void setPopularcourselist(List<PopularCourseiLst> popularcourselist) {
        this.popularcourselist = popularcourselist;
    }

    public List<Courselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<Courselist> courselist) {
        this.courselist = courselist;
    }

    public List<SpecialList> getSpeciallist() {
        return speciallist;
    }

    public void setSpeciallist(List<SpecialList> speciallist) {
        this.speciallist = speciallist;
    }
}
