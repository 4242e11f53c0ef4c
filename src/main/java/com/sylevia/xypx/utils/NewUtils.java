/*
 * Static helpers that turn news category and type ids into display labels and build the icon
 * sections of the news screen. getNewsCategory and getNewsType map string ids to labels; several
 * labels in getNewsType are read from CheckListApi.getCheckListModel() rather than fixed.
 * getNewData picks sections according to that model's list data type. Each section is a
 * NewsChainModel whose icons link to SchemeUtils.NEWS_ACTIVITY with a "type" query matching an id
 * that getNewsType understands. Both lookups switch on the id directly, so a null id throws
 * NullPointerException instead of reaching the default.
 */
package com.sylevia.xypx.utils;

import android.text.TextUtils;

import com.sylevia.xypx.R;
import com.sylevia.xypx.http.CheckListApi;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.model.NewsChainModel;

import java.util.ArrayList;
import java.util.List;

public class NewUtils {

    /**
     * Maps a category id "1" to "16" to its label. Any id outside that set leaves the initial
     * empty string, so callers get "" and never null for unknown ids.
     */
    public static String getNewsCategory(String categoryId) {
        String category = "";
        switch (categoryId) {
            case "1":
                category = "组织架构";
                break;
            case "2":
                category = "政策法规";
                break;
            case "3":
                category = "标准规范";
                break;
            case "4":
                category = "通知公告";
                break;
            case "5":
                category = "工作动态";
                break;
            case "6":
                category = "信用新闻";
                break;
            case "7":
                category = "信用建设";
                break;
            case "8":
                category = "信用研究";
                break;
            case "9":
                category = "联合惩戒备忘录";
                break;
            case "10":
                category = "惩戒动态";
                break;
            case "11":
                category = "联合奖惩案例";
                break;
            case "12":
                category = "信用监管";
                break;
            case "13":
                category = "守信激励与失信惩戒";
                break;
            case "14":
                category = "诚信建设万里行";
                break;
            case "15":
                category = "信易+";
                break;
            case "16":
                category = "信用江西宣传周";
                break;

        }
        return category;
    }

    /**
     * Maps a type id to its label, or "" when the id is not listed. The "union_" ids carry a
     * signed number, where the negative form gives the 惩戒 label and the positive form the 激励
     * label, so "union_-2" and "union_2" differ. Plain ids "1" to "51" are a separate space from
     * the category ids, even where labels repeat.
     */
    public static String getNewsType(String typeId) {
        String category = "";
        switch (typeId) {
            case "union_-20":
                category = "惩戒条目";
                break;
            case "union_20":
                category = "激励条目";
                break;
            case "union_-22":
                category = "惩戒名录";
                break;
            case "union_22":
                category = "激励名录";
                break;
            case "union_-2":
                category = "惩戒案例";
                break;
            case "union_2":
                category = "激励案例";
                break;
            case "1":
                category = "领导小组";
                break;
            case "2":
                category = "信用办";
                break;
            case "3":
                category = "公示文件";
                break;
            case "4":
                category = "信用窗口";
                break;
            case "5":
                // Ids 5 to 10 and 14 to 16 take their label from the model returned by
                // CheckListApi.getCheckListModel() at call time, so the result follows whatever
                // that model currently holds.
                category = CheckListApi.getCheckListModel().getNewsType5();
                break;
            case "6":
                category = CheckListApi.getCheckListModel().getNewsType6();
                break;
            case "7":
                category = CheckListApi.getCheckListModel().getNewsType7();
                break;
            case "8":
                category = CheckListApi.getCheckListModel().getNewsType8();
                break;
            case "9":
                category = CheckListApi.getCheckListModel().getNewsType9();
                break;
            case "10":
                category = CheckListApi.getCheckListModel().getNewsType10();
                break;
            case "11":
                category = "国家级通知公告";
                break;
            case "12":
                category = "省级通知公告";
                break;
            case "13":
                category = "市级通知公告";
                break;
            case "14":
                category = CheckListApi.getCheckListModel().getNewsType14();
                break;
            case "15":
                category = CheckListApi.getCheckListModel().getNewsType15();
                break;
            case "16":
                category = CheckListApi.getCheckListModel().getNewsType16();
                break;
            case "17":
                category = "国家级信用新闻";
                break;
            case "18":
                category = "省级信用新闻";
                break;
            case "19":
                category = "市级信用新闻";
                break;
            case "20":
                category = "国家级信用建设";
                break;
            case "21":
                category = "省级信用建设";
                break;
            case "22":
                category = "市级信用建设";
                break;
            case "23":
                category = "信用知识";
                break;
            case "24":
                category = "国家级信用研究";
                break;
            case "25":
                category = "省级信用研究";
                break;
            case "26":
                category = "市级信用研究";
                break;
            case "27":
                category = "联合惩戒备忘录";
                break;
            case "28":
                category = "惩戒动态";
                break;
            case "29":
                category = "部门监管";
                break;
            case "30":
                category = "媒体监管";
                break;
            case "31":
                category = "行业监管";
                break;
            case "32":
                category = "政务诚信联合奖惩案例";
                break;
            case "33":
                category = "商务诚信联合奖惩案例";
                break;
            case "34":
                category = "司法公信联合奖惩案例";
                break;
            case "35":
                category = "社会诚信联合奖惩案例";
                break;
            case "36":
                category = "守信信息守信激励与失信惩戒";
                break;
            case "37":
                category = "安全事故守信激励与失信惩戒";
                break;
            case "38":
                category = "不良现象守信激励与失信惩戒";
                break;
            case "39":
                category = "信用承诺";
                break;
            case "40":
                category = "典型案例";
                break;
            // Ids 41 to 49 fall through to one shared label, the same text that id 39 returns.
            case "41":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
            case "48":
            case "49":
                category = "信用承诺";
                break;
            case "50":
                category = "部分省直部门信用宣传展板";
                break;
            case "51":
                category = "设县区市信用宣传展板";
                break;
            // Reassigns the same "" the variable started with, so unknown ids give an empty label.
            default:
                category = "";
                break;
        }
        return category;
    }

    /**
     * Builds the section list from the model's list data type. "1" gives three sections in the
     * order organisation, policies, standards. "2" gives only the policies section. Any other
     * value, including null, gives an empty list, because equals is called on the literal.
     */
    public static List<DataModel> getNewData() {
        List<DataModel> dataModelList = new ArrayList<>();
        if ("1".equals(CheckListApi.getCheckListModel().getNewTypeListDataType())) {
            dataModelList.add(getNewsChainModel());
            dataModelList.add(getPoliciesAndRegulations());
            dataModelList.add(getStandardsAndSpecifications());
        } else if ("2".equals(CheckListApi.getCheckListModel().getNewTypeListDataType())) {
            dataModelList.add(getPoliciesAndRegulations());
        }
        return dataModelList;
    }

    /**
     * Builds the organisation section with four fixed icons for types 1 to 4. Their names are
     * written here as literals that match getNewsType for the same ids, so a change to one must be
     * mirrored in the other.
     */
    private static DataModel getNewsChainModel() {
        NewsChainModel newsChainModel = new NewsChainModel();
        newsChainModel.setTitle("组织架构");
        List<IconModel> iconModelList = new ArrayList<>();
        iconModelList.add(getIconModel(R.drawable.leading_group, "领导小组", SchemeUtils.NEWS_ACTIVITY + "?type=1"));
        iconModelList.add(getIconModel(R.drawable.credit_office, "信用办", SchemeUtils.NEWS_ACTIVITY + "?type=2"));
        iconModelList.add(getIconModel(R.drawable.publicity_documents, "公示文件", SchemeUtils.NEWS_ACTIVITY + "?type=3"));
        iconModelList.add(getIconModel(R.drawable.credit_windown, "信用窗口", SchemeUtils.NEWS_ACTIVITY + "?type=4"));
        newsChainModel.setIconList(iconModelList);
        // Every section built here is wrapped with the same first argument 0.
        return new DataModel(0, newsChainModel);
    }

    /**
     * Builds the policies section from types 5 to 7, adding an icon only when the model's label
     * for that type is non-empty. TextUtils.isEmpty treats null and "" alike. For example, if only
     * type 6 has no label, the section holds two icons, for types 5 and 7, in that order.
     */
    private static DataModel getPoliciesAndRegulations() {
        NewsChainModel newsChainModel = new NewsChainModel();
        newsChainModel.setTitle("政策法规");
        List<IconModel> iconModelList = new ArrayList<>();
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType5())) {
            // The icon name comes from getNewsType("5"), which reads the same getter just checked,
            // so the shown name is the non-empty label that passed the test.
            iconModelList.add(getIconModel(R.drawable.national_policies_and_regulations, getNewsType("5"), SchemeUtils.NEWS_ACTIVITY + "?type=5"));
        }
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType6())) {
            iconModelList.add(getIconModel(R.drawable.provincial_policies_and_regulations, getNewsType("6"), SchemeUtils.NEWS_ACTIVITY + "?type=6"));
        }
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType7())) {
            iconModelList.add(getIconModel(R.drawable.municipal_policies_and_regulations, getNewsType("7"), SchemeUtils.NEWS_ACTIVITY + "?type=7"));
        }
        // The section is returned even when all three checks fail, so getNewData can add a
        // policies section with an empty icon list.
        newsChainModel.setIconList(iconModelList);
        return new DataModel(0, newsChainModel);
    }

    /**
     * Builds the standards section in the same way as the policies section, but for types 8 to 10.
     * Each icon's type query and its getNewsType id must stay equal, or the icon would open one
     * type under another type's name.
     */
    private static DataModel getStandardsAndSpecifications() {
        NewsChainModel newsChainModel = new NewsChainModel();
        newsChainModel.setTitle("标准规范");
        List<IconModel> iconModelList = new ArrayList<>();
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType8())) {
            iconModelList.add(getIconModel(R.drawable.national_standards_and_specifications, getNewsType("8"), SchemeUtils.NEWS_ACTIVITY + "?type=8"));
        }
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType9())) {
            iconModelList.add(getIconModel(R.drawable.provincial_standards_and_specifications, getNewsType("9"), SchemeUtils.NEWS_ACTIVITY + "?type=9"));
        }
        if (!TextUtils.isEmpty(CheckListApi.getCheckListModel().getNewsType10())) {
            iconModelList.add(getIconModel(R.drawable.municipal_standards_and_specifications, getNewsType("10"), SchemeUtils.NEWS_ACTIVITY + "?type=10"));
        }
        newsChainModel.setIconList(iconModelList);
        return new DataModel(0, newsChainModel);
    }

    /**
     * Packs a drawable resource id, a display name and a link into a new IconModel. No argument is
     * checked.
     */
    private static IconModel getIconModel(int image, String name, String url) {
        IconModel iconModel = new IconModel();
        iconModel.setImage(image);
        iconModel.setName(name);
        iconModel.setUrl(url);
        return iconModel;
    }
}
