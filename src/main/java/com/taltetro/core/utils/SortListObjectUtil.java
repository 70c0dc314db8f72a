/*
 * Sorts a list in place by the string form of a named public no-argument method's result.
 */
package com.taltetro.core.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortListObjectUtil {

    /**
     * 按无参 public 方法 method 的返回值（转成字符串，null 在前）正序排序。
     */
    public static <E> void sort(List<E> list, final String method, final String sort) {
        Collections.sort(list, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                String va = value(a, method);
                String vb = value(b, method);
                // Values compare as strings, so "10" sorts before "9"; Collections.sort is stable
                // for equal keys.
                return va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
            }
        });
    }

    private static String value(Object obj, String method) {
        try {
            // getMethod finds only public no-argument methods; any failure to find or call one is
            // rethrown as IllegalArgumentException and aborts the sort.
            Object value = obj.getClass().getMethod(method).invoke(obj);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot invoke " + method, e);
        }
    }
}
