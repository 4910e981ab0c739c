package com.zaldavia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 풍향, 풍속 계산
 */
public class WindDirectionConversionUtil {

    /**
     * 속성 대상이 2개 컬럼(u, v)으로 이루어져있어 풍향 변환
     *   - u, v : ㎧
     * @return 풍향(degree), 값이 없으면 -999
     */
    public static int toWindDirection(Double u, Double v) {

        // Values below -99 are treated as missing.
        if (u == null || u < -99 ||
                v == null || v < -99 ) {
            return -999;
        }

        // Meteorological direction, the direction the wind blows from: u = 0 and v = -1 gives 270
        // - (-90) = 360 -> 0, wind from the north. % keeps the range under 360 for these inputs.
        return (int)Math.round((270 - Math.atan2(v, u) * 180 / Math.PI) % 360);
    }

    /**
     * 속성 대상이 2개 컬럼(u, v)으로 이루어져있어 풍속 합산
     * - u, v : ㎧
     * @return 풍속, 값이 없으면 -999
     */
    public static double toWindSpeed(Double u, Double v) {

        // Only null and exactly -999.0 are caught, not other negative sentinels.
        if (u == null || u == -999.0 ||
                v == null || v == -999.0) {
            return -999;
        }

        return roundTo1Point(Math.sqrt(Math.pow(u, 2) + Math.pow(v, 2)));
    }

    /**
     * 소수 첫째 자리까지만 남기고 사사오입
     */
    private static double roundTo1Point(double src) {
        // For example, 3.25 becomes 32.5, which rounds to 33, giving 3.3.
        return Math.round(src * 10) / 10d;
    }

    public static void main(String[] args) {

        BigDecimal deg = BigDecimal.valueOf(540);
        // Splits 360 degrees into 8 sectors of 45 degrees each: 540 * 8 / 360 = 12, and 12 % 8 =
        // 4.
        BigDecimal divide = deg.multiply(BigDecimal.valueOf(8)).divide(BigDecimal.valueOf(360), 0, RoundingMode.FLOOR);
        int index = divide.intValue() % 8;

        System.out.println(index);

    }

    /**
     * The two arrays are in matching order, and conversion depends on the same index in each.
     */
    private final static String[] wndrKorArray = {"북", "북동", "동", "남동", "남", "남서", "서", "북서"};
    private final static String[] wndrEngArray = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * 풍향 한글 영문 변환 Function
     * @param wndr : 변환 풍향
     * @param Nation : K(한국 변환) , E(영문 변환)
     * @return 변환된 풍향, 해당 없으면 null
     */

    public static String changeWndrNmConvert(String wndr, String Nation) {
        String chWndr = null;

        if (wndr != null && !"".equals(wndr.trim())) {

            // Nation must not be null; any value other than "K" or "E" returns null.
            if (Nation.equals("K")) {
                for (int index = 0; index < wndrEngArray.length; index++) {
                    if (wndr.equals(wndrEngArray[index])) {
                        chWndr = wndrKorArray[index];
                    }
                }
            }
            else if (Nation.equals("E")) {
                for (int index = 0; index < wndrKorArray.length; index++) {
                    if (wndr.equals(wndrKorArray[index])) {
                        chWndr = wndrEngArray[index];
                    }
                }
            }
        }
        return chWndr;
    }


}
