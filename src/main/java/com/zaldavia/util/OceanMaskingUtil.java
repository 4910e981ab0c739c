package com.zaldavia.util;

import com.zaldavia.grib.sections.GribData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OceanMaskingUtil {

    /**
     * 마스크 파일(mdtmfctmask.txt)에서 격자 좌표에 해당하는 예보 구역 코드를 조회한다.
     *
     * @param x 1 부터 시작
     * @param y 1 부터 시작
     * @return 예보 구역 코드 (해당 없으면 빈 문자열)
     */
    public static String findWoRegionByMaskGrid(int x, int y) {
        if ( x < 1 || x > GribData.NX || y < 1 || y > GribData.NY) {
            throw new IllegalArgumentException("그리드 범위에서 벗어난 값(" + x + ", " + y + ")");
        }

        /** 파일은 y=253 행부터 한 행당 151바이트(149자 + 줄바꿈)로 저장되어 있음 */
        final int skipByte = 38203 - 151 * y;

        InputStream maskingResource = null;
        byte[] bs = new byte[GribData.NX];

        try {
        	// getResourceAsStream returns null when the resource is missing, and the
        	// NullPointerException from the first read is then wrapped as a RuntimeException.
        	maskingResource = OceanMaskingUtil.class.getResourceAsStream("/kma/mdtmfctmask.txt");
        	// readFully repeats reads that return fewer bytes than asked for, and fails with
        	// EOFException if the resource ends first.
        	DataInputStream maskingData = new DataInputStream(maskingResource);
        	maskingData.readFully(new byte[skipByte]);
        	maskingData.readFully(bs);
            
        } catch (Exception e) {
            throw new RuntimeException(e);

        } finally {
            // Closing is quiet so that a close failure cannot hide the result or an earlier
            // exception.
            if (maskingResource != null) try { maskingResource.close(); } catch (IOException e) {}
        }


        return getFctWoRegnCd((char)bs[x - 1]);
    }

    /** 마스크 문자를 예보 구역 코드로 변환 */
    private static String getFctWoRegnCd(char sVal) {
        // Several letters share one code; any other character, including a zero byte, gives an
        // empty string.
        switch (sVal){
            case 'a' : return "12A10000";
            case 'b' : return "12A20000";
            case 'c' : return "12A20000";
            case 'd' : return "12A30000";
            case 'e' : return "12A30000";
            case 'f' : return "12B10000";
            case 'g' : return "12B10000";
            case 'h' : return "12B10500";
            case 'i' : return "12B10500";
            case 'j' : return "12B20000";
            case 'k' : return "12B20000";
            case 'l' : return "12C10000";
            case 'm' : return "12C10000";
            case 'n' : return "12C20000";
            case 'o' : return "12C20000";
            case 'p' : return "12C30000";
            default : return "";

        }
    }

    /**
     * 두 위경도 지점 사이의 거리(km)를 구한다.
     */
    public static double getDstnbtwnLatLonPnts(double latA, double lonA, double latB, double lonB) {
        double DEGREES_TO_RADIANS = Math.PI/180;
        double earthRadius = 6371.00877;

        double RadianLatA = latA * DEGREES_TO_RADIANS;
        double RadianLonA = lonA * DEGREES_TO_RADIANS;
        double RadianLatB = latB * DEGREES_TO_RADIANS;
        double RadianLonB = lonB * DEGREES_TO_RADIANS;
        double latitudeRadianDelta  = RadianLatB - RadianLatA;
        double longitudeRadianDelta = RadianLonB - RadianLonA;

        // Haversine formula, using the same earth radius as the projection.
        double expr1 = Math.sin(latitudeRadianDelta /2) * Math.sin(latitudeRadianDelta /2) +
                Math.cos(RadianLatA) * Math.cos(RadianLatB) *
                        Math.sin(longitudeRadianDelta /2) * Math.sin(longitudeRadianDelta /2);

        double expr2 = 2 * Math.atan2(Math.sqrt(expr1),Math.sqrt(1 - expr1));
        double dstnVal = earthRadius * expr2;

        return dstnVal;

    }
}
