/*
 * Holds a list of MainIndexDeptBean entries and builds a fixed list of four feature entries. Each
 * bean carries an id, a name and either a remote icon URL or a drawable resource id, depending on
 * which constructor made it. The other icon field keeps its default.
 */
package com.norvavel.coolbeemodel.main.module;

import java.util.ArrayList;
import java.util.List;

public class MainIndexDeptList {

    /**
     * Null until setList is called.
     */
    private List<MainIndexDeptBean> list;

    public List<MainIndexDeptBean> getList() {
        return list;
    }

    public void setList(List<MainIndexDeptBean> list) {
        this.list = list;
    }

    /**
     * 功能
     */
    public static List<MainIndexDeptBean> getIconList() {
        // A new ArrayList is built on each call, so callers may change it without affecting later
        // calls; the ids equal the list positions 0 to 3.
        List<MainIndexDeptBean> list = new ArrayList<>();
        list.add(new MainIndexDeptBean(0, "支付碼", "https://img.sample-vendor.example/group1/M00/00/A4/Coc6wV-opYWAILOKAACJTeJd3SQ067.png"));
        list.add(new MainIndexDeptBean(1, "充值", "https://img.sample-vendor.example/group1/M00/00/A6/Coc6wV-smKyAPjmEAABJQvmnVAQ860.png"));
        list.add(new MainIndexDeptBean(2, "收款碼", "https://img.sample-vendor.example/group1/M00/00/A7/Coc6wV-s9VGAfpc1AAGRKtCU5OY790.png"));
        list.add(new MainIndexDeptBean(3, "轉賬", "https://img.sample-vendor.example/group1/M00/00/A7/Coc6wV-s9VGAfpc1AAGRKtCU5OY790.png"));
        return list;
    }


    public static class MainIndexDeptBean {
        private int id;
        private String name;
        private String icon;
        private int drawableIcon;

        /**
         * Leaves name and icon null and drawableIcon 0, which Android never uses as a valid
         * resource id.
         */
        public MainIndexDeptBean(int id) {
            this.id = id;
        }


        /**
         * Sets the remote icon URL; drawableIcon stays 0.
         */
        public MainIndexDeptBean(int id, String name, String icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        /**
         * Sets a drawable resource id; icon stays null.
         */
        public MainIndexDeptBean(int id, String name, int image) {
            this.id = id;
            this.name = name;
            this.drawableIcon = image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getDrawableIcon() {
            return drawableIcon;
        }

        public void setDrawableIcon(int drawableIcon) {
            this.drawableIcon = drawableIcon;
        }
    }


}
