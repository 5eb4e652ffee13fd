package com.galnevel.sections.catalognew.entity.cataloghelper;

import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.entity.L1Menu;

import java.util.HashSet;
import java.util.Set;

/**
 * Filter settings for a menu refresh. All setters except setTags return this, so calls can be
 * chained.
 */
public class MenuUpdateParams {

    private String isVeg = "-1";

    private CatalogController.ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu = CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT;

    /**
     * Starts as an empty L1Menu rather than null.
     */
    private L1Menu l1Menu = new L1Menu();

    private String searchTerms = "";

    /**
     * Starts empty. getTags returns this same set, so changes made by callers affect this object.
     * setTags stores the given set without copying it.
     */
    private Set<String> tags = new HashSet<String>();

    /**
     * Gets the is veg.
     *
     * @return the is veg
     */
    public String getIsVeg() {

        return isVeg;
    }

    /**
     * Gets the items type to be displayed in menu.
     *
     * @return the items type to be displayed in menu
     */
    public CatalogController.ItemsTypeToBeDisplayedInMenu getItemsTypeToBeDisplayedInMenu() {

        return itemsTypeToBeDisplayedInMenu;
    }

    /**
     * Gets the l1 menu.
     *
     * @return the l1 menu
     */
    public L1Menu getL1Menu() {

        return l1Menu;
    }

    /**
     * Gets the search terms.
     *
     * @return the search terms
     */
    public String getSearchTerms() {

        return searchTerms;
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * Sets the is veg.
     *
     * @param isVeg
     *            the is veg
     * @return the menu update params
     */
    public MenuUpdateParams setIsVeg(String isVeg) {
        this.isVeg = isVeg;
        return this;
    }

    /**
     * Sets the items type to be displayed in menu.
     *
     * @param itemsTypeToBeDisplayedInMenu
     *            the items type to be displayed in menu
     * @return the menu update params
     */
    public MenuUpdateParams setItemsTypeToBeDisplayedInMenu(
            CatalogController.ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        this.itemsTypeToBeDisplayedInMenu = itemsTypeToBeDisplayedInMenu;
        return this;
    }

    /**
     * Sets the l1 menu.
     *
     * @param l1Menu
     *            the l1 menu
     * @return the menu update params
     */
    public MenuUpdateParams setL1Menu(L1Menu l1Menu) {
        this.l1Menu = l1Menu;
        return this;
    }

    /**
     * Sets the search terms.
     *
     * @param searchTerms
     *            the search terms
     * @return the menu update params
     */
    public MenuUpdateParams setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a chain.
     */
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

}
