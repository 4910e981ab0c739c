import com.zaldavia.grib.GribParser;
import com.zaldavia.grib.sections.GribData;
import com.zaldavia.util.GridLatLonUtil;
import com.zaldavia.util.OceanMaskingUtil;

import java.io.File;

/** Prints each record's start time, forecast hour and value at cell (X, Y), then the cell's position and sea zone. */
public class ReadGrib {

  /**
   * Arguments are the GRIB file, then 1-based X and Y. Too few arguments or non-integers throw
   * before the file is read.
   */
  public static void main(String[] args) {
    int x = Integer.parseInt(args[1]);
    int y = Integer.parseInt(args[2]);
    for (GribData record : new GribParser().parse(new File(args[0]))) {
      System.out.println(record.getStartTime() + " +" + record.getForecastHour() + "H val(" + x + ", " + y + ") = " + record.val(x, y));
    }
    // This runs after all records, for the same cell. A cell outside the grid throws here.
    double[] latLon = GridLatLonUtil.convertGridXYToLatLon(x, y);
    System.out.println("lat " + latLon[0] + ", lon " + latLon[1] + ", sea zone \"" + OceanMaskingUtil.findWoRegionByMaskGrid(x, y) + "\"");
  }
}
