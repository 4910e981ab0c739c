/*
 * Converts between latitude/longitude in degrees and 1-based cells of the fixed 149 x 253 grid
 * with a Lambert conformal conic projection. The static initializer fills one parameter object and
 * derives the projection constants once, and both conversions only read these shared statics.
 * convertLatLonToGridXY projects forward and rounds to a cell without a range check.
 * convertGridXYToLatLon rejects cells outside the grid, shifts them to 0-based and inverts the
 * projection.
 */
package com.zaldavia.util;

import com.zaldavia.grib.sections.GribData;

import java.util.Arrays;

/*
    grid 정보

    extents       149 x 253

    Lambert 등각원추 투영
    - 표준위도 : 30.0, 60.0
    - 기준점 : 위도 38.0, 경도 126.0
    - 기준점 좌표 : (210, 675) / 격자간격
 */

public class GridLatLonUtil {

  private static LambertConformalParameter LAMC_PARAM = new LambertConformalParameter();
  private static double DEGRAD, RADDEG;
  private static double RE, S_LAT1, S_LAT2, O_LON, O_LAT, SN, SF, RO;

  static {
    LAMC_PARAM.re = 6371.00877;
    LAMC_PARAM.grid = 5.;
    LAMC_PARAM.slat1 = 30.;
    LAMC_PARAM.slat2 = 60.;
    LAMC_PARAM.olon = 126.;
    LAMC_PARAM.olat = 38.;
    // These are the reference point offsets in grid units: 210 / 5 = 42 and 675 / 5 = 135.
    LAMC_PARAM.xo = 210.0 / LAMC_PARAM.grid;
    LAMC_PARAM.yo = 675.0 / LAMC_PARAM.grid;
    LAMC_PARAM.first = 0;

    //투영 상수 계산
    DEGRAD = Math.PI / 180.0;
    RADDEG = 180.0 / Math.PI;
    // Earth radius in grid units (about 1274.2), so projected distances come out in cells.
    RE = LAMC_PARAM.re / LAMC_PARAM.grid;
    S_LAT1 = LAMC_PARAM.slat1 * DEGRAD;
    S_LAT2 = LAMC_PARAM.slat2 * DEGRAD;
    O_LON = LAMC_PARAM.olon * DEGRAD;
    O_LAT = LAMC_PARAM.olat * DEGRAD;
    // SN, SF and RO first hold raw tangent terms, and the three lines below overwrite them using
    // the finished SN, so this order must stay.
    SN = Math.tan(Math.PI * 0.25 + S_LAT2 * 0.5) / Math.tan(Math.PI * 0.25 + S_LAT1 * 0.5);
    SF = Math.tan(Math.PI * 0.25 + S_LAT1 * 0.5);
    RO = Math.tan(Math.PI * 0.25 + O_LAT * 0.5);
    SN = Math.log(Math.cos(S_LAT1) / Math.cos(S_LAT2)) / Math.log(SN);
    SF = Math.pow(SF, SN) * Math.cos(S_LAT1) / SN;
    RO = RE * SF / Math.pow(RO, SN);
  }


  /**
   * 위도/경도 입력값에 따른 격자 X, Y 좌표 반환
   *
   *   @param lat 위도
   *   @param lon 경도
   *   @return nx, ny 좌표
   */
  public static int[] convertLatLonToGridXY(double lat, double lon) {

    double ra = Math.tan(Math.PI * 0.25 + lat * DEGRAD * 0.5);
    ra = RE * SF / Math.pow(ra, SN);
    double theta = lon * DEGRAD - O_LON;
    if( theta > Math.PI ) theta -= 2.0 * Math.PI;
    if( theta < -Math.PI ) theta += 2.0 * Math.PI;
    theta *= SN;
    double dx = (ra * Math.sin(theta)) + LAMC_PARAM.xo;
    double dy = (RO - ra * Math.cos(theta)) + LAMC_PARAM.yo;

    //rounding
    int nx = (int)(dx + 1.5);
    // Adding 1.5 rounds the value and shifts it to 1-based. At 38, 126, theta is 0 and ra equals
    // RO, which gives dx, dy = 42, 135 and cell (43, 136).
    int ny = (int)(dy + 1.5);

    return new int[]{nx, ny};
  }

  /**
   * 격자 X, Y 좌표에 따른 위도/경도 반환
   *
   *   @param nx X 좌표
   *   @param ny Y 좌표
   *   @return lat, lon 좌표
   */
  public static double[] convertGridXYToLatLon(int nx, int ny) {
    // Only 1-based cells of the GribData grid are accepted.
    if ( nx < 1 || nx > GribData.NX || ny < 1 || ny > GribData.NY) {
      throw new IllegalArgumentException("그리드 범위에서 벗어난 값(" + nx + ", " + ny + ")");
    }

    // The cell goes back to 0-based so the offsets match xo and yo from the forward projection.
    // For example, cell (43, 136) gives xn = 0 and yn = RO, which inverts to 38, 126.
    nx -= 1; ny -= 1;

    double xn = nx - LAMC_PARAM.xo;
    double yn = RO - ny + LAMC_PARAM.yo;
    double ra = Math.sqrt(xn * xn + yn * yn);

    if( SN < 0.0 ) ra *= -1.0;
    double alat = Math.pow((RE * SF / ra), (1.0 / SN));
    alat = 2.0 * Math.atan(alat) - Math.PI * 0.5;
    double theta = 0.0;

    double aLon = 0.0;
    // An xn of zero puts the point on the 126 degree meridian, so theta is 0; a zero yn gives plus
    // or minus pi/2, following the sign of xn.
    if( Math.abs(xn) <= 0.0 ) {
      theta = 0.0;

    } else {
      if( Math.abs(yn) <= 0.0 ) {
        theta = Math.PI * 0.5;
        if( xn < 0.0 ) theta *= -1.0;

      } else theta = Math.atan2(xn, yn);
    }

    aLon = theta / SN + O_LON;
    double dLat = alat * RADDEG;
    double dLon = aLon * RADDEG;

    return new double[]{dLat, dLon};
  }


  public static void main(String[] args) {

    System.out.println(Arrays.toString(convertGridXYToLatLon(58, 125)));
    System.out.println(Arrays.toString(convertGridXYToLatLon(1, 150)));
    System.out.println(Arrays.toString(convertLatLonToGridXY(37.49874804839419, 126.92593460804447)));
    // This point lies far west of the reference longitude, and the forward conversion does no
    // bounds check on its result.
    System.out.println(Arrays.toString(convertLatLonToGridXY(37.04132, 100.898016)));
  }
}
