/*
 * Supplies data for the discovery screens. It builds a learning-column list that depends on which
 * dictionary the app is configured as and caches it in a static field. Other helpers reshape
 * grouped learning models into a flat list, or into parallel lists of group letters and child
 * lists. The cache is rebuilt only when null or empty, so once filled it ignores later changes of
 * dictionary id. getLearnInfoGroupList also changes the model passed to it.
 */
package com.soldedor.android.classical.discovery;

import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.discovery.entity.Learncolumn;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryData {

    public static List<EduProducts.ItemsBean> mEduProductsList = null;
    /**
     * Cache behind getLearncolumn; public and static, so any code can replace or clear it, and
     * clearing forces a rebuild.
     */
    public static List<Learncolumn> mLearncolumnList = null;

    public DiscoveryData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<Learncolumn> getLearncolumn() {
        // An empty list counts as unbuilt. For a dictionary id matching none of the three
        // branches, the list stays empty, so every call allocates and returns a new empty list.
        if (mLearncolumnList == null || mLearncolumnList.isEmpty()) {
            mLearncolumnList = new ArrayList<>();
            // Builds six columns whose types run 0, 1, 2, 0, 1, 2, so type repeats and does not
            // identify a column.
            if (ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()) {
                Learncolumn xzs = new Learncolumn();
                xzs.setIconResId(R.drawable.dict_icon_discovery_small_knowledge);
                xzs.setTitleResId(R.string.dict_discovery_learn_column_xzs);
                xzs.setType(0);
                mLearncolumnList.add(xzs);

                Learncolumn zl = new Learncolumn();
                zl.setIconResId(R.drawable.dict_icon_discovery_word);
                zl.setTitleResId(R.string.dict_discovery_learn_column_zl);
                zl.setType(1);
                mLearncolumnList.add(zl);

                Learncolumn bx = new Learncolumn();
                bx.setIconResId(R.drawable.dict_icon_discovery_discrimination);
                bx.setTitleResId(R.string.dict_discovery_learn_column_bx);
                bx.setType(2);
                mLearncolumnList.add(bx);

                Learncolumn zy = new Learncolumn();
                zy.setIconResId(R.drawable.dict_icon_discovery_be_careful);
                zy.setTitleResId(R.string.dict_discovery_learn_column_zy);
                zy.setType(0);
                mLearncolumnList.add(zy);

                Learncolumn xjz = new Learncolumn();
                xjz.setIconResId(R.drawable.dict_icon_discovery_similar_words);
                xjz.setTitleResId(R.string.dict_discovery_learn_column_xjz);
                xjz.setType(1);
                mLearncolumnList.add(xjz);


                Learncolumn ycbs = new Learncolumn();
                ycbs.setIconResId(R.drawable.dict_icon_discovery_stroke_prone);
                ycbs.setTitleResId(R.string.dict_discovery_learn_column_ycbs);
                ycbs.setType(2);
                mLearncolumnList.add(ycbs);


            } else if (ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {  // 新小学生词典

                // This dictionary gets two columns, with types 0 and 1.
                Learncolumn bx = new Learncolumn();
                bx.setIconResId(R.drawable.dict_icon_discovery_discrimination);
                bx.setTitleResId(R.string.dict_discovery_learn_column_bx);
                bx.setType(0);
                mLearncolumnList.add(bx);

                Learncolumn zy = new Learncolumn();
                zy.setIconResId(R.drawable.dict_icon_discovery_be_careful);
                zy.setTitleResId(R.string.dict_discovery_learn_column_zy);
                zy.setType(1);
                mLearncolumnList.add(zy);

            } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) { //汉字源流字典
                // This dictionary gets four columns, with types 0, 1, 2 and then 0 again.
                Learncolumn gwzyb = new Learncolumn();
                gwzyb.setIconResId(R.drawable.dict_icon_discovery_ancient_write);
                gwzyb.setTitleResId(R.string.dict_discovery_learn_column_gwzyb);
                gwzyb.setType(0);
                mLearncolumnList.add(gwzyb);

                Learncolumn bx = new Learncolumn();
                bx.setIconResId(R.drawable.dict_icon_discovery_discrimination);
                bx.setTitleResId(R.string.dict_discovery_learn_column_bx);
                bx.setType(1);
                mLearncolumnList.add(bx);

                Learncolumn zy = new Learncolumn();
                zy.setIconResId(R.drawable.dict_icon_discovery_be_careful);
                zy.setTitleResId(R.string.dict_discovery_learn_column_zy);
                zy.setType(2);
                mLearncolumnList.add(zy);

                Learncolumn jftz = new Learncolumn();
                jftz.setIconResId(R.drawable.dict_icon_discovery_source_word);
                jftz.setTitleResId(R.string.dict_discovery_learn_column_jftz);
                jftz.setType(0);
                mLearncolumnList.add(jftz);
            }
        }

        // Returns the cached instance itself, so callers that add or remove entries change what
        // later calls see.
        return mLearncolumnList;
    }

    /**
     * 把分组数据展开成一个列表，每组前插入一个只带字母的标题项
     */
    public static List<LearnInfoForGroup.ItemsBeanX.ItemsBean> getLearnInfoGroupList(List<LearnInfoForGroup.ItemsBeanX> learnInfo) {
        // The input must be non-null and each group's item list non-null and mutable. An empty
        // input gives an empty result.
        List<LearnInfoForGroup.ItemsBeanX.ItemsBean> learnInfoGroupList = new ArrayList<>();
        for (int i = 0; i < learnInfo.size(); i++) {
            LearnInfoForGroup.ItemsBeanX itemsBeanX = learnInfo.get(i);

            LearnInfoForGroup.ItemsBeanX.ItemsBean itemsBean = new LearnInfoForGroup.ItemsBeanX.ItemsBean();
            itemsBean.setLetter(itemsBeanX.getLetter());

            // Inserts the header into the group's own list, so the input is changed and calling
            // this twice on the same data adds a second header to each group. Example: groups A
            // with [a1, a2] and B with [b1] give [A header, a1, a2, B header, b1], five entries.
            itemsBeanX.getItems().add(0, itemsBean);
            for (int j = 0; j < itemsBeanX.getItems().size(); j++) {
                learnInfoGroupList.add(itemsBeanX.getItems().get(j));
            }

        }
        return learnInfoGroupList;
    }

    /**
     * Letters come out in group order, so index i here matches the i-th list from
     * getChildListForTraditional.
     */
    public static List<String> getGroupListForTraditional(LearnInfoForTraditional learnInfo) {
        List<String> groupList = new ArrayList<>();
        for (LearnInfoForTraditional.ItemsBeanX itemsBeanX : learnInfo.getItems()) {
            groupList.add(itemsBeanX.getLetter());
        }
        return groupList;
    }

    public static List<List<LearnInfoForAncient.ItemsBeanX.ItemsBean>> getChildListForAncient(LearnInfoForAncient learnInfo) {
        List<List<LearnInfoForAncient.ItemsBeanX.ItemsBean>> childList = new ArrayList<>();
        for (LearnInfoForAncient.ItemsBeanX itemsBeanX : learnInfo.getItems()) {
            // Adds each group's own list, not a copy, so changes through the result show up in the
            // model.
            childList.add(itemsBeanX.getItems());
        }
        return childList;
    }

    public static List<List<LearnInfoForTraditional.ItemsBeanX.ItemsBean>> getChildListForTraditional(LearnInfoForTraditional learnInfo) {
        List<List<LearnInfoForTraditional.ItemsBeanX.ItemsBean>> childList = new ArrayList<>();
        for (LearnInfoForTraditional.ItemsBeanX itemsBeanX : learnInfo.getItems()) {
            childList.add(itemsBeanX.getItems());
        }
        return childList;
    }


    /**
     * Same order as getChildListForAncient, so group i pairs with child list i.
     */
    public static List<String> getGroupListForAncient(LearnInfoForAncient learnInfo) {
        List<String> groupList = new ArrayList<>();
        for (LearnInfoForAncient.ItemsBeanX itemsBeanX : learnInfo.getItems()) {
            groupList.add(itemsBeanX.getLetter());
        }
        return groupList;
    }
}
