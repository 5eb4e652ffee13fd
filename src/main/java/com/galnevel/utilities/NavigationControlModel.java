/*
 * Carries navigation-bar settings (back button, menu, top-bar visibility and message) as a fluent
 * builder whose setters return this for chaining. Each value has a paired check flag that its
 * setter turns on, so a reader can tell an explicit setting from the default. useThis is a
 * separate switch, false by default.
 */
package com.galnevel.utilities;

public class NavigationControlModel {

    private boolean showBackButton = false;
    private boolean showMenu = true;
    private String topBarMessage = "";
    private boolean showTopBar = true;

    /**
     * Example: new NavigationControlModel().setShowMenu(false) gives isShowMenu false,
     * isCheckShowMenu true, isCheckShowBackButton still false. checkShowTopBar alone starts true,
     * so the top bar counts as set without a call.
     */
    private boolean checkShowBackButton = false;
    private boolean checkShowMenu = false;
    private boolean checktopBarMessage = false;
    private boolean checkShowTopBar = true;

    private boolean useThis;

    public boolean isShowTopBar() {
        return showTopBar;
    }

    /**
     * Changes only the flag, not showTopBar; passing false makes the top-bar value read as unset
     * while keeping it.
     */
    public NavigationControlModel setCheckShowTopBar(boolean checkShowTopBar) {
        this.checkShowTopBar = checkShowTopBar;
        return this;
    }

    public NavigationControlModel setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        this.checkShowTopBar = true;
        return this;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public NavigationControlModel setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
        this.checkShowBackButton = true;
        return this;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public NavigationControlModel setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        this.checkShowMenu = true;
        return this;
    }

    public String getTopBarMessage() {
        return topBarMessage;
    }

    public NavigationControlModel setTopBarMessage(String topBarMessage) {
        this.topBarMessage = topBarMessage;
        this.checktopBarMessage = true;
        return this;
    }

    public boolean isCheckShowBackButton() {
        return checkShowBackButton;
    }

    public boolean isCheckShowMenu() {
        return checkShowMenu;
    }

    public boolean isChecktopBarMessage() {
        return checktopBarMessage;
    }

    public boolean isCheckShowTopBar() {
        return checkShowTopBar;
    }

    public boolean doUseThis() {
        return useThis;
    }

    public NavigationControlModel setUseThis(boolean useThis) {
        this.useThis = useThis;
        return this;
    }
}
