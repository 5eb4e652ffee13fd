/*
 * Carries the naming details of one app tab as plain Strings: ids linking the app tab to a tab and
 * to the app, a custom name, the tab name, and model and page names. It is a simple mutable bean
 * with no logic, parcelling or validation. Each getter returns what its setter stored, or null if
 * nothing was set.
 */
package com.galnevel.datamodel.entities;

public class PreviewPushAppsTabData {
    /**
     * appTab_id, appTab_tab_id and tab_id are three separate fields, and setting one never updates
     * another.
     */
    private String appTab_id;
    private String appTab_tab_id;
    private String mobapp_id;
    private String tabCustomName;

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    private String tab_id;
    /**
     * modelName and pageTabName share one declaration, and each has its own accessor pair at the
     * end of the class.
     */
    private String modelName,pageTabName;
    private String tabName;

    public String getAppTab_id() {
        return appTab_id;
    }

    public void setAppTab_id(String appTab_id) {
        this.appTab_id = appTab_id;
    }

    public String getAppTab_tab_id() {
        return appTab_tab_id;
    }

    public void setAppTab_tab_id(String appTab_tab_id) {
        this.appTab_tab_id = appTab_tab_id;
    }

    public String getMobapp_id() {
        return mobapp_id;
    }

    public void setMobapp_id(String mobapp_id) {
        this.mobapp_id = mobapp_id;
    }

    public String getTabCustomName() {
        return tabCustomName;
    }

    public void setTabCustomName(String tabCustomName) {
        this.tabCustomName = tabCustomName;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPageTabName() {
        return pageTabName;
    }

    public void setPageTabName(String pageTabName) {
        this.pageTabName = pageTabName;
    }
}
