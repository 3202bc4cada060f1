/*
 * Carries data for one item: text fields for a menu and a video, an optional MenuBean and
 * VideoInfoBean, an int icon id and a Type value. Every field starts at its default and changes
 * only through its own setter, so a caller fills just the fields its item needs. Fields are
 * declared in several places in the class, but all are plain instance fields with matching
 * accessors.
 */
package com.selsavo.vspeed.entity;

import com.selsavo.vspeed.bean.MenuBean;
import com.selsavo.vspeed.bean.VideoInfoBean;

public class HomeData {
    private String menuNameId;
    private String videoName;
    private String packageAdd;
    private String vedioPath;

    public MenuBean getMenuBean() {
        return menuBean;
    }

    /**
     * Stores the reference passed in, so later changes to that same MenuBean object show through
     * getMenuBean.
     */
    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }

    private MenuBean menuBean;

    public VideoInfoBean getVideoInfoBean() {
        return videoInfoBean;
    }

    public void setVideoInfoBean(VideoInfoBean videoInfoBean) {
        this.videoInfoBean = videoInfoBean;
    }

    private VideoInfoBean videoInfoBean;

    public String getMenuNameId() {
        return menuNameId;
    }

    public void setMenuNameId(String menuNameId) {
        this.menuNameId = menuNameId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getPackageAdd() {
        return packageAdd;
    }

    public void setPackageAdd(String packageAdd) {
        this.packageAdd = packageAdd;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }

    /**
     * Null on a new instance, so code branching on it must handle an item whose type was never
     * set.
     */
    private Type type;
    /**
     * An int, so it reads 0 rather than null when never set.
     */
    private int menuIconId;

    public HomeData() {

    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getMenuIconId() {
        return menuIconId;
    }

    public void setMenuIconId(int menuIconId) {
        this.menuIconId = menuIconId;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    private String menuIcon;
    private String menuName;

    public enum Type {
        TypeOne,
        TypeTwo,
        TypeThree
    }


}
