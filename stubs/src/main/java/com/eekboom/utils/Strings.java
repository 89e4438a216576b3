// Stand-in for the natural-order string compare of the com.eekboom utilities (not served by a
// registry); only the member the node views call.
package com.eekboom.utils;

/**
 * String helpers.
 */
public class Strings {
    private Strings() {
    }

    /**
     * Compares in natural order: runs of digits compare by their number value ("file2" before
     * "file10"), other characters ignoring case, with the case-sensitive order breaking ties.
     */
    public static int compareNatural(String s1, String s2) {
        int i = 0;
        int j = 0;
        while (i < s1.length() && j < s2.length()) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = digitsEnd(s1, i);
                int end2 = digitsEnd(s2, j);
                String n1 = stripZeros(s1.substring(i, end1));
                String n2 = stripZeros(s2.substring(j, end2));
                if (n1.length() != n2.length()) {
                    return n1.length() - n2.length();
                }
                int result = n1.compareTo(n2);
                if (result != 0) {
                    return result;
                }
                i = end1;
                j = end2;
            } else {
                int result = Character.compare(Character.toLowerCase(c1), Character.toLowerCase(c2));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        if (i < s1.length() || j < s2.length()) {
            return i < s1.length() ? 1 : -1;
        }
        return s1.compareTo(s2);
    }

    private static int digitsEnd(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    private static String stripZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
