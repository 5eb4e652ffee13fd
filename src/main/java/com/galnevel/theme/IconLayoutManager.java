/*
 * Declares the operations a subclass must supply to build a tab icon layout, refresh its data, and
 * select a tab by position, name or id. The private fields below can be reached only from this
 * class's own code, not from subclasses.
 */
package com.galnevel.theme;

import java.util.List;

public abstract class IconLayoutManager {

    private List<TabData> mIconsList;
    private List<Integer> mHiddenTabList;
    private List<Integer> mVisibleTabList;
    private int mCurrentSelectedTabID;
    private int mCurrentSelectedTabPosition;
    private TabData mCurrentSelectedTabData;

    public abstract void createLayout();

    public abstract void updateData();

    public abstract void selectTabByPosition(int position);

    public abstract void selectTabByName(int name);

    public abstract void selectTabByID(int id);

    public abstract void initData();
}
