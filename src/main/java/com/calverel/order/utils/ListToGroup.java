/*
 * Splits cart items into groups that share the same first-level category name. It copies the
 * input, sorts the copy ascending by getCategoryName1, then walks it and starts a new group each
 * time the name differs from the previous item's. For example, names B, A, A become [[A, A], [B]].
 * An empty input returns an empty list, and any exception returns null.
 */
package com.calverel.order.utils;

import android.text.TextUtils;

import com.taltetro.core.utils.SortListObjectUtil;
import com.calverel.order.model.CartGoodsDetail;

import java.util.ArrayList;
import java.util.List;

public class ListToGroup {

    /**
     * 重复提取判断分割方法
     */
    public static List<List<CartGoodsDetail>> subArray(List<CartGoodsDetail> sortArray) {

        try {
            /**
             * 按照一级分类名正序排列
             */
            List<CartGoodsDetail> array = new ArrayList<>();
            // The sort runs on a copy so the caller's list keeps its order.
            array.addAll(sortArray);
            SortListObjectUtil.sort(array, "getCategoryName1", "asc");

            String oldStr;
            String currentStr;
            List<CartGoodsDetail> subArray = new ArrayList<>();
            List<List<CartGoodsDetail>> list = new ArrayList<>();


            // A single item skips the loop and becomes one group.
            if (array.size() == 1) {
                subArray.add(array.get(0));
                list.add(subArray);
            } else {
                for (int i = 0; i < array.size(); i++) {
                    currentStr = array.get(i).getCategoryName1();
                    if (i - 1 >= 0) {
                        oldStr = array.get(i - 1).getCategoryName1();
                    } else {
                        // The first item has no predecessor, so this placeholder is compared
                        // instead, which makes the first item open the first group.
                        oldStr = " ";
                    }

                    // Null names compare equal to each other, so they form one group.
                    if (!TextUtils.equals(oldStr, currentStr)) {
                        // 分类名变化时开始新的分组
                        subArray = new ArrayList<>();
                        list.add(subArray);
                    }
                    subArray.add(array.get(i));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null rather than an exception, for example when sortArray is null.
            return null;
        }
    }

}
