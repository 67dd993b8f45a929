/*
 * Pairs a type code with two entry lists, one from the ancient-script column and one from the
 * traditional-character column, so a single row type can carry either kind. The class does not
 * check that type and the filled list agree, so whoever sets type must also fill the matching
 * list.
 */
package com.soldedor.android.classical.dao.model;

import java.util.List;

/**
 * The content of one learning-column row of the character-source dictionary: the
 * ancient-script entries (type 1) or the traditional-character entries (type 0).
 */
public class LearnContentForHzyl {

    /**
     * Defaults to 0, which per the class comment selects the traditional list, so a row whose type
     * was never set reads as traditional.
     */
    private int type;
    private List<LearnInfoForAncient.ItemsBeanX.ItemsBean> itemsAncient;
    private List<LearnInfoForTraditional.ItemsBeanX.ItemsBean> itemsTraditional;

    public LearnContentForHzyl() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LearnInfoForAncient.ItemsBeanX.ItemsBean> getItemsAncient() {
        return itemsAncient;
    }

    public void setItemsAncient(List<LearnInfoForAncient.ItemsBeanX.ItemsBean> itemsAncient) {
        this.itemsAncient = itemsAncient;
    }

    public List<LearnInfoForTraditional.ItemsBeanX.ItemsBean> getItemsTraditional() {
        return itemsTraditional;
    }

    public void setItemsTraditional(List<LearnInfoForTraditional.ItemsBeanX.ItemsBean> itemsTraditional) {
        this.itemsTraditional = itemsTraditional;
    }
}
