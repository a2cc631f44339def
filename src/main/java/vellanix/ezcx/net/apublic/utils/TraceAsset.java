/*
 * Reads a text asset of comma-separated location records line by line and turns each line into two
 * things: an AMap TraceLocation, which is appended to the shared static mOriginTraceList, and a
 * LatLng for the returned path. A LatLng equal to the one just before it is dropped from the path.
 * Parsing relies on fixed field positions and label prefixes. A failure on any line ends the read
 * and keeps whatever was gathered before it.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.res.AssetManager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TraceAsset {

    /**
     * Shared across all calls: each parse appends to it and nothing here clears it, so reading two
     * assets leaves both traces in one list.
     */
    public static List<TraceLocation> mOriginTraceList = new ArrayList<>();
    public static List<TraceLocation> mKalmanTraceList = new ArrayList<>();

    public static List<LatLng> parseLocationsData(AssetManager assetManager, String directionPath) {
        List<LatLng> locLists = new ArrayList<>();
        InputStream is = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        try {
            is = assetManager.open(directionPath);
            streamReader = new InputStreamReader(is);
            reader = new BufferedReader(streamReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Fields are split on comma plus space and indexes 2, 3, 8, 9 and 10 are read, so
                // a line with fewer than eleven fields throws and stops the whole loop.
                String[] strings = line.split(", ");

                mOriginTraceList.add(new TraceLocation(Double.parseDouble(strings[2].substring("provider:".length())),
                        Double.parseDouble(strings[3].substring("longitude:".length())),
                        Float.parseFloat(strings[9].substring("speed:".length())),
                        Float.parseFloat(strings[8].substring("bearing:".length())),
                        Long.parseLong(strings[10].substring(13, 26))
                ));

                double latitude = Double.parseDouble(strings[2].substring("provider:".length()));
                double longitude = Double.parseDouble(strings[3].substring("longitude:".length()));
                LatLng newpoint = new LatLng(latitude, longitude);
                // skip a point identical to the previous one
                if (locLists.size() == 0 || !newpoint.toString().equals(locLists.get(locLists.size() - 1).toString())) {
                    locLists.add(newpoint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if(streamReader!=null){
                    streamReader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return locLists;
    }
}
